/*
 * Draws a spinner of twelve rounded spokes inside a square of size pixels and turns it with a
 * frame counter. A ValueAnimator steps frame from 0 to 11 every 800 ms and invalidates the view.
 * onDraw turns the frame into degrees (frame * 30), and drawSpokes rotates the whole wheel by that
 * angle. The spinner starts when the view is attached or becomes visible. It stops when the view
 * is detached or hidden, and the animator is thrown away at that point, so the next startAnimation
 * builds a new one. Size and color come either from XML attributes or from the three-argument
 * constructor.
 */
package com.norsato.pomelo.filters.photo.utils.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import com.norsato.pomelo.filters.photo.R;
import com.norsato.pomelo.filters.photo.utils.DeviceUtils;

/**
 * 支持支持属性动画的loading view
 */
public class XLoadingView extends View {

    private static final int SPOKE_COUNT = 12; // 默认的 spoke 个数
    /**
     * 360 / 12 = 30 degrees between neighbouring spokes; onDraw also uses it as the rotation for
     * each animation frame.
     */
    private static final int ANGLE_STEP = 360 / SPOKE_COUNT; // spoke 之间角度差

    private ValueAnimator animator;
    private Paint paint;

    /**
     * Current animation step from 0 to 11; onDraw multiplies it by ANGLE_STEP, so the wheel sits
     * at 0 to 330 degrees.
     */
    private int frame = 0;
    private int size; // view size
    private int color; // view color

    /**
     * A single shared instance so stopAnimation can detach it; each update stores the new step and
     * schedules a redraw.
     */
    private ValueAnimator.AnimatorUpdateListener updateListener = new ValueAnimator.AnimatorUpdateListener() {
        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
            frame = (int) animation.getAnimatedValue();
            invalidate();
        }
    };

    public XLoadingView(Context context) {
        this(context, null);
    }

    /**
     * Sets size (in pixels) and color directly, with no styled attributes involved.
     */
    public XLoadingView(Context context, int size, int color) {
        super(context);
        this.size = size;
        this.color = color;
        initPaint();
    }

    public XLoadingView(Context context, AttributeSet attrs) {
        // Uses the XLoadingStyle theme attribute as the default style.
        this(context, attrs, R.attr.XLoadingStyle);
    }

    public XLoadingView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // The size defaults to 32dp and the color to white.
        TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.XLoadingView, defStyle, 0);
        size = a.getDimensionPixelSize(R.styleable.XLoadingView_loading_size
                , DeviceUtils.dpToPx(32.0f));
        color = a.getInt(R.styleable.XLoadingView_loading_color, Color.WHITE);
        a.recycle();
        initPaint();
    }

    private void drawSpokes(Canvas canvas, int frame) {
        // Spoke thickness is size/12 and length is size/6, using integer division; for example, a
        // size of 96 px gives spokes 8 px thick and 16 px long.
        int height = size / 12;
        int width = size / 6;
        paint.setStrokeWidth(height);
        // Rotates the whole wheel about its centre by frame degrees before moving the origin
        // there, so each frame moves the brightest spoke one slot along.
        canvas.rotate(frame, size / 2, size / 2);
        canvas.translate(size / 2, size / 2);
        for (int i = 0; i < SPOKE_COUNT; i++) {
            canvas.rotate(ANGLE_STEP);
            // Alpha rises from 255 * 1/12 = 21 on the first spoke to 255 on the twelfth, which
            // gives the fading tail.
            paint.setAlpha((int) (255 * (i + 1) / (float) SPOKE_COUNT));
            canvas.translate(0, -size / 2 + height / 2);
            canvas.drawLine(0, 0, 0, width, paint);
            canvas.translate(0, size / 2 - height / 2);
        }
    }

    private void initPaint() {
        paint = new Paint();
        paint.setColor(color);
        paint.setAntiAlias(true);
        paint.setStrokeCap(Paint.Cap.ROUND);
    }

    /**
     * Builds the animator lazily; if one exists but is not started, it is started again; calling
     * this while already running does nothing.
     */
    public void startAnimation() {
        if (animator == null) {
            // Twelve integer steps over 800 ms with linear timing, so each step lasts about 67 ms.
            animator = ValueAnimator.ofInt(0, 11);
            animator.addUpdateListener(updateListener);
            animator.setDuration(800);
            animator.setRepeatMode(ValueAnimator.RESTART);
            animator.setRepeatCount(ValueAnimator.INFINITE);
            animator.setInterpolator(new LinearInterpolator());
            animator.start();
        } else {
            if (!animator.isStarted()) {
                animator.start();
            }
        }
    }

    /**
     * Does nothing if no animator exists; afterwards animator is null, so startAnimation creates a
     * new one.
     */
    public void stopAnimation() {
        if (animator != null) {
            animator.removeUpdateListener(updateListener);
            animator.removeAllUpdateListeners();
            animator.cancel();
            animator = null;
        }
    }

    public void setColor(int color) {
        this.color = color;
        paint.setColor(color);
        invalidate();
    }

    public void setSize(int dimension) {
        this.size = dimension;
        // drawSpokes reads size on every draw, so only the measured dimension needs to change.
        requestLayout();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        startAnimation();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        stopAnimation();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The saved layer also saves the matrix, and restoreToCount undoes the rotations and
        // translations made in drawSpokes so they don't carry into later drawing.
        int restore = canvas.saveLayer(0, 0, getWidth(), getHeight(), null, Canvas.ALL_SAVE_FLAG);
        drawSpokes(canvas, frame * ANGLE_STEP);
        canvas.restoreToCount(restore);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Ignores the parent's measure specs and always reports size by size.
        setMeasuredDimension(size, size);
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        // Any value other than VISIBLE (INVISIBLE or GONE, on this view or an ancestor) stops the
        // animator and discards it.
        if (visibility == VISIBLE) {
            startAnimation();
        } else {
            stopAnimation();
        }
    }
}
