/*
 * Draws pageCount dots of radius 3 dp, 12 dp apart center to center, in a row centered across the
 * view and on its vertical middle. The dot at currentPageIndex gets the active color and the
 * others the inactive one, with a single Paint recolored per dot. An index outside 0..pageCount -
 * 1 leaves every dot inactive.
 */
package com.norsato.pomelo.filters.photo.utils.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.norsato.pomelo.filters.photo.utils.DeviceUtils;

public class PagerIndicatorView extends View {

    /**
     * ARGB colors: inactive is light grey at about half alpha, active is opaque white.
     */
    private static final int COLOR_INACTIVE = 0x80C4C4C4;
    private static final int COLOR_ACTIVE = 0xFFFFFFFF;

    private Paint dotPaint;

    private int pageCount;
    private int currentPageIndex;

    private int dotRadius = DeviceUtils.dpToPx(3f);
    private int dotSpacing = DeviceUtils.dpToPx(12f);

    public PagerIndicatorView(Context context) {
        this(context, null);
    }

    public PagerIndicatorView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PagerIndicatorView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        dotPaint = new Paint();
        dotPaint.setAntiAlias(true);
    }

    private void drawDot(Canvas canvas, int index, int left) {
        if (currentPageIndex == index) {
            dotPaint.setColor(COLOR_ACTIVE);
        } else {
            dotPaint.setColor(COLOR_INACTIVE);
        }
        canvas.drawCircle(left, getHeight() / 2f, dotRadius, dotPaint);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Each dot is drawn at the current left as its center. For example, width 300, spacing 36
        // and 3 pages put centers at 114, 150 and 186.
        int allWidth = (pageCount - 1) * (dotSpacing);
        int left = (getWidth() - allWidth) / 2;
        for (int i = 0; i < pageCount; i++) {
            drawDot(canvas, i, left);
            left += dotSpacing;
        }
    }

    public void setCurrentPageIndex(int currentPageIndex) {
        this.currentPageIndex = currentPageIndex;
        invalidate();
    }

    public void setPageCount(int pageCount) {
        // Stores the count without invalidating, so the new row appears at the next redraw, for
        // example after setCurrentPageIndex.
        this.pageCount = pageCount;
    }
}
