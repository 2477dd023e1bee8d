/*
 * Draws a line chart. It draws a horizontal grid line and a label for each yValue entry, then one
 * point per xValue entry at that entry's value, joined by a path. setValue stores the three inputs
 * and requests a redraw; nothing is drawn until it has been called.
 */
package com.jalvemex.ar.online.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import java.util.List;
import java.util.Map;

/**
 * 折线图：x轴为xValue各项，y轴刻度为yValue，value按x项取值画点连线
 */
public class ChartView extends View {
    private Map<String, Integer> mValue;
    private List<String> mXValue;
    private List<Integer> mYValue;

    private final Paint mAxisPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path mPath = new Path();
    private final float mDensity;

    public ChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mDensity = getResources().getDisplayMetrics().density;
        mAxisPaint.setColor(Color.GRAY);
        mAxisPaint.setStrokeWidth(mDensity);
        mAxisPaint.setTextSize(11 * mDensity);
        mLinePaint.setColor(Color.parseColor("#FF6A3D"));
        mLinePaint.setStrokeWidth(2 * mDensity);
    }

    public void setValue(Map<String, Integer> value, List<String> xValue, List<Integer> yValue) {
        mValue = value;
        mXValue = xValue;
        mYValue = yValue;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mXValue == null) {
            return;
        }
        float pad = 10 * mDensity;
        float textHeight = mAxisPaint.getTextSize();
        // The first and last yValue entries are taken as the bottom and top of the scale, so the
        // list is expected in ascending order.
        int yMin = mYValue.get(0);
        int yMax = mYValue.get(mYValue.size() - 1);
        // The axis sits to the right of the label for yMax, plus padding.
        float originX = getPaddingLeft() + pad + mAxisPaint.measureText(String.valueOf(yMax));
        float originY = getHeight() - getPaddingBottom() - pad - textHeight;
        float top = getPaddingTop() + pad;
        float right = getWidth() - getPaddingRight() - pad;
        // Pixels per value unit: for example, yValue 0 to 100 over 300 px of plot height gives 3,
        // so a value of 50 lands 150 px above originY.
        float scale = (originY - top) / (yMax - yMin);

        // y轴刻度与横向网格线
        mAxisPaint.setTextAlign(Paint.Align.RIGHT);
        for (int y : mYValue) {
            float py = originY - (y - yMin) * scale;
            // Labels end half a pad left of the axis, and lowering the baseline by a third of the
            // text size roughly centres them on their grid line.
            canvas.drawText(String.valueOf(y), originX - pad / 2, py + textHeight / 3, mAxisPaint);
            canvas.drawLine(originX, py, right, py, mAxisPaint);
        }
        canvas.drawLine(originX, originY, originX, top, mAxisPaint);

        // x轴刻度，折线与数据点
        mAxisPaint.setTextAlign(Paint.Align.CENTER);
        float step = (right - originX) / mXValue.size();
        // Resetting keeps the path from holding the previous frame's points.
        mPath.reset();
        mLinePaint.setStyle(Paint.Style.FILL);
        for (int i = 0; i < mXValue.size(); i++) {
            String x = mXValue.get(i);
            // Each x entry takes an equal slot, and its point sits in the middle of that slot:
            // four entries over 400 px give points 50, 150, 250 and 350 px right of the axis.
            float px = originX + step * (i + 0.5f);
            canvas.drawText(x, px, originY + pad / 2 + textHeight, mAxisPaint);
            float py = originY - (mValue.get(x) - yMin) * scale;
            if (i == 0) {
                mPath.moveTo(px, py);
            } else {
                mPath.lineTo(px, py);
            }
            canvas.drawCircle(px, py, 3 * mDensity, mLinePaint);
        }
        // The dots are filled; the path is stroked afterwards, so the connecting line draws over
        // them.
        mLinePaint.setStyle(Paint.Style.STROKE);
        canvas.drawPath(mPath, mLinePaint);
    }
}
