/*
 * Uploads one video file as a multipart POST through xUtils while a progress dialog shows the
 * percentage sent. showDialog resets the bar, shows the dialog and starts the request. The
 * callback then either hands the returned video address to MakeArActivity.submit or shows a toast
 * and closes. The dialog ignores back press, so the quit button, which cancels the running
 * request, is the only way out before the upload ends.
 */
package com.jalvemex.ar.online.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.jalvemex.ar.online.R;
import com.jalvemex.ar.online.activity.MakeArActivity;
import com.jalvemex.ar.online.http.HttpUrl;
import com.jalvemex.ar.online.utils.LogUtils;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

import java.io.File;

/**
 * 上传视频弹窗：上传视频文件并显示进度，成功后把视频地址交给制作页提交
 */
public class UpVideoDialog {

    private MakeArActivity activity;
    private Dialog dialog;
    private final TextView mLoading;
    private final ProgressBar mPar;
    /**
     * Handle of the latest upload, kept so the quit button can cancel it; each showDialog call
     * replaces it.
     */
    private Callback.Cancelable http;

    public UpVideoDialog(MakeArActivity activity) {
        this.activity = activity;
        dialog = new Dialog(activity, R.style.progress_Dialog);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = Gravity.CENTER;
        window.setAttributes(lp);
        window.setWindowAnimations(R.style.listDialogAnim);

        View layout = View.inflate(activity, R.layout.load_apk_dialog_layout, null);
        ((TextView) layout.findViewById(R.id.load_apk_dialog_layout_content_title)).setText("正在上传视频");
        mPar = layout.findViewById(R.id.load_apk_dialog_layout_download_progress);
        mLoading = layout.findViewById(R.id.load_apk_dialog_layout_update_percentage);
        layout.findViewById(R.id.load_apk_dialog_layout_quit_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (http != null) {
                    http.cancel();
                }
                dismiss();
            }
        });
        dialog.addContentView(layout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        dialog.setCancelable(false);
    }

    public void showDialog(String videoPath) {
        // The bar and label are reset here because the same dialog can be shown again for another
        // upload.
        mPar.setProgress(0);
        mLoading.setText("0%");
        dialog.show();

        RequestParams params = new RequestParams(HttpUrl.UP_VIDEO_DATA);
        params.setMultipart(true);
        // The session id comes from the app's private preferences, with an empty default when
        // nothing is stored.
        params.addBodyParameter("sessionId", activity.getSharedPreferences("com.jalvemex.ar.online_system_config",
                Context.MODE_PRIVATE).getString("com.jalvemex.ar.online_access_token", ""));
        params.addBodyParameter("videoUrl", new File(videoPath), "multipart/form-data");
        http = x.http().post(params, new Callback.ProgressCallback<String>() {
            @Override
            public void onSuccess(String result) {
                LogUtils.e("上传视频", result);
                try {
                    JSONObject json = JSON.parseObject(result);
                    JSONObject msg = json.getJSONObject("msg");
                    // Only status 0 counts as success: the dialog closes first, and then submit
                    // gets the new address. Any other status shows the server's desc text.
                    if (msg.getIntValue("status") == 0) {
                        dismiss();
                        activity.submit(json.getJSONObject("data").getString("videoUrl"));
                    } else {
                        fail(msg.getString("desc"));
                    }
                } catch (Exception e) {
                    // A reply that isn't JSON, or that lacks msg or data, throws inside the try
                    // and ends up here as a parse failure toast.
                    fail("数据解析失败，请稍候重试");
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                fail("上传失败，请检查网络连接");
            }

            // Left empty: the quit button has already dismissed the dialog when it cancels, so no
            // toast follows a cancel.
            @Override
            public void onCancelled(CancelledException cex) {
            }

            @Override
            public void onFinished() {
            }

            @Override
            public void onWaiting() {
            }

            @Override
            public void onStarted() {
            }

            @Override
            public void onLoading(long total, long current, boolean isUploading) {
                // current times 100 is computed as a long before dividing, so large files don't
                // overflow. 25 MB sent of 100 MB gives 25, and a total of 0 shows 0 instead of
                // dividing by zero.
                int percentage = total > 0 ? (int) (current * 100 / total) : 0;
                mPar.setProgress(percentage);
                mLoading.setText(percentage + "%");
            }
        });
    }

    /**
     * The error, failed-status and parse-failure paths all end here, so each failure shows its
     * message and then closes the dialog.
     */
    private void fail(String desc) {
        Toast.makeText(activity, desc, Toast.LENGTH_SHORT).show();
        dismiss();
    }

    public void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
