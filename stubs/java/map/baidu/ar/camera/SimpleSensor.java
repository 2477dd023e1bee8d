// Stand-in for the Baidu AR SDK's SimpleSensor: reads no sensor; each start reports azimuth, pitch and roll 0 once on the main thread.
package map.baidu.ar.camera;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class SimpleSensor {

    public interface OnHoldPositionListener {
        void onOrientationWithRemap(float[] values);
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable report;

    public SimpleSensor(Context context, final OnHoldPositionListener listener) {
        report = new Runnable() {
            @Override
            public void run() {
                listener.onOrientationWithRemap(new float[3]);
            }
        };
    }

    public void startSensor() {
        handler.removeCallbacks(report);
        handler.post(report);
    }

    public void stopSensor() {
        handler.removeCallbacks(report);
    }
}
