/*
 * Makes a ViewPager page vertically once setVertical(true) is called. Touch events have their
 * coordinates swapped before they reach ViewPager's horizontal logic, and a page transformer turns
 * the horizontal page offset into a vertical one. With vertical off, touches pass through
 * unchanged and no transformer is set.
 */
package com.jalvemex.ar.online.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * setVertical(true)后竖向滑动：交换触摸坐标，页面按竖直方向排列；否则同普通ViewPager
 */
public class VerticalViewPager extends ViewPager {
    private boolean isVertical;

    public VerticalViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setVertical(boolean vertical) {
        isVertical = vertical;
        setOverScrollMode(vertical ? OVER_SCROLL_NEVER : OVER_SCROLL_IF_CONTENT_SCROLLS);
        setPageTransformer(true, vertical ? new VerticalPageTransformer() : null);
    }

    /**
     * 把横向坐标换成竖向坐标（互为逆运算，调用两次即还原）
     */
    private MotionEvent swapXY(MotionEvent ev) {
        float width = getWidth();
        float height = getHeight();
        // Changes the event in place. In a 1080 by 1920 view, (0, 480) becomes (270, 0), and a
        // second call gives back (0, 480).
        ev.setLocation(ev.getY() / height * width, ev.getX() / width * height);
        return ev;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!isVertical) {
            return super.onInterceptTouchEvent(ev);
        }
        boolean intercepted = super.onInterceptTouchEvent(swapXY(ev));
        // Swapping back restores the original coordinates on an event that may still be delivered
        // to the children.
        swapXY(ev);
        return intercepted;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // There is no swap back here, since the pager itself handles the event.
        return super.onTouchEvent(isVertical ? swapXY(ev) : ev);
    }

    /**
     * 抵消横向位移，改为竖向位移
     */
    private static class VerticalPageTransformer implements PageTransformer {
        @Override
        public void transformPage(View page, float position) {
            page.setTranslationX(-position * page.getWidth());
            page.setTranslationY(position * page.getHeight());
        }
    }
}
