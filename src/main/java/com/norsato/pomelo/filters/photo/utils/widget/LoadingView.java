/*
 * Draws a circular progress indicator: a thin white ring with a filled pie wedge growing clockwise
 * from the top. setProgress takes a percentage, turns it into degrees and animates the drawn sweep
 * from its current value with a single reused ValueAnimator; each frame stores the value in
 * progress and redraws.
 */
package com.norsato.pomelo.filters.photo.utils.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.norsato.pomelo.filters.photo.utils.DeviceUtils;

public class LoadingView extends View {

    private static final int MIN_DURATION = 200;
    /**
     * Inset of the wedge inside the ring; at 0 dp the wedge uses the same oval as the ring.
     */
    private int gapWidth = DeviceUtils.dpToPx(0);
    private ValueAnimator animator;
    private Paint paint;
    /**
     * Holds the sweep in degrees (0 to 360 for 0 to 100 percent), not a percentage.
     */
    public int progress = 0;
    private int strokeWidth = DeviceUtils.dpToPx(1f);

    public LoadingView(Context context) {
        super(context);
        initPaint();
    }

    public LoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaint();
    }

    public LoadingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaint();
    }

    private void initPaint() {
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(Color.WHITE);
    }

    void updateProgress(ValueAnimator animation) {
        progress = (int) animation.getAnimatedValue();
        invalidate();
    }

    private void ensureAnimator() {
        if (animator == null) {
            // Start value is a placeholder; setProgress sets real values before each start.
            animator = ValueAnimator.ofInt(0);
            animator.addUpdateListener(this::updateProgress);
        }
    }

    /**
     * Starts from the shown sweep so an interrupted animation continues smoothly. Example: 50
     * percent gives 180 degrees; from 90 degrees the change is 90, so duration is 90 * 200 / 360 =
     * 50 ms, and a full circle takes 200 ms.
     */
    public void setProgress(int progress) {
        // Percentage converted to a sweep angle in degrees
        int value = (int) (360 * progress / 100F);
        ensureAnimator();
        if (animator.isRunning()) {
            animator.cancel();
        }
        animator.setIntValues(this.progress, value);
        animator.setDuration((long) (Math.abs(value - this.progress) * MIN_DURATION / 360F));
        animator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth();
        int height = getHeight();

        paint.setStrokeWidth(strokeWidth);
        paint.setStyle(Paint.Style.STROKE);
        // Insetting the oval by the stroke width keeps the stroke inside the view bounds.
        canvas.drawArc(strokeWidth, strokeWidth, width - strokeWidth, height - strokeWidth,
                0, 360, false, paint);

        paint.setStyle(Paint.Style.FILL);
        // Starts at -90 degrees (top) with useCenter true, so the sweep is filled as a pie slice.
        canvas.drawArc(strokeWidth + gapWidth, strokeWidth + gapWidth, width - strokeWidth - gapWidth,
                height - strokeWidth - gapWidth, -90, progress, true, paint);
    }
}
