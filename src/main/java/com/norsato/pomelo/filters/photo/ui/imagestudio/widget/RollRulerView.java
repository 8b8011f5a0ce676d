/*
 * Draws a horizontal ruler and turns drags into integer value changes. Touch goes to
 * RulerScroller, which reports back through gestureListener. scrollBy adds up pixel offsets and
 * trades each full tickSpacing for one value step, then reports the value divided by 10. When a
 * scroll or fling ends, the value is moved back into [minValue, maxValue] or the offset is snapped
 * to the nearest tick. Only values that are multiples of 10 get a tick, and ticks fade with
 * distance from the center.
 */
package com.norsato.pomelo.filters.photo.ui.imagestudio.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.Nullable;

import com.norsato.pomelo.filters.photo.R;

public class RollRulerView extends View {

    private static final String TAG = "RollRulerView";

    // Defaults
    private int defaultStrokeWidth = 8;
    private int defaultMinValue = 0;
    private int defaultMaxValue = 100;
    private int defaultValue = 50;
    /**
     * Pixels per value unit. It is used as a divisor in scrollBy and drawRuler, so it must not be
     * 0.
     */
    private int defaultTickSpacing = 36;

    private int maxAlpha = 255;

    // Attributes
    private int strokeWidth;
    private int tickLength;
    private int tickColor;
    private int tickSpacing;
    private int centerDotRadius;
    private int centerColor;

    private int minValue;
    private int maxValue;
    /**
     * During a drag this can leave [minValue, maxValue]. It is clamped only in listener reports
     * and is snapped back when the scroll ends.
     */
    private int currentValue;


    private Paint tickPaint;
    private Paint centerPaint;
    private ScrollingListener scrollingListener;
    private boolean scrolling;
    private RulerScroller scroller;


    // scroll offset, less than tick spacing in magnitude
    private int scrollOffset;



    public RollRulerView(Context context) {
        this(context, null);
    }

    public RollRulerView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RollRulerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        tickPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        centerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        readAttributes(context, attrs);
    }

    /**
     * Example with spacing 36: offset 10 plus 70 makes 80, so the value drops by 2 and 8 px
     * remain. Integer division truncates toward zero, so -80 raises the value by 2 and leaves -8.
     * A positive offset lowers the value, and the listener gets value/10f, for example 55 → 5.5.
     */
    private void scrollBy(int offset) {
        scrollOffset += offset;
        int tickDelta = scrollOffset / tickSpacing;
        if (tickDelta != 0) {
            currentValue -= tickDelta;
            scrollOffset -= tickDelta * tickSpacing;
            if (scrollingListener != null) {
                int value = currentValue;
                value = Math.max(minValue, value);
                value = Math.min(maxValue, value);
                scrollingListener.onValueChanged(this, value / 10f);
            }
        }
        invalidate();
    }

    private void drawCenterDot(Canvas canvas, int width, int height) {
        float cx = width / 2f;
        // Centered vertically in the space above the ticks, which take the bottom tickLength
        // pixels.
        float cy = (height - tickLength) / 2f;
        canvas.drawPoint(cx, cy, centerPaint);
        canvas.drawCircle(cx, cy, centerDotRadius, centerPaint);
    }

    /**
     * Each index draws one tick right and one left of the center, so at i=0 the center tick is
     * drawn twice. Lines run up tickLength from the bottom of the content area.
     */
    private void drawTicks(Canvas canvas, int count, int offset, int value, int width, int height) {
        int baseLY = height + getPaddingTop();
        for (int i = 0; i < count; i++) {
            float x = width / 2f + tickSpacing * i + offset;
            int tickValue = value + i;
            if (x <= width && tickValue >= minValue && tickValue <= maxValue && tickValue % 10 == 0) {
                tickPaint.setColor(tickColor);
                tickPaint.setStrokeWidth(strokeWidth);

                tickPaint.setAlpha(getTickAlpha(count, i));
                canvas.drawLine(x, baseLY, x, baseLY - tickLength, tickPaint);
            }
            x = width / 2f - tickSpacing * i + offset;
            tickValue = value - i;
            if (x > getPaddingLeft() && tickValue >= minValue && tickValue <= maxValue && tickValue % 10 == 0) {
                tickPaint.setStrokeWidth(strokeWidth);
                tickPaint.setColor(tickColor);

                tickPaint.setAlpha(getTickAlpha(count, i));
                canvas.drawLine(x, baseLY, x, baseLY - tickLength, tickPaint);
            }
        }
    }

    private void drawRuler(Canvas canvas, int width, int height) {
        // Covers half the width on each side, plus 2 extra for the offset. Width 720 and spacing
        // 36 give ceil(10)+2 = 12.
        int tickCount = (int) Math.ceil((width / 2f / tickSpacing)) + 2;
        drawTicks(canvas, tickCount, scrollOffset, currentValue, width, height);

    }

    private int getTickAlpha(int count, int index) {
        // Integer steps: count 12 gives step 21, so the alpha runs from 252 at the center to 21 at
        // the last index. It never reaches 0.
        int alphaDelta = maxAlpha / count;
        return alphaDelta * (count - index);
    }

    private void readAttributes(Context context, AttributeSet attrs) {
        // gestureListener is a field initializer, so it is already set here because initializers
        // run before the constructor body.
        scroller = new RulerScroller(context, gestureListener);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.RollRulerView);
        // Styleable entries are read by index, with defaults of 8 px stroke, 36 px spacing, value
        // 50 and range 0..100.
        strokeWidth = typedArray.getDimensionPixelOffset(6, defaultStrokeWidth);
        tickLength = typedArray.getDimensionPixelOffset(5, 0);
        tickPaint.setStrokeWidth(strokeWidth);
        tickColor = typedArray.getColor(3, Color.BLACK);
        tickSpacing = typedArray.getDimensionPixelOffset(4, defaultTickSpacing);

        currentValue = typedArray.getInteger(0, defaultValue);
        maxValue = typedArray.getInteger(7, defaultMaxValue);
        minValue = typedArray.getInteger(8, defaultMinValue);

        centerDotRadius = typedArray.getDimensionPixelOffset(2, 0);
        centerColor = typedArray.getColor(1, Color.BLACK);
        typedArray.recycle();
        centerPaint.setColor(centerColor);
    }

    private void notifyScrollEnd() {
        if (scrollingListener != null) {
            scrollingListener.onScrollEnd(this);
        }
    }

    private void notifyScrollStart() {
        if (scrollingListener != null) {
            scrollingListener.onScrollStart(this);
        }
    }

    /**
     * Returns true when a snap-back was started, so the end handlers skip their own steps.
     * Example: min 0, spacing 36, value -3 gives delta -108, and scroll(108, 100) is started.
     */
    private boolean snapBackIfOutOfRange() {
        int delta = 0;
        if (currentValue < minValue) {
            delta = (currentValue - minValue) * tickSpacing;
        } else if (currentValue > maxValue) {
            delta = (currentValue - maxValue) * tickSpacing;
        }

        if (delta == 0) return false;

        // Cleared first so that the snap distance is made of whole ticks only.
        scrollOffset = 0;
        scroller.scroll(-delta, 100);
        return true;

    }


    RulerScroller.ScrollCallback gestureListener = new RulerScroller.ScrollCallback() {
        @Override
        public void onScrollEnd() {
            // During a snap-back, scrolling stays true and the end is not reported yet. The snap's
            // own end callback reports it.
            if (snapBackIfOutOfRange()) return;
            if (scrolling) {
                notifyScrollEnd();
                scrolling = false;
            }
            scrollOffset = 0;
            invalidate();
        }

        @Override
        public void onFlingEnd() {
            if (snapBackIfOutOfRange()) return;
            // snap to the nearest tick
            if (Math.abs(scrollOffset) > 1) {
                if (scrollOffset < -tickSpacing / 2) {
                    scroller.scroll(scrollOffset + tickSpacing, 0);
                } else if (scrollOffset > tickSpacing / 2) {
                    scroller.scroll(scrollOffset - tickSpacing, 0);
                } else {
                    scroller.scroll(scrollOffset, 0);
                }
            }
        }

        @Override
        public void onScrollStart() {
            scrolling = true;
            notifyScrollStart();
        }

        @Override
        public void onScroll(int offset) {
            scrollBy(offset);
        }
    };


    public int getMaxValue() {
        return maxValue;
    }

    public int getMinValue() {
        return minValue;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        int height = getHeight() - getPaddingTop() - getPaddingBottom();
        drawRuler(canvas, width, height);
        drawCenterDot(canvas, width, height);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A disabled ruler still consumes touches but never scrolls.
        if (!isEnabled()) {
            return true;
        }

        return scroller.onTouchEvent(event);
    }

    /**
     * Sets the value without clamping or notifying the listener, and drops any part-tick offset.
     */
    public void setValueRange(int value, int minValue, int maxValue) {
        currentValue = value;
        this.minValue = minValue;
        this.maxValue = maxValue;
        scrollOffset = 0;
        invalidate();
    }

    public void setScrollingListener(ScrollingListener listener) {
        scrollingListener = listener;
    }

    public interface ScrollingListener {
        void onScrollStart(RollRulerView ruler);

        /**
         * value is the clamped ruler value divided by 10.
         */
        void onValueChanged(RollRulerView ruler, float value);

        void onScrollEnd(RollRulerView ruler);
    }
}
