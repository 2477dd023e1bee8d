/*
 * Draws a round radar: three concentric rings, then a filled disc over them, then one white dot
 * per target placed by bearing and distance from the position in PublicStaticData. setDatas copies the
 * targets, records the smallest and largest distance and requests a redraw. onSizeChanged fixes
 * the centre and radius that every drawing step uses. Order matters because each step paints over
 * the one before.
 */
package com.jalvemex.ar.online.arnavi;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import com.jalvemex.ar.online.R;
import com.jalvemex.ar.online.model.ArNavitionBean;
import com.jalvemex.ar.online.utils.PublicStaticData;

import java.util.ArrayList;
import java.util.List;

public class RadarView extends View {


    private List<ArNavitionBean.DataBean.ArBean> mDatas = new ArrayList<>();

    private float radius;

    /**
     * Number of spokes used by drawLines, so angle below comes to 2π/4 = π/2 radians.
     */
    private int count = 4;
    //各个维度之间的夹角
    private float angle = (float) (Math.PI * 2 / count);

    private Paint mainPaint;

    private Paint valuePaint;

    private Paint blackPaint;

    private int centerX;

    private int centerY;

    // 数据最小值和最大值
    private float min, max;

    private Canvas canvas;




    public RadarView(Context context) {
        this(context, null);
    }

    public RadarView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private int dataLength;

    public void setDatas(List<ArNavitionBean.DataBean.ArBean> mDatas) {
        this.mDatas.clear();
        this.mDatas.addAll(mDatas);
        // Distances arrive as strings and are parsed with Float.valueOf, so a value that is not a
        // number throws NumberFormatException here.
        dataLength = mDatas.size();
        // These start values let the first positive distance set both bounds. With an empty list
        // they stay as they are, and drawPoint returns early anyway.
        min=Float.MAX_VALUE;
        max=Float.MIN_VALUE;
        for(int i =0;i<dataLength;i++){
            ArNavitionBean.DataBean.ArBean data=mDatas.get(i);
            if(Float.valueOf(data.getDistance())<min){
                min=Float.valueOf(data.getDistance());
            }
            if(Float.valueOf(data.getDistance())>max){
                max=Float.valueOf(data.getDistance());
            }
        }
        // 重新绘制
        invalidate();
    }

    @SuppressLint("ResourceAsColor")
    private void init() {
        mainPaint = new Paint();
        mainPaint.setColor(Color.BLACK);
        mainPaint.setAntiAlias(true);
        mainPaint.setStrokeWidth(1f);
        mainPaint.setStyle(Paint.Style.STROKE);

        valuePaint = new Paint();

        valuePaint.setStyle(Paint.Style.FILL_AND_STROKE);
        valuePaint.setColor(Color.WHITE);
        valuePaint.setAntiAlias(true);

        blackPaint = new Paint();
        blackPaint.setColor(getResources().getColor(R.color.colorMask));
        blackPaint.setStyle(Paint.Style.FILL);
        blackPaint.setAntiAlias(true);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        centerX = w / 2;
        centerY = h / 2;
        // The radius is 90% of half the shorter side, with integer halving: a 400x300 view gives
        // 300/2 = 150, times 0.9 = 135.
        radius = Math.min(h, w) / 2 * 0.9f;
        Log.d("===onSizeChanged======", Thread.currentThread().getName());
        invalidate();
        super.onSizeChanged(w, h, oldw, oldh);
    }

    @Override
    protected void onDraw(Canvas canvas) {

        super.onDraw(canvas);
        this.canvas = canvas;
        drawPolygon(canvas);
        drawCir(canvas);
        drawPoint(canvas);
    }
    /**
     * 2.画圆
     * @param canvas
     */
    private void drawCir(Canvas canvas){
        canvas.drawCircle(centerX,centerY,radius,blackPaint);
    }

    /**
     * 3.画同心圆
     * @param canvas
     */
    private void drawPolygon(Canvas canvas) {

        mainPaint.setAntiAlias(true);


        for (int j = 1; j < count; j++) {
            for(int i=1;i<4;i++){
                // Rings at one, two and three thirds of the radius, such as 45, 90 and 135 for a
                // radius of 135.
                canvas.drawCircle(centerX,centerY,radius/3*i,mainPaint);
            }
        }
    }

    /**
     * 4.画直线
     * @param canvas
     */
    private void drawLines(Canvas canvas) {
        Path path = new Path();
        for (int i = 0; i < count; i++) {
            path.reset();
            path.moveTo(centerX, centerY);
            path.lineTo((float) (centerX + radius * Math.cos(angle * i)),
                    (float) (centerY + radius * Math.sin(angle * i)));
            canvas.drawPath(path, mainPaint);
        }
    }

    /**
     * 5.画点
     * @param canvas
     */
    private void drawPoint(Canvas canvas) {
        // Nothing is plotted until setDatas has supplied targets.
        if (mDatas.size() == 0) return;

        valuePaint.setAlpha(255);
        valuePaint.setColor(Color.WHITE);
        // Each target's radial factor is 0.52 × (distance/max + 0.6). The farthest target lands at
        // 0.52 × 1.6 = 0.832 of the radius, and one at half the maximum at 0.52 × 1.1 = 0.572. No
        // target falls below 0.312, so none sits on the centre.
        for (int i = 0; i < mDatas.size(); i++) {

                 valuePaint.setColor(Color.WHITE);
            // 点所在的半径
            float r = 0.52f * (Float.valueOf(mDatas.get(i).getDistance())/ max + 0.6f);
            // 目标相对当前位置的方位角，减去90度使正北朝上
            double angle = AngleUtil.getAngle(new AngleUtil.MyLatLng(PublicStaticData.lng,PublicStaticData.lat),
                    new AngleUtil.MyLatLng(Double.valueOf(mDatas.get(i).getLng()),Double.valueOf(mDatas.get(i).getLat())));
            // The bearing, taken as radians and turned back a quarter turn, gives x through cos
            // and y through sin. Screen y grows downward, so a bearing of 0 puts the dot straight
            // above the centre; each dot is 2 pixels in radius.
            canvas.drawCircle(
                    (float) (centerX + radius* Math.cos(angle-Math.PI/2)*r),
                    (float) (centerY + radius * Math.sin(angle-Math.PI/2)*r),2,valuePaint
            );

        }
       valuePaint.setColor(Color.RED);

    }

}
