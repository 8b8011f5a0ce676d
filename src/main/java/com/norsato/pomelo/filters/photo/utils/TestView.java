/*
 * Draws a strip of five coloured bars. The bar nearest the red centre line is widest and becomes
 * selected, and the widths change as the user drags. Touches go to a GestureHelper. Its listener
 * moves offset on scroll, stops any animation on down and snaps on up. onDraw works out every bar
 * width from offset and centers, and updates selectedIndex as it draws. snapToNearest then
 * animates offset to -centers[selectedIndex]. Dragging past either end makes the edge bar shrink.
 */
package com.norsato.pomelo.filters.photo.utils;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import androidx.annotation.Nullable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

public class TestView extends ImageView {

    private Paint paint;

    private int[] colors = new int[]{
            Color.BLACK, Color.BLUE, Color.WHITE, Color.YELLOW, Color.GREEN
    };

    private int barCount = 5;
    private int minWidth = DeviceUtils.dpToPx(45.0F);
    private int maxWidth = DeviceUtils.dpToPx(60.0F);
    /**
     * This is the width of an unselected bar, chosen so that one max-width bar plus four of these
     * is about five min-width bars. At 1 px per dp it is (45*5-60)/4 = 41 after integer division.
     */
    private int itemStep = (minWidth * barCount - maxWidth) / (barCount - 1);

    private int[] centers = new int[barCount];
    private int selectedIndex;

    private float offset = 0;

    private GestureHelper gestureHelper;

    public TestView(Context context) {
        this(context, null);
    }

    public TestView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TestView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        gestureHelper = new GestureHelper(context, new GestureHandler());
        for (int i = 0; i < barCount; i++) {
            // Gives each bar's centre, measured from the strip's left edge, when that bar is the
            // one at full width. At 1 px per dp this is 30 + 41*i, giving 30, 71, 112, 153, 194.
            centers[i] = maxWidth / 2 + (itemStep * i);
        }
        // onDraw places the strip's left edge at width/2 + offset, so this starts with the first
        // bar's centre under the midline.
        offset = -centers[0];
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStrokeWidth(DeviceUtils.dpToPx(2.0F));
    }

    private ValueAnimator animator;

    private void onOffsetAnimated(ValueAnimator animator) {
        offset = (float) animator.getAnimatedValue();
        invalidate();
    }

    private void drawBar(Canvas canvas, float left, int widthIndex, float width) {
        paint.setColor(colors[widthIndex]);
        canvas.drawRect(left, 0, left + width, getHeight(), paint);
    }

    private boolean isOutOfBounds() {
        // This is true once the midline lies left of the first centre or right of the last one.
        return -offset < centers[0] || -offset > centers[barCount - 1];
    }

    private void snapToNearest() {
        cancelAnimation();
        float offset1 = -centers[selectedIndex];
        float offset0 = offset;
        // If the offset is already in place, no animator is started.
        if (offset0 == offset1) return;

        animator = ValueAnimator.ofFloat(offset0, offset1);
        animator.addUpdateListener(this::onOffsetAnimated);
        animator.setDuration(150);
        animator.start();
    }

    private void cancelAnimation() {
        if (animator != null && animator.isRunning()) {
            animator.cancel();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (isOutOfBounds()) {
            // Scrolled past the first or last bar: the edge bar shrinks, the others share the rest.
            paint.setColor(Color.RED);
            // The edge bar is the one whose centre was passed.
            int index = -offset < centers[0] ? 0 : barCount - 1;
            float deltaOffset = Math.abs(-offset - centers[index]);

            // The edge bar narrows linearly, from maxWidth at no overshoot to minWidth at half of
            // maxWidth. At 1 px per dp, an overshoot of 15 gives 60-15*15/30 = 52.5.
            float currentWidth = maxWidth - (maxWidth - minWidth) * deltaOffset / (maxWidth / 2f);
            // The other bars split what is left so the total stays five minWidths. For example,
            // (225-52.5)/4 = 43.125.
            float itemWidth = (minWidth * barCount - currentWidth) / (barCount - 1);

            float left = getWidth() / 2f + offset;
            for (int i = 0; i < barCount; i++) {
                float width = i == index ? currentWidth : itemWidth;
                drawBar(canvas, left, i, width);
                left += width;
            }
            selectedIndex = index;
        } else {
            float left = getWidth() / 2f + offset;
            for (int i = 0; i < barCount; i++) {
                float deltaOffset = Math.abs(-offset - centers[i]);
                float currentWidth;
                // A bar more than one step from the midline stays at itemStep. A closer bar grows
                // linearly, reaching maxWidth when it is centred.
                if (deltaOffset > itemStep) {
                    currentWidth = itemStep;
                } else {
                    // A bar within half a step of the midline (integer half) becomes the selection
                    // that snapToNearest will use.
                    if (deltaOffset <= itemStep / 2) selectedIndex = i;
                    currentWidth = maxWidth - (maxWidth - itemStep) * deltaOffset / itemStep;
                }
                drawBar(canvas, left, i, currentWidth);
                left += currentWidth;
            }
        }
        paint.setColor(Color.RED);
        // The centre marker reaches 10 dp past the top and bottom of the view.
        canvas.drawLine(getWidth() / 2f, 0 - DeviceUtils.dpToPx(10.0F), getWidth() / 2f, getHeight() + DeviceUtils.dpToPx(10.0F), paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        gestureHelper.onTouchEvent(event);
        // Returning true keeps later events of the gesture coming to this view.
        return true;
    }

    private class GestureHandler extends GestureHelper.SimpleGestureListener {

        float startOffset;

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            int max = minWidth * barCount;
            // The offset comes from the total drag since the down event, not from the per-event
            // distanceX.
            offset = startOffset + (e2.getX() - e1.getX());
            // The offset is held between -5*minWidth and 0. For example, at 1 px per dp that is
            // -225 to 0.
            offset = MathUtils.clampFloat(offset, -max, 0.0F);
            invalidate();
            return super.onScroll(e1, e2, distanceX, distanceY);
        }

        @Override
        public boolean onUp(MotionEvent event) {
            // The snap uses the selectedIndex set by the last onDraw.
            snapToNearest();
            return super.onUp(event);
        }

        @Override
        public boolean onDown(MotionEvent e) {
            // A running snap is stopped here, and the drag resumes from wherever the animation had
            // reached.
            startOffset = offset;
            cancelAnimation();
            return super.onDown(e);
        }
    }
}
