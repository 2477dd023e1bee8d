/*
 * Custom View that draws the compass_show_ic bitmap scaled into a square whose side is the radius
 * derived in onSizeChanged. The bitmap is decoded from resources on each onDraw call, and
 * mainPaint is passed to drawBitmap.
 */
package com.jalvemex.ar.online.arnavi;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

import com.jalvemex.ar.online.R;

public class SectorView extends View {
    private Paint mainPaint;
    private int mWidth;
    private int mHeight;
    /**
     * Side length of the drawn square in pixels, recomputed on every size change.
     */
    private float radius;
    private Canvas canvas;

    public SectorView(Context context){
        this(context,null);
    }
    public SectorView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    @SuppressLint("ResourceAsColor")
    private void init() {
        mainPaint = new Paint();
        mainPaint.setColor(Color.BLACK);
        mainPaint.setAntiAlias(true);//抗锯齿
        mainPaint.setStrokeWidth(1f);
        mainPaint.setStyle(Paint.Style.STROKE);
    }

    @Override
    protected void onSizeChanged(int width, int height, int oldwidth, int oldheight) {
        mWidth = width;
        mHeight = height;
        // The int division runs before the float multiply, e.g. width 301 and height 500 give 301
        // / 2 = 150, then 150 × 0.9 = 135.0.
        radius = Math.min(mHeight,mWidth)/2*0.9f;
        invalidate();
        super.onSizeChanged(width, height, oldwidth, oldheight);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        this.canvas = canvas;
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.compass_show_ic);
        // Target square of side radius, e.g. for a 300 × 300 view radius is 135 and the rect is
        // left 82, top 15, right 217, bottom 150.
        this.canvas.drawBitmap(bitmap,null,new Rect((int) ((mWidth - radius) / 2), (int) ((mWidth - 2 * radius) / 2), (int) ((mWidth - radius) / 2 + radius), (int) ((mWidth - radius * 2) / 2 + radius)), mainPaint);
    }
}
