/*
 * Animates a change of text. animateText remembers the current text, sets the new one, and runs an
 * 800 ms animator whose updates store a progress from 0 to 1 and redraw. While progress is below
 * 1, onDraw replaces the normal TextView drawing with both texts on one line: the old one rises
 * and fades, and the new one rises into place.
 */
package com.jalvemex.ar.online.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

/**
 * 换字动画：旧文字上移淡出（蒸发），新文字自下而上淡入
 */
public class EvaporateTextView extends TextView {
    private CharSequence mOldText = "";
    /**
     * Progress starts at 1, so the view draws normally until animateText is called.
     */
    private float mProgress = 1f;
    private final ValueAnimator mAnimator = ValueAnimator.ofFloat(0f, 1f).setDuration(800);

    public EvaporateTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                mProgress = (float) animation.getAnimatedValue();
                invalidate();
            }
        });
    }

    public void animateText(CharSequence text) {
        mOldText = getText();
        mProgress = 0f;
        setText(text);
        mAnimator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mProgress >= 1f) {
            super.onDraw(canvas);
            return;
        }
        TextPaint paint = getPaint();
        // Setting the colour again each frame restores full alpha before the fades below change
        // it.
        paint.setColor(getCurrentTextColor());
        float baseline = getBaseline();
        float shift = getTextSize();
        paint.setAlpha((int) (255 * (1f - mProgress)));
        // At progress 0.25 the old text is drawn at alpha 191, a quarter of the text size above
        // the baseline, and the new text at alpha 63, three quarters of the text size below it.
        canvas.drawText(mOldText, 0, mOldText.length(), textX(mOldText), baseline - shift * mProgress, paint);
        CharSequence text = getText();
        paint.setAlpha((int) (255 * mProgress));
        canvas.drawText(text, 0, text.length(), textX(text), baseline + shift * (1f - mProgress), paint);
    }

    private float textX(CharSequence text) {
        float left = getCompoundPaddingLeft();
        // Only centre-horizontal gravity is centred here; any other horizontal gravity draws from
        // the left padding.
        if ((getGravity() & Gravity.HORIZONTAL_GRAVITY_MASK) != Gravity.CENTER_HORIZONTAL) {
            return left;
        }
        float space = getWidth() - left - getCompoundPaddingRight();
        return left + (space - getPaint().measureText(text, 0, text.length())) / 2;
    }
}
