/*
 * Runs an image-tracking camera view; when it reports a recognized target name, the activity asks
 * the server for that target's AR record, plays its video in a looping player over the camera, and
 * then reports a scan. mTarget holds the name being handled, so repeated reports of the same
 * target do nothing. Every failure path clears it, so the same target can trigger a new request.
 * The session token comes from shared preferences and is sent with both requests.
 */
package com.jalvemex.ar.online.ar;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.jalvemex.ar.online.R;
import com.jalvemex.ar.online.activity.BaseActivity;
import com.jalvemex.ar.online.application.MyApplication;
import com.jalvemex.ar.online.http.HttpUrl;
import com.jalvemex.ar.online.utils.LogUtils;
import com.tencent.rtmp.TXVodPlayer;
import com.tencent.rtmp.ui.TXCloudVideoView;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

import cn.easyar.ImageTrackerView;

/**
 * AR扫描：识别到目标后加载对应的AR视频，在相机画面上播放，并上报扫描次数
 */
public class HelloARActivity extends BaseActivity implements ImageTrackerView.OnTargetFoundListener, View.OnClickListener {

    private TXCloudVideoView mVideoView;
    private TXVodPlayer mVodPlayer;
    /**
     * Empty means no target is active. It is set before the request starts, so duplicate reports
     * that arrive while a request is pending are also ignored.
     */
    private String mTarget = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hello_ar_layout);
        ((ImageTrackerView) findViewById(R.id.activity_hello_ar_camera)).setOnTargetFoundListener(this);
        findViewById(R.id.activity_hello_ar_finish_iv).setOnClickListener(this);
        mVideoView = (TXCloudVideoView) findViewById(R.id.activity_hello_ar_video);
        mVodPlayer = new TXVodPlayer(this);
        mVodPlayer.setPlayerView(mVideoView);
        // Looping makes the clip restart each time it ends.
        mVodPlayer.setLoop(true);
    }

    @Override
    public void onTargetFound(final String name) {
        // name must be non-null here, since equals is called on it.
        if (name.equals(mTarget)) {
            return;
        }
        mTarget = name;
        RequestParams params = new RequestParams(HttpUrl.GET_AR_DETAILS);
        params.addBodyParameter("easyArId", name);
        params.addBodyParameter("sessionId", getToken());
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                LogUtils.e("AR详情", result);
                try {
                    JSONObject json = JSON.parseObject(result);
                    JSONObject msg = json.getJSONObject("msg");
                    // A status of 0 is the success case; any other status shows the server's desc
                    // text.
                    if (msg.getIntValue("status") == 0) {
                        mVideoView.setVisibility(View.VISIBLE);
                        String videoUrl = json.getJSONObject("data").getJSONObject("ar").getString("videoUrl");
                        // The URL goes through the cache proxy, so the player reads from a local
                        // proxy address instead of the remote one. The scan is reported only after
                        // startPlay has been called.
                        mVodPlayer.startPlay(MyApplication.getProxy(HelloARActivity.this).getProxyUrl(videoUrl));
                        upScanNum(name);
                    } else {
                        mTarget = "";
                        showToast(msg.getString("desc"));
                    }
                } catch (Exception e) {
                    // Any exception lands here and clears the target, for example when the msg,
                    // data or ar object is missing.
                    mTarget = "";
                    showToast("数据解析失败，请稍候重试");
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                mTarget = "";
                showToast("获取数据失败，请检查网络连接");
            }

            @Override
            public void onCancelled(CancelledException cex) {
            }

            @Override
            public void onFinished() {
            }
        });
    }

    /**
     * Fire-and-forget: the reply is only logged, and errors are ignored.
     */
    private void upScanNum(String name) {
        RequestParams params = new RequestParams(HttpUrl.UP_SCAN_NUM);
        params.addBodyParameter("easyArId", name);
        params.addBodyParameter("sessionId", getToken());
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                LogUtils.e("扫描次数", result);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
            }

            @Override
            public void onCancelled(CancelledException cex) {
            }

            @Override
            public void onFinished() {
            }
        });
    }

    /**
     * Returns an empty string when no token is stored.
     */
    private String getToken() {
        return getSharedPreferences("com.jalvemex.ar.online_system_config", Context.MODE_PRIVATE)
                .getString("com.jalvemex.ar.online_access_token", "");
    }

    @Override
    public void onClick(View v) {
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mVodPlayer.stopPlay(true);
    }
}
