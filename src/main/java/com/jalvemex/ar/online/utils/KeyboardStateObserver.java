/*
 * Checks the window on every global layout pass of the activity's content view and tells one
 * listener when the keyboard opens or closes.
 */
package com.jalvemex.ar.online.utils;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * 软键盘显示/隐藏监听：界面可见高度缩小超过四分之一时视为键盘弹出
 */
public class KeyboardStateObserver {

    private final View mContentView;
    private boolean isShow;
    private OnKeyboardVisibilityListener listener;

    public static KeyboardStateObserver getKeyboardStateObserver(Activity activity) {
        return new KeyboardStateObserver(activity);
    }

    private KeyboardStateObserver(Activity activity) {
        mContentView = activity.findViewById(android.R.id.content);
        mContentView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                checkKeyboard();
            }
        });
    }

    public void setKeyboardVisibilityListener(OnKeyboardVisibilityListener listener) {
        this.listener = listener;
    }

    private void checkKeyboard() {
        Rect r = new Rect();
        mContentView.getWindowVisibleDisplayFrame(r);
        int height = mContentView.getRootView().getHeight();
        // A hidden part above a quarter of the root height counts as open: a root of 2000 px with
        // a visible frame of 1200 px hides 800, which is more than 500, so show is true.
        boolean show = height - (r.bottom - r.top) > height / 4;
        // Only changes are reported. While no listener is set, isShow is not updated, so the first
        // check after setting one compares against the last reported state.
        if (show == isShow || listener == null) {
            return;
        }
        isShow = show;
        if (show) {
            listener.onKeyboardShow();
        } else {
            listener.onKeyboardHide();
        }
    }

    public interface OnKeyboardVisibilityListener {

        void onKeyboardShow();

        void onKeyboardHide();
    }
}
