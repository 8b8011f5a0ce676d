package com.norsato.pomelo.filters.photo.utils.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

/**
 * A row of dots, one per page, centered in the view. The dot of the current page is drawn in the
 * select colour and {@code ratio} times as wide as the others (a pill when the ratio is above 1).
 */
public class CirclePageIndicator extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF dot = new RectF();
    private int size;
    private int position;
    private float radius = 8;
    private float ratio = 1;
    private int selectColor = 0xFFFFFFFF;
    private int unSelectColor = 0x80FFFFFF;

    public CirclePageIndicator(Context context) {
        this(context, null);
    }

    public CirclePageIndicator(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CirclePageIndicator(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setSize(int size) {
        this.size = size;
        invalidate();
    }

    public void setPosition(int position) {
        this.position = position;
        invalidate();
    }

    public void setRadius(float radius) {
        this.radius = radius;
        invalidate();
    }

    public void setRatio(float ratio) {
        this.ratio = ratio;
        invalidate();
    }

    public void setUnSelectColor(int color) {
        this.unSelectColor = color;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (size <= 0) {
            return;
        }
        float gap = radius;
        float selectedWidth = radius * 2 * ratio;
        float total = (size - 1) * (radius * 2 + gap) + selectedWidth;
        float left = (getWidth() - total) / 2f;
        float centerY = getHeight() / 2f;
        for (int i = 0; i < size; i++) {
            float width = i == position ? selectedWidth : radius * 2;
            paint.setColor(i == position ? selectColor : unSelectColor);
            dot.set(left, centerY - radius, left + width, centerY + radius);
            canvas.drawRoundRect(dot, radius, radius, paint);
            left += width + gap;
        }
    }
}
