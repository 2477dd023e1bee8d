/*
 * Cancels the horizontal slide, moves the page vertically by its height, and folds it about its
 * top or bottom edge. Position 0.5 gives translationY of half the height, a top pivot and
 * rotationX -45; the translations use the unclamped position.
 */
package com.jalvemex.ar.online.view;

import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * 翻页时页面竖向移动并绕水平边旋转（立方体效果）
 */
public class VerticalRotateTransformer implements ViewPager.PageTransformer {

    @Override
    public void transformPage(View page, float position) {
        float p = Math.max(-1f, Math.min(1f, position));
        page.setTranslationX(-position * page.getWidth());
        page.setTranslationY(position * page.getHeight());
        page.setPivotX(page.getWidth() * 0.5f);
        page.setPivotY(p < 0 ? page.getHeight() : 0);
        page.setRotationX(-90f * p);
    }
}
