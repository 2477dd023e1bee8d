/*
 * Takes the full size its parent offers in each dimension instead of VideoView's aspect-ratio
 * sizing; getDefaultSize yields 0 for an unspecified dimension.
 */
package com.jalvemex.ar.online.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.VideoView;

/**
 * 铺满控件的VideoView（不按视频比例缩小）
 */
public class FullScreen extends VideoView {

    public FullScreen(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), getDefaultSize(0, heightMeasureSpec));
    }
}
