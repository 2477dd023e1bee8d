// Stand-in for Baidu walk navigation's WalkNavigateHelper: no engine or guidance; a route plan answers from the straight distance (under 30 m, over 50 km fail);
// its view shows in plain text the walk that was planned (步行导航 and that distance), no map and no route.
package com.baidu.mapapi.walknavi;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.walknavi.adapter.IWEngineInitListener;
import com.baidu.mapapi.walknavi.adapter.IWRoutePlanListener;
import com.baidu.mapapi.walknavi.model.WalkRoutePlanError;
import com.baidu.mapapi.walknavi.params.WalkNaviLaunchParam;

public class WalkNavigateHelper {

    private static final double EARTH_RADIUS = 6371000;
    private static final WalkNavigateHelper INSTANCE = new WalkNavigateHelper();

    private final Handler handler = new Handler(Looper.getMainLooper());
    private double planned;

    public static WalkNavigateHelper getInstance() {
        return INSTANCE;
    }

    /**
     * Always succeeds here, and engineInitFail is never called, whereas Baidu's engine can report
     * a failure.
     */
    public void initNaviEngine(Activity activity, final IWEngineInitListener listener) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.engineInitSuccess();
            }
        });
    }

    public void routePlanWithParams(final WalkNaviLaunchParam param, final IWRoutePlanListener listener) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onRoutePlanStart();
                double distance = distance(param.getStartPt(), param.getEndPt());
                if (distance < 30) {
                    listener.onRoutePlanFail(WalkRoutePlanError.DISTANCE_LESS_THAN_30M);
                } else if (distance > 50000) {
                    listener.onRoutePlanFail(WalkRoutePlanError.DISTANCE_MORE_THAN_50KM);
                } else {
                    planned = distance;
                    listener.onRoutePlanSuccess();
                }
            }
        });
    }

    private static double distance(LatLng a, LatLng b) {
        double dLat = Math.toRadians(b.latitude - a.latitude);
        double dLng = Math.toRadians(b.longitude - a.longitude);
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(a.latitude)) * Math.cos(Math.toRadians(b.latitude)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 2 * EARTH_RADIUS * Math.asin(Math.sqrt(h));
    }

    public View onCreate(Activity activity) {
        TextView text = new TextView(activity);
        text.setText("步行导航\n到目的地直线距离约 " + Math.round(planned) + " 米");
        text.setTextColor(Color.BLACK);
        text.setBackgroundColor(Color.WHITE);
        text.setTextSize(18);
        text.setGravity(Gravity.CENTER);
        return text;
    }

    /**
     * Returns true without starting any guidance, whereas Baidu's helper starts walk navigation.
     */
    public boolean startWalkNavi(Activity activity) {
        return true;
    }

    /**
     * resume, pause and quit do nothing in this stub.
     */
    public void resume() {
    }

    public void pause() {
    }

    public void quit() {
    }
}
