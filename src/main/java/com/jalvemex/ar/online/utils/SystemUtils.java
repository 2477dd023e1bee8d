/*
 * Stateless helpers except for one static dialog reference, which showPD and dismissPD share so
 * that at most one progress dialog is tracked at a time.
 */
package com.jalvemex.ar.online.utils;

import android.app.Dialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.provider.MediaStore;
import android.widget.ProgressBar;

import com.jalvemex.ar.online.R;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 系统工具
 */
public class SystemUtils {

    private static Dialog mProgressDialog;

    /**
     * 显示加载框
     */
    public static void showPD(Context context) {
        // Closes any previous dialog first, so repeated calls do not stack dialogs.
        dismissPD();
        mProgressDialog = new Dialog(context, R.style.progress_Dialog);
        mProgressDialog.setContentView(new ProgressBar(context));
        mProgressDialog.setCanceledOnTouchOutside(false);
        mProgressDialog.show();
    }

    /**
     * 取消加载框
     */
    public static void dismissPD() {
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
        // Cleared even when the dialog was not showing, so the static field drops its hold on the
        // old Context.
        mProgressDialog = null;
    }

    /**
     * 手机号码：1开头，第二位3-9，共11位
     */
    public static boolean isMobileNO(String mobiles) {
        // Throws NullPointerException for null input; "13812345678" passes, while "12812345678"
        // fails on the second digit.
        return mobiles.matches("^1[3-9]\\d{9}$");
    }

    /**
     * 当前App的版本号(versionCode)
     */
    public static int getMyAppVersion(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            // 0 signals that the version could not be read.
            return 0;
        }
    }

    /**
     * 视频预览图
     */
    public static Bitmap getVideoThumbnail(String videoPath) {
        // Returns null when the file cannot be decoded.
        return ThumbnailUtils.createVideoThumbnail(videoPath, MediaStore.Images.Thumbnails.MINI_KIND);
    }

    /**
     * 时间戳(秒)转为 yyyy-MM-dd
     */
    public static String getDateToString(long time) {
        // Multiplies by 1000 because Date takes milliseconds, and formats in the default time
        // zone. A new formatter on each call avoids sharing a SimpleDateFormat, which is not
        // thread-safe.
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date(time * 1000));
    }

    public static int dip2px(Context context, float dpValue) {
        // Adding 0.5 before the int cast rounds positive values to the nearest pixel: 10 dp at
        // density 2.75 is 27.5, which becomes 28.
        return (int) (dpValue * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int dip2px(float dpValue) {
        return (int) (dpValue * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }
}
