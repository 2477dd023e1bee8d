/*
 * Computes bearings and destination points on a sphere of radius EARTH_RADIUS. getAngle returns
 * radians while getPoint expects degrees, so a bearing from one needs Math.toDegrees before it is
 * passed to the other.
 */
package com.jalvemex.ar.online.arnavi;

import map.baidu.ar.utils.Point;

/**
 * 经纬度之间的方位角，以及沿某一方向走一段距离后的位置(球面公式)
 */
public class AngleUtil {

    /**
     * 地球平均半径(米)
     */
    private static final double EARTH_RADIUS = 6371000;

    /**
     * 从 from 看 to 的方位角(弧度)，正北为0，顺时针增大，范围 [0, 2π)
     */
    public static double getAngle(MyLatLng from, MyLatLng to) {
        double lat1 = Math.toRadians(from.lat);
        double lat2 = Math.toRadians(to.lat);
        double dLng = Math.toRadians(to.lng - from.lng);
        double y = Math.sin(dLng) * Math.cos(lat2);
        double x = Math.cos(lat1) * Math.sin(lat2) - Math.sin(lat1) * Math.cos(lat2) * Math.cos(dLng);
        // atan2 gives a value in (-π, π]. For example, from (lng 0, lat 0) to (lng 1, lat 0), y >
        // 0 and x = 0, so the angle is π/2, due east; a point due north gives 0.
        double angle = Math.atan2(y, x);
        return angle < 0 ? angle + 2 * Math.PI : angle;
    }

    /**
     * 从 start 沿方位角 angle(度，正北为0，顺时针)走 distance 米后的位置；Point.x 为经度，Point.y 为纬度
     */
    public static Point getPoint(MyLatLng start, int distance, float angle) {
        // d is the angular distance in radians. For example, 111195 m gives about 0.01745, i.e.
        // 1°, so walking north from the equator ends at lat 1°.
        double d = distance / EARTH_RADIUS;
        double bearing = Math.toRadians(angle);
        double lat1 = Math.toRadians(start.lat);
        double lng1 = Math.toRadians(start.lng);
        double lat2 = Math.asin(Math.sin(lat1) * Math.cos(d) + Math.cos(lat1) * Math.sin(d) * Math.cos(bearing));
        double lng2 = lng1 + Math.atan2(Math.sin(bearing) * Math.sin(d) * Math.cos(lat1),
                Math.cos(d) - Math.sin(lat1) * Math.sin(lat2));
        return new Point(Math.toDegrees(lng2), Math.toDegrees(lat2));
    }

    public static class MyLatLng {

        private final double lng;
        private final double lat;

        /**
         * Arguments are longitude first, then latitude.
         */
        public MyLatLng(double lng, double lat) {
            this.lng = lng;
            this.lat = lat;
        }
    }
}
