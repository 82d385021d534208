/*
 * Draws an indeterminate horizontal progress bar as three rectangles: a full-width background, a
 * loader bar and a 100-pixel highlight block that starts at the bar's moving edge. Each measure
 * pass records the size, rebuilds the background rectangle and restarts the animation, so the
 * animators use the latest measured width. An AnimatorSet first extends the bar from the left edge
 * to full width and then shrinks it from the left, and an end listener restarts the whole cycle.
 * Attaching the view or making it visible starts the cycle; detaching or hiding it ends the cycle.
 */
package com.galtatia.progressview;

import com.galtatia.R;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import androidx.core.content.ContextCompat;

public class IndeterminateLinearProgress extends View {

    private float viewWidth;
    private float viewHeight;
    /**
     * Current position of the moving edge in pixels, running from 0 to viewWidth.
     */
    private float indeterminateSweep;
    private int loaderColor;
    private int backgroundColor;
    private int highlightColor;

    private int count = 0;
    /**
     * Length in milliseconds of each of the two phases; the lpv_anim_duration attribute overwrites
     * it.
     */
    private int duration = 1000;


    private Paint mainPaint;
    private Paint bgPaint;
    private Paint fgPaint;

    private RectF loaderRect = new RectF(0,0,0,0);
    private RectF bgRect;
    private RectF fgRect = new RectF(0,0,0,0);

    private AnimatorSet indeterminateAnimator;
    private AttributeSet attributeSet;
    private int defStyleAttr;
    private Context context;

    public IndeterminateLinearProgress(Context context) {
        super(context);
        this.context = context;
        init();

    }

    public IndeterminateLinearProgress(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        this.context = context;
        this.attributeSet = attributeSet;
        init();

    }

    public IndeterminateLinearProgress(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        this.context = context;
        this.attributeSet = attributeSet;
        this.defStyleAttr = defStyleAttr;
        init();

    }

    /**
     * Builds one extend-then-shrink cycle. Both animators run from 0 to the viewWidth captured at
     * this point, on a decelerate curve. For example, with width 500 and duration 1000, during the
     * first 1000 ms the bar covers 0 to the sweep and grows to 500; from 1000 ms to 2000 ms it
     * covers the sweep to 500 and shrinks to nothing. In both phases the highlight spans sweep to
     * sweep + 100.
     */
    private AnimatorSet createIndeterminateAnimator() {

        ValueAnimator frontEndExtend = ValueAnimator.ofFloat(0.0f, viewWidth);
        frontEndExtend.setDuration(duration);
        frontEndExtend.setInterpolator(new DecelerateInterpolator());
        frontEndExtend.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                indeterminateSweep = (float) animation.getAnimatedValue();
                // Creates new rectangles on each frame, then invalidates so onDraw paints them.
                loaderRect = new RectF(0, 0, indeterminateSweep, viewHeight);
                fgRect = new RectF(indeterminateSweep , 0, indeterminateSweep + 100, viewHeight);
                invalidate();

            }
        });
        frontEndExtend.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                frontEndExtend.removeAllListeners();
                frontEndExtend.cancel();


            }
        });



        ValueAnimator backEndShrink = ValueAnimator.ofFloat(0.0f, viewWidth);
        backEndShrink.setDuration(duration);
        backEndShrink.setInterpolator(new DecelerateInterpolator());
        backEndShrink.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                indeterminateSweep = (float) animation.getAnimatedValue();
                loaderRect = new RectF(indeterminateSweep  , 0, viewWidth, viewHeight);
                fgRect = new RectF(indeterminateSweep , 0, indeterminateSweep + 100, viewHeight);
                invalidate();
            }
        });
        backEndShrink.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                backEndShrink.removeAllListeners();
                backEndShrink.cancel();

            }
        });

        AnimatorSet loaderAnimatorSet = new AnimatorSet();
        loaderAnimatorSet.play(frontEndExtend);
        // after(duration) delays the shrink phase by duration ms, so it starts when the extend
        // phase ends.
        loaderAnimatorSet.play(backEndShrink).after(duration);
        return loaderAnimatorSet;

    }

    private void extractAttrFromTypedArray() {
        TypedArray typedArray = getContext().getTheme().obtainStyledAttributes(attributeSet,
                R.styleable.IndeterminateLinearProgress, defStyleAttr, 0);
        // The finally block returns the array even if reading a value throws.
        try {
            duration = typedArray.getInt(R.styleable.IndeterminateLinearProgress_lpv_anim_duration, 1000);
            loaderColor = typedArray.getColor(R.styleable.IndeterminateLinearProgress_lpv_main_color, ContextCompat.getColor(context,android.R.color.holo_red_dark));
            highlightColor = typedArray.getColor(R.styleable.IndeterminateLinearProgress_lpv_highlight_color, ContextCompat.getColor(context,android.R.color.holo_red_light));
            backgroundColor = typedArray.getColor(R.styleable.IndeterminateLinearProgress_lpv_background_color, ContextCompat.getColor(context,R.color.color_bg_white));

        } finally {
            typedArray.recycle();
        }

    }
    private void init() {
        // Attributes are read first because initPaint uses the colors they set.
        extractAttrFromTypedArray();
        initPaint();
    }

    private void initPaint() {
        mainPaint = new Paint();
        mainPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        mainPaint.setColor(loaderColor);

        fgPaint = new Paint();
        fgPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        fgPaint.setColor(highlightColor);

        bgPaint = new Paint();
        bgPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        bgPaint.setColor(backgroundColor);

    }

    private void resetAnimation() {
        try {
            // Listeners are removed before cancel so that the cancelled set's end callback does
            // not start another cycle.
            if (null != indeterminateAnimator && indeterminateAnimator.isRunning()) {
                indeterminateAnimator.removeAllListeners();
                indeterminateAnimator.cancel();
            }
            indeterminateAnimator = new AnimatorSet();
            AnimatorSet loaderIndeterminateAnimator = createIndeterminateAnimator();

            // Wraps the new cycle in an outer set so that a single end listener can restart it.
            indeterminateAnimator.play(loaderIndeterminateAnimator);
            indeterminateAnimator.start();
            indeterminateAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    // Stops the finished set, which drops this listener, then starts a fresh
                    // cycle, so the animation loops until it is stopped elsewhere.
                    stopAnimation();
                    startAnimation();
                }
            });

        } catch (Exception e) {
            // Any failure while building or starting the cycle cancels whatever animator was
            // assigned, instead of rethrowing.
            if (null != indeterminateAnimator) {
                indeterminateAnimator.cancel();
            }
        }
    }


    private void startAnimation(){
        resetAnimation();
    }

    private void stopAnimation() {
        // No animator exists yet when hidden before the first measure
        if (indeterminateAnimator == null) {
            return;
        }
        // Listeners are removed first so that end and cancel cannot fire the restart listener.
        indeterminateAnimator.removeAllListeners();
        indeterminateAnimator.end();
        indeterminateAnimator.cancel();
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        startAnimation();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        stopAnimation();
    }

    @Override
    public void onDraw(Canvas canvas) {
        // Drawn back to front: background, then highlight, then the loader bar on top.
        canvas.drawRect( bgRect, bgPaint);
        canvas.drawRect( fgRect, fgPaint);
        canvas.drawRect( loaderRect, mainPaint);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Takes the spec sizes as given, whatever the measure mode.
        viewWidth = MeasureSpec.getSize(widthMeasureSpec);
        viewHeight = MeasureSpec.getSize(heightMeasureSpec);
        setMeasuredDimension((int) viewWidth, (int) viewHeight);
        bgRect = new RectF(0,0, viewWidth, viewHeight);
        // Every measure restarts the cycle with animators built for the new width.
        resetAnimation();
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        // Any value other than VISIBLE, such as INVISIBLE or GONE, stops the animation.
        if (visibility == View.VISIBLE) {
            startAnimation();
        } else {
            stopAnimation();
        }
    }

}
