/*
 * Downloads an app package into one fixed file under S_APP_DOWNLOAD_PATH while a centered dialog
 * shows the progress, then hands the file to the hosting LoadingActivity to install. showDialog
 * starts the download through doUpdate before showing the dialog. The returned Cancelable is kept
 * in http so the quit button can cancel it. When the download fails it falls back to the login
 * flow: first-time users go to the welcome screen, users with no stored token go to the main
 * screen, and all others get the activity's fast login. The context must be a LoadingActivity for
 * both install and fast login.
 */
package com.jalvemex.ar.online.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.jalvemex.ar.online.R;
import com.jalvemex.ar.online.activity.LoadingActivity;
import com.jalvemex.ar.online.activity.MainActivity;
import com.jalvemex.ar.online.activity.WelcomeActivity;
import com.jalvemex.ar.online.http.HttpXUtils;
import com.jalvemex.ar.online.utils.Definition;
import com.jalvemex.ar.online.utils.LogUtils;
import com.jalvemex.ar.online.utils.UIPublisher;

import java.io.File;

import org.xutils.common.Callback;

/**
 * Used 下载App弹窗
 */
public class LoadApkDialog implements Definition {

    private Context context;
    private Dialog dialog;
    private Window window;

    /**
     * Preferences read by handleLogin for the first-use flag and the access token.
     */
    private final SharedPreferences mSP;
    private final TextView mLoading;
    private TextView mText, mQuit;
    private final ProgressBar mPar;

    /**
     * Every download writes to this same path, so each new download targets the file left by the
     * one before.
     */
    private String saveFileName = S_APP_DOWNLOAD_PATH + "jalvemex.apk";//存储文件名

    public LoadApkDialog(Context context) {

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

        // Quit cancels the download, closes the dialog and exits through UIPublisher; if http is
        // still null or cancel throws, the catch still closes and exits.
        mQuit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    http.cancel();
                    dismiss();
                    UIPublisher.getInstance().exit();
                } catch (Exception e) {
                    dismiss();
                    UIPublisher.getInstance().exit();
                }
            }
        });
    }

    /**
     * doUpdate runs before show, so the request has started by the time the dialog appears.
     * Outside touches are turned off here, overriding the constructor, while the back key can
     * still cancel.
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

    /**
     * Set by doUpdate and read by the quit button; it stays null until a download has started.
     */
    private Callback.Cancelable http;

    /**
     * 下载最新版本App
     */
    public void doUpdate(String url) {

        // The progress callback drives everything that follows: onLoading updates the bar,
        // onSuccess installs, onError switches to the login flow, and onFinished closes the
        // dialog.
        http = HttpXUtils.DownLoadFile(url, saveFileName, null, new Callback.ProgressCallback<File>() {
            @Override
            public void onSuccess(File result) {
                LogUtils.e("x.http", "onSuccess :");
                installApk();
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                LogUtils.e("x.http", "onError :" + ex.toString());
                handleLogin();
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
                // The division is done in float and the result is truncated: 512 of 2048 bytes
                // gives 0.25 * 100 = 25, shown as "25%".
                int percentage = (int) ((float) current / total * 100);
                mPar.setProgress(percentage);
                mLoading.setText(percentage + "%");
            }
        });
    }

    private void installApk() {

        // Returns without installing if the file is absent, so the dialog then only closes through
        // onFinished.
        File file = new File(saveFileName);
        if (!file.exists()) {
            return;
        }

        // 通知系统安装
        ((LoadingActivity) context).inApk(saveFileName);
    }

    /**
     * 登录逻辑
     */
    private void handleLogin() {

        // A missing flag defaults to true, so a fresh install counts as first use and goes to the
        // welcome screen.
        if (mSP.getBoolean("com.jalvemex.ar.online_is_first_use", true)) {

            Intent welCome = new Intent(context, WelcomeActivity.class);
            context.startActivity(welCome);

            //广播通知其他 Activity销毁
            Intent intent = new Intent();
            // The new screen is started first, and only then is the broadcast sent with this
            // action and a FINISH extra.
            intent.setAction("com.jalvemex.ar.online");
            intent.putExtra("FINISH", "FINISH");
            context.sendBroadcast(intent);
        } else {

            // 直接跳转到主页
            final Intent intent = new Intent(context, MainActivity.class);
            // Spaces are stripped before the empty check, so a token made only of spaces counts as
            // absent and leads to the main screen without fast login.
            String token = mSP.getString("com.jalvemex.ar.online_access_token", "").replace(" ", "");
            if (TextUtils.isEmpty(token)) {
                context.startActivity(intent);
                //广播通知其他 Activity销毁
                Intent intent1 = new Intent();
                intent1.setAction("com.jalvemex.ar.online");
                intent1.putExtra("FINISH", "FINISH");
                context.sendBroadcast(intent1);
            } else {
                //快速登陆
                ((LoadingActivity) context).fastLogin();
            }
        }
    }
}
