package com.galtatia.progressview;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

/**
 * The spinning arc of the circular loader. Its colour, thickness, inset and turn time are set by
 * IndeterminateCircularProgress, which then calls resetValues to restart the turn. In rainbow
 * mode the arc's hue follows its angle.
 */
public class Loader extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();
    private int mAnimDuration = 4000;
    private int mOuterCircleColor = Color.GRAY;
    private float mInnerPadding;
    private float mThickness = 3;
    private boolean rainbow;
    private float startAngle;
    private ValueAnimator animator;

    public Loader(Context context) {
        super(context);
    }

    public Loader(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Loader(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setmAnimDuration(int mAnimDuration) {
        this.mAnimDuration = mAnimDuration;
    }

    public void setmOuterCircleColor(int mOuterCircleColor) {
        this.mOuterCircleColor = mOuterCircleColor;
    }

    public void setmInnerPadding(float mInnerPadding) {
        this.mInnerPadding = mInnerPadding;
    }

    public void setmThickness(float mThickness) {
        this.mThickness = mThickness;
    }

    public void setRainbow(boolean rainbow) {
        this.rainbow = rainbow;
    }

    /** Applies the current values and starts the turn again from the top. */
    public void resetValues() {
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeWidth(mThickness);
        paint.setColor(mOuterCircleColor);
        if (animator != null) {
            animator.cancel();
        }
        startAngle = -90f;
        animator = ValueAnimator.ofFloat(0f, 360f);
        animator.setDuration(Math.max(1, mAnimDuration));
        animator.setInterpolator(new LinearInterpolator());
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.addUpdateListener(animation -> {
            startAngle = -90f + (float) animation.getAnimatedValue();
            invalidate();
        });
        if (isAttachedToWindow()) {
            animator.start();
        }
        invalidate();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (animator != null && !animator.isStarted()) {
            animator.start();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        if (animator != null) {
            animator.cancel();
        }
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float inset = mInnerPadding + mThickness / 2f;
        bounds.set(inset, inset, getWidth() - inset, getHeight() - inset);
        if (rainbow) {
            paint.setColor(Color.HSVToColor(new float[]{(startAngle + 90f + 360f) % 360f, 0.8f, 0.9f}));
        }
        canvas.drawArc(bounds, startAngle, 270f, false, paint);
    }
}
