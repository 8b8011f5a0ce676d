/*
 * Draws a horizontal ruler whose ticks scroll under a fixed centre indicator, turning drags into
 * whole-number changes of currentValue. The gesture detector passes pixel distances to scrollBy.
 * Each whole tickSpacing of accumulated offset changes the value by one, and the listener gets the
 * value clamped to the range and divided by 10. Leftover pixels stay in scrollOffset and shift the
 * drawn ticks. If a drag or fling ends outside the range, snapToBounds starts a scroll back;
 * otherwise the offset is cleared. Ticks are drawn only for multiples of 10 inside the range,
 * fading with distance from the centre.
 */
package com.norsato.pomelo.filters.photo.imagestudio.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.norsato.pomelo.filters.photo.R;

/**
 * 刻度尺 View。
 * 以当前值为原点，向两边绘制刻度；超出可绘制区域的刻度不绘制。
 */
public class RollRulerView extends View {

    private static final String LOG_TAG = "RollRulerView";

    /**
     * onScroll receives the clamped value divided by 10. onScrollStart fires when a drag begins,
     * and onScrollEnd fires when a drag ends inside the range.
     */
    public interface ScrollListener {
        void onScrollStart(RollRulerView view);
        void onScroll(RollRulerView view, float value);
        void onScrollEnd(RollRulerView view);
    }

    /**
     * 点画笔宽度
     */
    private int strokeWidth;
    /**
     * Fallbacks used when the layout leaves the matching attribute unset.
     */
    private int defaultStrokeWidth = 8;

    /**
     * 刻度高度
     */
    private int bottomOffset;

    /**
     * 最小值
     */
    private int minValue;
    private int defaultMinValue = 0;

    /**
     * 最大值
     */
    private int maxValue;
    private int defaultMaxValue = 100;

    /**
     * 当前值
     */
    private int currentValue;
    private int defaultCurrentValue = 50;

    /**
     * 刻度间距
     */
    private int tickSpacing;
    /**
     * Pixels per value unit: dragging one spacing changes the value by 1.
     */
    private int defaultTickSpacing = 36;

    /**
     * 刻度颜色
     */
    private int tickColor;

    /**
     * 最大alpha 值
     */
    private int maxAlpha = 255;

    /**
     * Radius and colour of the circle drawn at the ruler's centre.
     */
    private int indicatorRadius;
    private int indicatorColor;

    /**
     * 刻度画笔
     */
    private Paint tickPaint;
    private Paint indicatorPaint;

    /**
     * 手势滚动监听器
     */
    private RulerGestureDetector gestureDetector;

    /**
     * 滚动距离
     */
    private int scrollOffset;

    /**
     * 是否正在拖动
     */
    private boolean dragging;

    /**
     * 滚动监听器
     */
    private ScrollListener scrollListener;

    public RollRulerView(Context context) {
        this(context, null);
    }

    public RollRulerView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RollRulerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        tickPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        indicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        initAttributes(context, attrs);
    }

    /**
     * 根据分级查询指定位置的 alpha 值。
     *
     * @param totalTimes 总圈数
     * @param index      当前圈
     * @return aplha
     */
    private int computeTickAlpha(int totalTimes, int index) {
        // The division runs first. With maxAlpha 255 and totalTimes 10 each step lowers alpha by
        // 25, from 250 at index 0 to 25 at index 9.
        return maxAlpha / totalTimes * (totalTimes - index);
    }

    /**
     * 滚动改变值，并做值的相应的回调。
     *
     * @param offset 偏移距离
     */
    private void scrollBy(int offset) {
        scrollOffset += offset;
        // Integer division truncates toward zero, so only whole ticks change the value and the
        // remainder keeps its sign. Example: spacing 36 and offset 80 lower the value by 2 and
        // leave 8; offset -80 raises it by 2 and leaves -8.
        int offCount = scrollOffset / tickSpacing;

        if (offCount != 0) {
            currentValue -= offCount;
            scrollOffset -= offCount * tickSpacing;
            // 滑动监听。跟随滑动回调参数。
            if (scrollListener != null) {
                // currentValue can pass the bounds during a drag; only the reported value is
                // clamped, and it is divided by 10, so 55 is reported as 5.5.
                int value = Math.min(Math.max(minValue, currentValue), maxValue);
                scrollListener.onScroll(this, value / 10.f);
            }
        }

        invalidate();
    }

    private void initAttributes(Context context, AttributeSet attrs) {
        gestureDetector = new RulerGestureDetector(context, gestureListener);
        // The indices read below are positions in the R.styleable.RollRulerView array.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.RollRulerView);
        {
            strokeWidth = typedArray.getDimensionPixelOffset(6, defaultStrokeWidth);
            bottomOffset = typedArray.getDimensionPixelOffset(5, 0);
            tickPaint.setStrokeWidth(strokeWidth);
            tickColor = typedArray.getColor(3, Color.BLACK);
            tickSpacing = typedArray.getDimensionPixelOffset(4, defaultTickSpacing);
            // 当前值
            currentValue = typedArray.getInteger(0, defaultCurrentValue);
            maxValue = typedArray.getInteger(7, defaultMaxValue);
            minValue = typedArray.getInteger(8, defaultMinValue);
            indicatorRadius = typedArray.getDimensionPixelOffset(2, 0);
            indicatorColor = typedArray.getColor(1, Color.BLACK);
            indicatorPaint.setColor(indicatorColor);
        }
        typedArray.recycle();
    }

    private void drawRuler(Canvas canvas, int width, int height) {
        // 根据 scrollOffset 来绘制刻度。
        int count = (int) Math.ceil((width / 2.f) / tickSpacing) + 2;     // 向上取整求得 间隔数目。
        drawTicks(canvas, count, scrollOffset, currentValue, width, height);
    }

    /**
     * 绘制刻度，根据当前的偏移值来确定绘制的刻度是否可见。
     *
     * @param count  数目
     * @param offset 偏移量
     * @param value  值
     * @param width  w
     * @param height h
     */
    private void drawTicks(Canvas canvas, int count, int offset, int value, int width, int height) {
        // Bottom of the content area in view coordinates; ticks rise bottomOffset pixels from it.
        int baseLevel = height + getPaddingTop();  // 底部的基线
        // 从当前值对应的位置确定增长的刻度值
        int half = count;
        for (int i = 0; i < half; i++) {
            // 先绘制右侧的刻度
            float distX = (float) width / 2 + tickSpacing * i + offset;
            int val = value + i;
            // Only values divisible by 10 get a tick, so with spacing 36 the visible ticks are 360
            // px apart.
            if (distX <= width && val >= minValue && val <= maxValue && val % 10 == 0) {
                tickPaint.setColor(tickColor);
                tickPaint.setStrokeWidth(strokeWidth);
                tickPaint.setAlpha(computeTickAlpha(count, i));
                canvas.drawLine(distX, baseLevel, distX, baseLevel - bottomOffset, tickPaint);
            }
            // 绘制左侧刻度。判断起点刻度是否可见。
            float sDistX = (float) width / 2 - tickSpacing * i + offset;
            val = value - i;
            // The left side stops at the left padding instead of at zero.
            if (sDistX > getPaddingLeft() && val >= minValue && val <= maxValue && val % 10 == 0) {
                tickPaint.setStrokeWidth(strokeWidth);
                tickPaint.setColor(tickColor);
                tickPaint.setAlpha(computeTickAlpha(count, i));
                canvas.drawLine(sDistX, baseLevel, sDistX, baseLevel - bottomOffset, tickPaint);
            }
        }
    }

    /**
     * 超出边界时，返回到边界
     */
    private boolean snapToBounds() {
        // Overshoot in pixels is the distance in value units times the spacing. Example: value
        // 103, max 100 and spacing 36 give 108, and smoothScroll receives -108. Returning true
        // tells the callers to skip their normal end handling.
        int excessive = 0;
        // 当前值超出范围时，计算需要回退的距离。
        if (currentValue < minValue) {
            excessive = (currentValue - minValue) * tickSpacing;
        } else if (currentValue > maxValue) {
            excessive = (currentValue - maxValue) * tickSpacing;
        }
        if (excessive != 0) {
            scrollOffset = 0;
            gestureDetector.smoothScroll(-excessive, 100);
            return true;
        }
        return false;
    }

    private void notifyScrollStart() {
        if (scrollListener != null) {
            scrollListener.onScrollStart(this);
        }
    }

    private void drawIndicator(Canvas canvas, int width, int height) {
        float cx = width / 2.f;
        // The indicator sits at the horizontal centre, halfway down the space above the ticks.
        float cy = (height - bottomOffset) / 2.f;
        canvas.drawPoint(cx, cy, indicatorPaint);
        canvas.drawCircle(cx, cy, indicatorRadius, indicatorPaint);
    }

    private void notifyScrollEnd() {
        if (scrollListener != null) {
            scrollListener.onScrollEnd(this);
        }
    }

    /**
     * 手势滑动监听。
     * <ul>
     * <li>滑动开始</li>
     * <li>滑动中</li>
     * <li>滑动停止</li>
     * <li>惯性滑动</li>
     * </ul>
     */
    RulerGestureDetector.RulerGestureCallback gestureListener = new RulerGestureDetector.RulerGestureCallback() {

        @Override
        public void onDragStart() {
            // dragging controls onScrollEnd, so it fires at most once per drag.
            dragging = true;
            notifyScrollStart();
        }

        @Override
        public void onDrag(int distance) {
            scrollBy(distance);
        }

        @Override
        public void onDragEnd() {
            // When the value is out of range the snap-back scroll takes over, and the end callback
            // and offset reset are skipped here.
            if (snapToBounds()) {
                return;
            }
            if (dragging) {
                notifyScrollEnd();
                dragging = false;
            }

            // Leftover sub-tick pixels are dropped so that a tick lines up with the indicator
            // again.
            scrollOffset = 0;
            invalidate();
        }

        @Override
        public void onFling() {
            if (snapToBounds()) return;
            // Offsets within 1 px are left alone. With spacing 36 (half is 18 by integer
            // division), -20 passes 16, 20 passes -16, and 10 passes 10 to smoothScroll.
            if (Math.abs(scrollOffset) > 1) {
                if (scrollOffset < -tickSpacing / 2) {
                    gestureDetector.smoothScroll(tickSpacing + scrollOffset, 0);
                } else if (scrollOffset > tickSpacing / 2) {
                    gestureDetector.smoothScroll(scrollOffset - tickSpacing, 0);
                } else {
                    gestureDetector.smoothScroll(scrollOffset, 0);
                }
            }
        }
    };

    // 进行 setxx 后 invalidate 刷新。
    public void setValues(int currentValue, int minValue, int maxValue) {
        // Sets value and range together and drops any partial scroll; currentValue is not clamped
        // to the new range.
        this.currentValue = currentValue;
        this.minValue = minValue;
        this.maxValue = maxValue;
        this.scrollOffset = 0;
        invalidate();
    }

    public int getMaxValue() {
        return maxValue;
    }

    public int getMinValue() {
        return minValue;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // 计算总宽，总高
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        int height = getHeight() - getPaddingTop() - getPaddingBottom();

        drawRuler(canvas, width, height);
        drawIndicator(canvas, width, height);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A disabled ruler still consumes touches, so they do not reach the views behind it.
        if (!isEnabled()) {
            return true;
        }
        return gestureDetector.onTouchEvent(event);
    }

    public void setScrollingListener(ScrollListener listener) {
        // Null removes the listener; each notify step and scrollBy check for it.
        this.scrollListener = listener;
    }

}
