/*
 * Turns each page about its edge nearer the centre. For example, position -0.5 pivots on the right
 * edge with rotationY -45, and pages more than one slot away clamp to ±90.
 */
package com.jalvemex.ar.online.view;

import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * 横向翻页时页面绕竖直边旋转（立方体效果）
 */
public class HorizontalRotateTransformer implements ViewPager.PageTransformer {

    @Override
    public void transformPage(View page, float position) {
        float p = Math.max(-1f, Math.min(1f, position));
        page.setPivotX(p < 0 ? page.getWidth() : 0);
        page.setPivotY(page.getHeight() * 0.5f);
        page.setRotationY(90f * p);
    }
}
