// Stand-in for the AMap location SDK's AMapLocation: the device's last known position, error code 12 when there is none; city and district unknown.
package com.amap.api.location;

import android.location.Location;

public class AMapLocation extends Location {

    private final int errorCode;

    AMapLocation(Location location) {
        super(location);
        errorCode = 0;
    }

    AMapLocation(String provider) {
        super(provider);
        errorCode = 12;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public int getLocationType() {
        return 0;
    }

    public String getCity() {
        return "";
    }

    public String getDistrict() {
        return "";
    }
}
