package com.norsato.pomelo.filters.photo.utils.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * A text view that draws its text with an outline under the fill, so a name stays readable over a
 * thumbnail.
 */
public class StrokeTextView extends AppCompatTextView {

    private static final int STROKE_COLOR = 0x66000000;
    private boolean drawingStroke;

    public StrokeTextView(Context context) {
        super(context);
    }

    public StrokeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public StrokeTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Paint paint = getPaint();
        ColorStateList fillColor = getTextColors();
        Paint.Style fillStyle = paint.getStyle();
        float fillWidth = paint.getStrokeWidth();
        // The outline pass: the same text, stroked, in the outline colour.
        drawingStroke = true;
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(getTextSize() / 8f);
        setTextColor(STROKE_COLOR);
        super.onDraw(canvas);
        // The fill pass on top.
        paint.setStyle(fillStyle);
        paint.setStrokeWidth(fillWidth);
        setTextColor(fillColor);
        drawingStroke = false;
        super.onDraw(canvas);
    }

    @Override
    public void invalidate() {
        // setTextColor during onDraw asks for a redraw; the two passes need none.
        if (!drawingStroke) {
            super.invalidate();
        }
    }
}
