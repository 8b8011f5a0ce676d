/*
 * Draws the labels in a column around the view's centre, shifted by one pixel offset that both
 * touch and an OverScroller move. A drag changes the offset directly, clamped between the first
 * and last item. Release or cancel starts a scroll to the nearest item; computeScroll advances it
 * each frame and, when it finishes, reports the item there through settle. setCenterItem jumps to
 * an item and reports it at once.
 */
package com.norsato.pomelo.filters.photo.utils.decoration;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.OverScroller;

import java.util.ArrayList;
import java.util.List;

/**
 * A vertical wheel of labels. Dragging scrolls it; on release it settles on the nearest item and
 * reports that item, the one in the center, to its listener.
 */
public class SelectWheelView extends View {

    public interface OnCenterItemChangedListener {
        void onCenterItemChanged(Object item);
    }

    /**
     * This is the default height in items, and half of it (2.5 items) is how far the fade reaches.
     */
    private static final int VISIBLE_ITEMS = 5;
    private static final int CENTER_COLOR = 0xFF333333;
    private static final int SIDE_COLOR = 0xFFBBBBBB;

    private final List<String> labels = new ArrayList<>();
    private final List<Object> items = new ArrayList<>();
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final OverScroller scroller;
    private final int itemHeight;
    private OnCenterItemChangedListener listener;
    /**
     * -1 until the first item is added; addItem then sets it to 0 without telling the listener.
     */
    private int centerIndex = -1;
    /** Offset of the wheel in pixels: item i is centered when offset == i * itemHeight. */
    private int offset;
    private float lastY;

    public SelectWheelView(Context context) {
        this(context, null);
    }

    public SelectWheelView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SelectWheelView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        scroller = new OverScroller(context);
        // 44 dp per item, converted to pixels once; offsets and positions below are all in these
        // pixels.
        itemHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 44,
                getResources().getDisplayMetrics());
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16,
                getResources().getDisplayMetrics()));
    }

    public void setOnCenterItemChangedListener(OnCenterItemChangedListener listener) {
        this.listener = listener;
    }

    public void addItem(String label, Object item) {
        labels.add(label);
        items.add(item);
        if (centerIndex < 0) {
            centerIndex = 0;
        }
        invalidate();
    }

    /** Centers the item at {@code index}; an index outside the items is ignored. */
    public void setCenterItem(int index) {
        if (index < 0 || index >= items.size()) {
            return;
        }
        scroller.forceFinished(true);
        offset = index * itemHeight;
        // Reports the item to the listener at once, even if it was already centred.
        settle(index);
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(itemHeight * VISIBLE_ITEMS, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float centerY = getHeight() / 2f;
        // Half of ascent plus descent, negated, centres each label vertically on its y.
        float baseline = -(textPaint.ascent() + textPaint.descent()) / 2f;
        for (int i = 0; i < labels.size(); i++) {
            // Item i sits i item heights below the centre, less the offset. For example,
            // itemHeight 132 and offset 264 put item 2 on the centre.
            float y = centerY + i * itemHeight - offset;
            if (y < -itemHeight || y > getHeight() + itemHeight) {
                continue;
            }
            // Distance in units of 2.5 items, capped at 1, so alpha falls from 255 to 102. Two
            // items away gives 0.8 and alpha 132. setAlpha comes after setColor because setColor
            // also sets the alpha.
            float distance = Math.min(1f, Math.abs(y - centerY) / (itemHeight * (VISIBLE_ITEMS / 2f)));
            textPaint.setColor(Math.abs(y - centerY) < itemHeight / 2f ? CENTER_COLOR : SIDE_COLOR);
            textPaint.setAlpha((int) (255 * (1f - 0.6f * distance)));
            canvas.drawText(labels.get(i), getWidth() / 2f, y + baseline, textPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                scroller.forceFinished(true);
                lastY = event.getY();
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                // Moving the finger up raises the offset and brings later items toward the centre.
                offset = clamp((int) (offset + lastY - event.getY()));
                lastY = event.getY();
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // The nearest item by rounding. Offset 300 with itemHeight 132 gives 2.27, so item
                // 2, and the scroll moves by 264 − 300 = −36. With no items the target is 0.
                int target = Math.round(offset / (float) itemHeight);
                target = Math.max(0, Math.min(items.size() - 1, target));
                scroller.startScroll(0, offset, 0, target * itemHeight - offset);
                postInvalidateOnAnimation();
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            offset = scroller.getCurrY();
            postInvalidateOnAnimation();
            // Settles on the frame the scroller finishes; settle ignores an index outside the
            // items.
            if (scroller.isFinished() && itemHeight > 0) {
                settle(Math.round(offset / (float) itemHeight));
            }
        }
    }

    private int clamp(int value) {
        return Math.max(0, Math.min(Math.max(0, items.size() - 1) * itemHeight, value));
    }

    private void settle(int index) {
        if (index < 0 || index >= items.size()) {
            return;
        }
        centerIndex = index;
        if (listener != null) {
            listener.onCenterItemChanged(items.get(index));
        }
    }
}
