/*
 * Wraps one activity so that a publisher can close it; finish simply forwards to that activity's
 * finish.
 */
package com.jalvemex.ar.online.utils;

import android.app.Activity;

/**
 * UI通知观察者：对应一个打开的界面
 */
public class UIObserver {

    private Activity activity;

    public UIObserver(Activity activity) {
        this.activity = activity;
    }

    /**
     * 关闭所对应的界面
     */
    public void finish() {
        activity.finish();
    }
}
