// Stand-in for Baidu walk navigation's WalkRoutePlanError: the distance errors the app handles.
package com.baidu.mapapi.walknavi.model;

public enum WalkRoutePlanError {
    DISTANCE_LESS_THAN_30M, DISTANCE_MORE_THAN_50KM
}
