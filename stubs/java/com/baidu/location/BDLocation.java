// Stand-in for the Baidu location SDK's BDLocation: the device's last known position (locType 61), or locType 62 and no coordinates (4.9E-324) when there is none.
package com.baidu.location;

import android.location.Location;

public class BDLocation {

    private final int locType;
    private final double latitude;
    private final double longitude;

    BDLocation(Location location) {
        locType = location == null ? 62 : 61;
        latitude = location == null ? Double.MIN_VALUE : location.getLatitude();
        longitude = location == null ? Double.MIN_VALUE : location.getLongitude();
    }

    public int getLocType() {
        return locType;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }
}
