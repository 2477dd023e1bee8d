// Stand-in for the Baidu AR SDK's FindArCamGLView: no camera or GL; a plain view that lists each place as a tappable label, centred in the AR item layout clear of the screen's bars.
package map.baidu.ar.camera.find;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.app.FragmentActivity;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;

import map.baidu.ar.ArPageListener;
import map.baidu.ar.model.PoiInfoImpl;

public class FindArCamGLView extends FrameLayout {

    public FindArCamGLView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void onPause() {
    }

    public void onResume() {
    }

    public void stopCam() {
    }

    /**
     * The orientation values and inflater are unused here, so labels stay fixed and noPoiInScreen
     * is never called, while the Baidu AR view places labels by the device's bearing.
     */
    public void setFindArSensorState(float[] values, LayoutInflater inflater, RelativeLayout poiLayout,
                                     final ArPageListener listener, ArrayList<PoiInfoImpl> pois, FragmentActivity activity) {
        poiLayout.removeAllViews();
        LinearLayout labels = new LinearLayout(activity);
        labels.setOrientation(LinearLayout.VERTICAL);
        labels.setGravity(Gravity.CENTER_HORIZONTAL);
        for (final PoiInfoImpl poi : pois) {
            TextView label = new TextView(activity);
            label.setText(poi.getPoiInfo().name);
            label.setTextColor(Color.WHITE);
            label.setPadding(24, 12, 24, 12);
            label.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.selectItem(poi);
                }
            });
            labels.addView(label);
        }
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        poiLayout.addView(labels, params);
    }
}
