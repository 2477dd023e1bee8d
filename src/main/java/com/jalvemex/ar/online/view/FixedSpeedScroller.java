/*
 * Replaces the requested duration of every scroll with mDuration, which stays 0 until setmDuration
 * is called.
 */
package com.jalvemex.ar.online.view;

import android.content.Context;
import android.view.animation.Interpolator;
import android.widget.Scroller;

/**
 * 固定时长的滚动器，通过反射替换ViewPager的mScroller，使每次翻页用时相同
 */
public class FixedSpeedScroller extends Scroller {
    private int mDuration;

    public FixedSpeedScroller(Context context, Interpolator interpolator) {
        super(context, interpolator);
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy, int duration) {
        super.startScroll(startX, startY, dx, dy, mDuration);
    }

    /**
     * The new duration affects only scrolls started after this call.
     */
    public void setmDuration(int time) {
        mDuration = time;
    }
}
