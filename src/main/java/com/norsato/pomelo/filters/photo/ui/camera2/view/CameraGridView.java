/*
 * Draws a rule-of-thirds grid of two vertical and two horizontal lines over the camera preview.
 * The vertical lines always sit at thirds of the width, while the horizontal ones depend on
 * previewRatio, which setPreviewRatio sets before triggering a redraw.
 */
package com.norsato.pomelo.filters.photo.ui.camera2.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.norsato.pomelo.filters.photo.ui.camera2.support.CameraConfig;
import com.norsato.pomelo.filters.photo.utils.DeviceUtils;

public class CameraGridView extends View {

    @CameraConfig.ToggleMode
    private int previewRatio = 0;

    private Paint gridPaint;

    public CameraGridView(Context context) {
        this(context, null);
    }

    public CameraGridView(Context context, @androidx.annotation.Nullable AttributeSet attrs) {
        super(context, attrs);
        gridPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        gridPaint.setStrokeWidth(DeviceUtils.dpToPx(1.0f));
        // White at about half alpha, so the preview shows through the lines.
        gridPaint.setColor(0x80FFFFFF);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Mode 0 splits the full height into thirds.
        if (previewRatio == 0) {
            canvas.drawLine(0, getHeight() / 3.f, getWidth(), getHeight() / 3.f, gridPaint);
            canvas.drawLine(0, getHeight() / 3.f * 2, getWidth(), getHeight() / 3.f * 2, gridPaint);
        } else {
            // Any other mode places the lines at thirds of a square whose side equals the width
            // and whose top is w/6 down: for w = 1080 they fall at 180 + 360 = 540 and 180 + 720 =
            // 900.
            canvas.drawLine(0, getWidth() / 6.0f + getWidth() / 3.0f, getWidth(), getWidth() / 6f + getWidth() / 3.0f, gridPaint);
            canvas.drawLine(0, getWidth() / 6.0f + getWidth() * 2 / 3.0f, getWidth(), getWidth() / 6f + getWidth() * 2 / 3.0f, gridPaint);
        }
        canvas.drawLine(getWidth() / 3.f, 0, getWidth() / 3.f, getHeight(), gridPaint);
        canvas.drawLine(getWidth() / 3.f * 2, 0, getWidth() / 3.f * 2, getHeight(), gridPaint);
    }

    /**
     * 设置预览比例
     */
    public void setPreviewRatio(@CameraConfig.ToggleMode int previewRatio) {
        this.previewRatio = previewRatio;
        invalidate();
    }

}
