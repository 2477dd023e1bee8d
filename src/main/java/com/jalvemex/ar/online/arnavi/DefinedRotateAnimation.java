/*
 * Rotates the animated view around its own center, from startAngle to endAngle along the
 * interpolated time, with initialize recording the view size that sets the pivot.
 */
package com.jalvemex.ar.online.arnavi;

import android.view.animation.Animation;
import android.view.animation.Transformation;

public class DefinedRotateAnimation extends Animation {

    private float startAngle = 0;
    private float endAngle = 0;
    private int width = 0;
    private int height = 0;

    @Override
    public void initialize(int width, int height, int parentWidth, int parentHeight) {
        super.initialize(width, height, parentWidth, parentHeight);
        this.width = width;
        this.height = height;
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        super.applyTransformation(interpolatedTime, t);
        float dis = endAngle - startAngle;
        float angle = startAngle + dis * interpolatedTime;
        // setRotate replaces the matrix rather than adding to it. Example: angles 0 to 90 at time
        // 0.5 give 45 degrees, and a 101-pixel width gives pivot x 50 through integer division.
        t.getMatrix().setRotate(angle, width / 2, height / 2);
    }

    public float getStartAngle() {
        return startAngle;
    }

    public void setStartAngle(float startAngle) {
        this.startAngle = startAngle;
    }


    public float getEndAngle() {
        return endAngle;
    }

    public void setEndAngle(float endAngle) {
        this.endAngle = endAngle;
    }
}
