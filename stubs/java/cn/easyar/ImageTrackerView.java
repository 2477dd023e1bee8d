// Plain stand-in for the AR tracking engine and its camera (a device and renderer that are not here):
// a view in the camera's place; whoever plays the camera's part (a test, the start) presents a target
// by its name with targetFound, and the listener is told on the main thread.
package cn.easyar;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class ImageTrackerView extends FrameLayout {

    public interface OnTargetFoundListener {
        void onTargetFound(String name);
    }

    private OnTargetFoundListener listener;

    public ImageTrackerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnTargetFoundListener(OnTargetFoundListener listener) {
        this.listener = listener;
    }

    public void targetFound(final String name) {
        post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onTargetFound(name);
                }
            }
        });
    }
}
