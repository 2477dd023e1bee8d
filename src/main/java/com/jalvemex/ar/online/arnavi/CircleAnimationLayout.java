/*
 * Clips this FrameLayout's drawing to a circle that moves from the start point to the end point
 * while its radius moves from the start radius to the end radius, over 2000 ms once startAnimation
 * runs. The chained setters must supply both points and both radii first, because the animation
 * update and onDraw read them. Each frame turns the eased fraction into the offsets dx, dy and dr
 * and invalidates. onDraw then adds those offsets to the start values to build the clip path.
 */
package com.jalvemex.ar.online.arnavi;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.jalvemex.ar.online.R;

public class CircleAnimationLayout extends FrameLayout {

    /**
     * Stays false until startAnimation, so onDraw neither clips nor reads the point fields before
     * they are needed.
     */
    private boolean isClipView = false;
    private Paint mPaint;
    private Point mStartPoint;
    private Point mEndPoint;
    private float mStartR;
    private float mEndR;

    private float dx;
    private float dy;
    private float dr;


    public CircleAnimationLayout(Context context) {
        this(context,null);
    }

    public CircleAnimationLayout(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public CircleAnimationLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // ViewGroups skip onDraw by default, and without this the clip in onDraw would never run.
        setWillNotDraw(false);

        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(getResources().getColor(R.color.back_red));
        mPaint.setAlpha(10);

        mPath = new Path();
    }

    public CircleAnimationLayout setStartPoint(Point startPoint) {
        mStartPoint = startPoint;
        return this;
    }

    public CircleAnimationLayout setEndPoint(Point endPoint) {
        mEndPoint = endPoint;
        return this;
    }

    public CircleAnimationLayout setStartR(float mStartR) {
        this.mStartR = mStartR;
        return this;
    }

    public CircleAnimationLayout setEndR(float mEndR) {
        this.mEndR = mEndR;
        return this;
    }

    public CircleAnimationLayout setOnAnimatorListener(Animator.AnimatorListener listener){
        mListener = listener;
        return this;
    }

    private Animator.AnimatorListener mListener;
    public void startAnimation(){
        ValueAnimator animator = ValueAnimator.ofFloat(0,1).setDuration(2000);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = animation.getAnimatedFraction();
                // Example: start (0,0), end (100,200) and radii 10 to 310 at fraction 0.5 give dx
                // 50, dy 100 and dr 150, so onDraw clips to a circle at (50,100) with radius 160.
                dx = (mEndPoint.x - mStartPoint.x) * value;
                dy = (mEndPoint.y - mStartPoint.y) * value;
                dr = (mEndR - mStartR) * value;
                invalidate();
            }
        });
        animator.addListener(mListener);
        animator.start();
        // Until the first update the offsets are zero, so the first clipped draw uses the start
        // point and start radius.
        isClipView = true;
    }

    private Path mPath;

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (isClipView){
            float x = mStartPoint.x + dx;
            float y = mStartPoint.y + dy;
            float r = mStartR + dr;
            // The path is reused across frames, so it is cleared before the new circle is added.
            mPath.reset();
            mPath.addCircle(x,y,r, Path.Direction.CW);
            canvas.clipPath(mPath);
        }
    }
}
