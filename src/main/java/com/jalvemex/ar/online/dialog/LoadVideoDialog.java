/*
 * Downloads a video from a URL into a new .mp4 under S_APP_DOWNLOAD_PATH, named with a timestamp,
 * while a centered dialog that reuses the app-download layout shows the percentage done.
 * showDialog starts the download through doUpdate and then shows the dialog, and the quit button
 * cancels the request kept in http. On success it shows a toast and broadcasts a media scanner
 * request for the new file; on error it shows a failure toast. The dialog closes when the request
 * finishes.
 */
package com.jalvemex.ar.online.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.jalvemex.ar.online.R;
import com.jalvemex.ar.online.http.HttpXUtils;
import com.jalvemex.ar.online.utils.Definition;
import com.jalvemex.ar.online.utils.LogUtils;

import java.io.File;

import org.xutils.common.Callback;

/**
 * Used 下载视频弹窗
 */
public class LoadVideoDialog implements Definition {

    private Context context;
    private Dialog dialog;
    private Window window;

    private final SharedPreferences mSP;
    private final TextView mLoading;
    private TextView mText, mQuit;
    private final ProgressBar mPar;

    /**
     * Assigned on each doUpdate call and read by that download's onSuccess to build the scan URI.
     */
    private String saveFileName;//存储文件名

    public LoadVideoDialog(Context context) {

        this.context = context;

        mSP = context.getSharedPreferences("com.jalvemex.ar.online_system_config", Context.MODE_PRIVATE);

        dialog = new Dialog(context, R.style.progress_Dialog);// 创建Dialog并设置样式主题
        window = dialog.getWindow();

        WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = Gravity.CENTER;
        window.setAttributes(lp);
        window.setWindowAnimations(R.style.listDialogAnim);

        View layout = View.inflate(context, R.layout.load_apk_dialog_layout, null);

        mText = layout.findViewById(R.id.load_apk_dialog_layout_content_title);
        mQuit = layout.findViewById(R.id.load_apk_dialog_layout_quit_tv);
        mPar = layout.findViewById(R.id.load_apk_dialog_layout_download_progress);
        mLoading = layout.findViewById(R.id.load_apk_dialog_layout_update_percentage);

        dialog.addContentView(layout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);

        // Quit only cancels and closes; it does not exit the app. The catch still closes the
        // dialog when http is null or cancel throws.
        mQuit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    http.cancel();
                    dismiss();
                } catch (Exception e) {
                    dismiss();
                }
            }
        });
    }

    /**
     * Outside touches cannot close the dialog while it downloads, but the back key still can.
     */
    public void showDialog(String url) {

        if (dialog != null) {

            doUpdate(url);

            dialog.setCancelable(true);
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();
        }
    }

    public void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    public Dialog getDialog() {
        return dialog;
    }

    private Callback.Cancelable http;

    /**
     * 下载视频并通知系统扫描
     */
    public void doUpdate(String url) {

        // A millisecond timestamp gives each download its own file name, so earlier videos are not
        // overwritten.
        saveFileName = S_APP_DOWNLOAD_PATH + System.currentTimeMillis() + ".mp4";

        http = HttpXUtils.DownLoadFile(url, saveFileName, null, new Callback.ProgressCallback<File>() {
            @Override
            public void onSuccess(File result) {
                Toast.makeText(context, "视频下载成功", Toast.LENGTH_SHORT).show();
                Uri uri = Uri.parse("file://" + saveFileName);
                Intent scannerIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                scannerIntent.setData(uri);
                context.sendBroadcast(scannerIntent);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                LogUtils.e("x.http", "onError :" + ex.toString());
                Toast.makeText(context, "视频下载失败", Toast.LENGTH_SHORT).show();
                // onFinished calls dismiss again afterwards; dismiss checks isShowing, so the
                // second call does nothing.
                dismiss();
            }

            @Override
            public void onCancelled(CancelledException cex) {
                LogUtils.e("x.http", "onCancelled :");
            }

            @Override
            public void onFinished() {
                LogUtils.e("x.http", "onFinished :");
                dismiss();
            }

            @Override
            public void onWaiting() {

            }

            @Override
            public void onStarted() {
                LogUtils.d("x.http", "onStarted");
            }

            @Override
            public void onLoading(long total, long current, boolean isDownloading) {
                // Same truncated percentage as the app download: 300 of 1200 bytes shows "25%".
                int percentage = (int) ((float) current / total * 100);
                mPar.setProgress(percentage);
                mLoading.setText(percentage + "%");
            }
        });
    }
}
