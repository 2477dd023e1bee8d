/*
 * Passes tag and message straight to android.util.Log at error or debug level.
 */
package com.jalvemex.ar.online.utils;

import android.util.Log;

/**
 * 日志工具
 */
public class LogUtils {

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }
}
