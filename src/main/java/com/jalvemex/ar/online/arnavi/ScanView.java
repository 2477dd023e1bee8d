/*
 * Renders a moving scan effect over the whole view: a grid of lines and a filled rectangle, both
 * shaded by vertical gradients that one shared matrix slides downward. A few compass bitmaps at
 * random spots rotate and fade in and out on top. start runs three animators together: one gives
 * the slide offset, one the rotation angle (its repeats also pick new spots), and one the fade
 * level. onLayout fixes the frame and the first spots. onDraw builds the path and shaders on first
 * use and applies the current offset before painting, so nothing appears before the first layout.
 */
package com.jalvemex.ar.online.arnavi;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.Shader;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import com.jalvemex.ar.online.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class ScanView extends View {

    private Paint mScanPaint_Gridding; // 扫描网格画笔
    private Paint mScanPaint_Radio; // 扫描渐变区画笔
    private LinearGradient mLinearGradient_Gridding; // 扫描网格渐变
    private LinearGradient mLinearGradient_Radar; // 扫描渐变着色器

    private Matrix mScanMatrix; // 扫描线渐变控制矩阵
    private ValueAnimator mValueAnimator; // 扫描动画
    private AnimatorSet animationSet; // start 的三个动画
    private float mGriddingLineWidth = 1.0f; // 网格线宽
    private int mGriddingDensity = 90; // 网格密度

    /**
     * 4000 ms, which start applies to every child animator through the AnimatorSet.
     */
    private int mScanAnimatorDuration = 1000 * 4; // 周期时间
    private int mScanStyle = 2; // 扫描变化的样式

    /**
     * Counts from 0 to 300 in each cycle and writes the value into transparency.
     */
    private ValueAnimator transparencyAnimator;

    /**
     * The current fade level, which drawPoint maps to the bitmaps' alpha.
     */
    private int transparency;
    private Rect mFrame; // 扫描区域
    private Path mGriddingPath; // 网格线Path
    private int mScancolor;// 扫描区颜色
    /**
     * Paint for the compass bitmaps; only its alpha changes from frame to frame.
     */
    private Paint mPointPaint;
    /**
     * Rotation in degrees from the rotation animator; the bitmap is turned by its negative.
     */
    private float ratate;

    public ScanView(Context context) {
        this(context, null);
    }

    public ScanView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ScanView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {


        mScanPaint_Gridding = new Paint(Paint.ANTI_ALIAS_FLAG);
        mScanPaint_Gridding.setStyle(Paint.Style.STROKE);
        mScanPaint_Gridding.setStrokeWidth(mGriddingLineWidth);

        mScanPaint_Radio = new Paint(Paint.ANTI_ALIAS_FLAG);
        mScanPaint_Radio.setStyle(Paint.Style.FILL);

        mScancolor = getResources().getColor(R.color.scan_view);

        // 初始化渐变效果
        mScanMatrix = new Matrix();
        // Only a starting offset; onDraw resets the translation on every frame.
        mScanMatrix.setTranslate(0, 20);

        mPointPaint=new Paint(Paint.ANTI_ALIAS_FLAG);
        mPointPaint.setStyle(Paint.Style.FILL);
        mPointPaint.setColor(mScancolor);

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * Cached by onLayout; randomXY and the scan offset depend on them.
     */
    private int measuredWidth;
    private int measuredHeight;

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        measuredHeight = getMeasuredHeight();
        measuredWidth = getMeasuredWidth();
        // The frame covers the whole view and is rebuilt on each layout. The path and shaders are
        // cached on first draw and keep the size they were built with.
        mFrame = new Rect(0, 0, measuredWidth, measuredHeight);

        // Each layout pass picks new spots.
        randomXY();


    }

    /**
     * Top-left corner of one 60x60 compass bitmap, in view pixels.
     */
    public class MyPoint{

        private int x;

        private int y;


        public int getX() {
            return x;
        }

        public void setX(int x) {
            this.x = x;
        }

        public int getY() {
            return y;
        }

        public void setY(int y) {
            this.y = y;
        }
    }

    @Override
    @SuppressLint("DrawAllocation")
    public void onDraw(Canvas canvas) {
        // Skips drawing until onLayout has set the frame, since the path and shaders are built
        // from it.
        if (mFrame == null) return;
        initGriddingPathAndStyle();// 初始化网格

        initRadarStyle();

        // animatedValue runs from -400 to 0, so the shift runs from -4 × height to 0. With a
        // height of 1000 it goes from -4000 to 0, which sweeps the bright band from far above the
        // view down to its bottom edge.
        mScanMatrix.setTranslate(0, animatedValue * measuredHeight / 100.0f);
        mLinearGradient_Gridding.setLocalMatrix(mScanMatrix);
        mLinearGradient_Radar.setLocalMatrix(mScanMatrix);


        //网格线
        canvas.drawPath(mGriddingPath, mScanPaint_Gridding);
        // 绘制波纹渐变
        canvas.drawRect(mFrame, mScanPaint_Radio);


        drawPoint(canvas);
    }

    private List<MyPoint> list=new ArrayList<>();
    private void drawPoint(Canvas canvas) {
        // No bitmaps until randomXY has filled the list.
        if(list.size()==0) return;

        // Triangle fade that peaks at alpha 100 of 255. A level of 50 gives alpha 50, and 150
        // gives 200 - 150 = 50. Levels from 200 to 300 keep the bitmaps hidden for the last third
        // of each cycle.
        if(transparency>=0&&transparency<=100){
            mPointPaint.setAlpha(transparency);
        }else if(transparency<200&&transparency>100){
            mPointPaint.setAlpha(200-transparency);
        }else {
            mPointPaint.setAlpha(0);
        }


        // The bitmap is decoded and rotated anew on every frame. createBitmap with a rotation
        // returns a bitmap sized to the rotated bounds, and each draw then squeezes it into a
        // 60x60 box.
        Bitmap bitmap= BitmapFactory.decodeResource(getResources(),R.mipmap.compass_back_ic);
        Matrix matrix=new Matrix();
        matrix.postScale(1,1); //长和宽放大缩小的比例
        // Negated, so a rising ratate turns the bitmap counter-clockwise.
        matrix.postRotate(-ratate);
        Bitmap resizeBmp =Bitmap.createBitmap(bitmap,0,0,bitmap.getWidth(),bitmap.getHeight(),matrix,true);

        for (int i=0;i<list.size();i++){
            // The same rotated bitmap is drawn at every spot, scaled into a 60x60 box that starts
            // at the spot's top-left point.
            canvas.drawBitmap(resizeBmp, null, new Rect(list.get(i).getX(), list.get(i).getY(), list.get(i).getX() + 60, list.get(i).getY() + 60), mPointPaint);
        }
    }

    private void initRadarStyle() {
        // Created on first draw and reused; after that, only the shared mScanMatrix moves it.
        if (mLinearGradient_Radar == null) {
            mLinearGradient_Radar = new LinearGradient(0F, mFrame.top, 0F,  mFrame.bottom+mFrame.height()*0.01f, new int[]{Color.TRANSPARENT, Color.TRANSPARENT, mScancolor, Color.TRANSPARENT}, new float[]{0F, 0.85F, 0.99F, 1F}, Shader.TileMode.CLAMP);
            mLinearGradient_Radar.setLocalMatrix(mScanMatrix);
            mScanPaint_Radio.setShader(mLinearGradient_Radar);
        }
    }


    private float animatedValue;

    /***
     * 初始化网格Path和网格渐变（默认不绘制网格点）
     */
    private void initGriddingPathAndStyle() {

        // Built once. With density 90, a frame 900 pixels wide gets a vertical line every 10
        // pixels, 91 lines counting both edges; horizontal lines are spaced the same way over the
        // height.
        if (mGriddingPath == null) {
            mGriddingPath = new Path();
            // 计算复用参数
            float widthSpanCount = mFrame.width() / (mGriddingDensity + 0F);
            float heightSpanCount = mFrame.height() / (mGriddingDensity + 0F);

            for (int i = 0; i <= mGriddingDensity; i++) {
                mGriddingPath.moveTo(mFrame.left + (widthSpanCount * i), mFrame.top);
                mGriddingPath.lineTo(mFrame.left + (widthSpanCount * i), mFrame.bottom);
            }

            for (int i=0;i<=mGriddingDensity;i++) {
                mGriddingPath.moveTo(mFrame.left,mFrame.top + (heightSpanCount * i));
                mGriddingPath.lineTo(mFrame.right, mFrame.top + (heightSpanCount * i));
            }
        }

        if (mLinearGradient_Gridding == null) {
            // Transparent over the upper half, rising to the scan colour at 99% of the span and
            // fading out by its end. Only a band of grid just above the gradient's lower end
            // shows, and the matrix moves that band.
            mLinearGradient_Gridding = new LinearGradient(0F, mFrame.top, 0F, mFrame.bottom+mFrame.height()*0.01f, new int[]{Color.TRANSPARENT, Color.TRANSPARENT, mScancolor, Color.TRANSPARENT}, new float[]{0F, 0.5F, 0.99F, 1F}, Shader.TileMode.CLAMP);
            mLinearGradient_Gridding.setLocalMatrix(mScanMatrix);
            mScanPaint_Gridding.setShader(mLinearGradient_Gridding);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the sweep, rotation and fade animators when the view leaves its window.
        if (animationSet != null && animationSet.isRunning()) {
            animationSet.cancel();
        }
        super.onDetachedFromWindow();
    }

    /**
     * Places 2 to 5 spots. Keeping x below width - 300 and y below height - 600 keeps the spots
     * away from the right and bottom edges; in a view no wider than 300 or no taller than 600
     * pixels they keep to the left or top edge.
     */
    private void randomXY(){
        Random random=new Random();
        list.clear();
        int num=random.nextInt(4)+2;

        for(int i=0;i<num;i++){
            MyPoint point=new MyPoint();
            point.setX(random.nextInt(Math.max(1, measuredWidth-300)));
            point.setY(random.nextInt(Math.max(1, measuredHeight-600)));

            list.add(point);
        }


    }
    /**
     * Nothing moves until start is called, and each call builds and starts a separate set of
     * animators.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public void start() {
        // Rotation from 0 to 360 degrees, reversed on each repeat, so the bitmaps swing back and
        // forth instead of spinning. Its update listener is the only one that calls invalidate, so
        // it paces the redraws for all three animations.
        final ValueAnimator rateAnimation=ValueAnimator.ofFloat(0f,360f);
        rateAnimation.setRepeatCount(ValueAnimator.INFINITE);
        rateAnimation.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {

                 ratate=(float)valueAnimator.getAnimatedValue();

                 invalidate();
            }
        });
        rateAnimation.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {

            }

            @Override
            public void onAnimationEnd(Animator animator) {

            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

                // Each reversal, about every 4 seconds, moves the bitmaps to new random spots.
                randomXY();
            }
        });
        rateAnimation.setRepeatMode(ValueAnimator.REVERSE);
        // 创建扫描动画
        mValueAnimator = ValueAnimator.ofFloat(-400F, 0f);
        // Restarts instead of reversing, so every pass sweeps in the same direction, and
        // DecelerateInterpolator slows the band as it nears the bottom.
        mValueAnimator.setRepeatMode(ValueAnimator.RESTART);
        mValueAnimator.setRepeatCount(ValueAnimator.INFINITE);
        mValueAnimator.setInterpolator(new DecelerateInterpolator());// 扫描速度插值器
        mValueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // Values are ignored until onDraw has created the grid gradient, so the first
                // frames use an offset of 0.
                if (mScanMatrix != null && mLinearGradient_Gridding != null) {
                    animatedValue = (float) animation.getAnimatedValue();
                }
            }
        });
        // 创建透明度动画
        transparencyAnimator = ValueAnimator.ofInt(0, 300);
        // Repeats from 0 to 300 without end; drawPoint turns each pass into a fade in, a fade out
        // and a hidden stretch.
        transparencyAnimator.setRepeatCount(ValueAnimator.INFINITE);
        transparencyAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {

                transparency = (int) animation.getAnimatedValue();

            }
        });
        // 创建动画集合
        animationSet = new AnimatorSet();
        // Sets 4000 ms on all three children, replacing their own durations, so they share one
        // cycle length.
        animationSet.setDuration(mScanAnimatorDuration);
        // with() starts all three at the same moment, and each then repeats forever on its own.
        animationSet.play(mValueAnimator).with(rateAnimation).with(transparencyAnimator);
        animationSet.start();
    }

}
