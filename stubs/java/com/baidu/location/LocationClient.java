// Stand-in for the Baidu location SDK's LocationClient: reports Android's last known location (GPS, network, passive) on the main thread, every scan span while started.
package com.baidu.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

public class LocationClient {

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private BDAbstractLocationListener listener;
    private int scanSpan;
    private boolean started;

    private final Runnable report = new Runnable() {
        @Override
        public void run() {
            LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
            Location last = null;
            for (String provider : new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER, LocationManager.PASSIVE_PROVIDER}) {
                if (last == null) {
                    last = manager.getLastKnownLocation(provider);
                }
            }
            if (scanSpan >= 1000) {
                handler.postDelayed(this, scanSpan);
            }
            listener.onReceiveLocation(new BDLocation(last));
        }
    };

    public LocationClient(Context context) {
        this.context = context.getApplicationContext();
    }

    /**
     * Each call replaces the previous listener here, whereas Baidu's client keeps every registered
     * listener.
     */
    public void registerLocationListener(BDAbstractLocationListener listener) {
        this.listener = listener;
    }

    public void setLocOption(LocationClientOption option) {
        scanSpan = option.getScanSpan();
    }

    public void start() {
        if (!started) {
            started = true;
            handler.post(report);
        }
    }

    public void stop() {
        started = false;
        handler.removeCallbacks(report);
    }

    public boolean isStarted() {
        return started;
    }
}
