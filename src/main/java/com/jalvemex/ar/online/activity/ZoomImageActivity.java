/*
 * Shows a single image loaded from the "URL" intent extra, cropped to fill the screen; tapping it
 * closes the activity. When an "ArId" extra is present, numStat posts a statistics hit for that id
 * and logs the response.
 */
package com.jalvemex.ar.online.activity;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.jalvemex.ar.online.R;
import com.jalvemex.ar.online.http.HttpUrl;
import com.jalvemex.ar.online.utils.LogUtils;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.image.ImageOptions;
import org.xutils.x;

public class ZoomImageActivity extends BaseActivity {
    @Bind(R.id.activity_zoom_image_layout_iv)
    ImageView activityZoomImageLayoutIv;

    private SharedPreferences mSP;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zoom_image_layout);
        ButterKnife.bind(this);

        mSP = getSharedPreferences("com.jalvemex.ar.online_system_config", MODE_PRIVATE);
        // CENTER_CROP fills the view and crops the overflow instead of letting the image box to
        // fit.
        ImageOptions options = new ImageOptions.Builder()
                .setImageScaleType(ImageView.ScaleType.CENTER_CROP)
                .build();
        x.image().bind(activityZoomImageLayoutIv, getIntent().getStringExtra("URL"), options);

        activityZoomImageLayoutIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // Any exception while starting the statistics request is swallowed, so a failure there
        // never stops the image page from showing.
        try {
            if (!TextUtils.isEmpty(getIntent().getStringExtra("ArId"))) {
                numStat(getIntent().getStringExtra("ArId"));
            }
        } catch (Exception e) {

        }
    }

    /**
     * 点击量统计
     */
    public void numStat(String id) {

        RequestParams params = new RequestParams(HttpUrl.NUM_STATISTICS);
        // The sessionId is added only when a non-empty token is stored, so a logged-out user sends
        // the hit without one.
        if (!TextUtils.isEmpty(mSP.getString("com.jalvemex.ar.online_access_token", ""))) {
            params.addBodyParameter("sessionId", mSP.getString("com.jalvemex.ar.online_access_token", ""));
        }

        params.addBodyParameter("type", "uploadImage");
        // Concatenating with "" sends a null id as the text "null" rather than failing.
        params.addBodyParameter("easyArId", id + "");


        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                LogUtils.e("点赞", result);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                LogUtils.e("点赞", ex.toString());
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }
}
