/*
 * Draws a thirds grid over the camera preview. Two vertical lines always split the width into
 * thirds. Two horizontal lines split either the full height, when previewRatio is 0, or a
 * width-tall band that starts width/6 from the top, for any other ratio.
 */
package com.norsato.pomelo.filters.photo.camera2.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

import com.norsato.pomelo.filters.photo.camera2.config.CameraConstants;
import com.norsato.pomelo.filters.photo.utils.DensityUtils;

public class CameraGridView extends View {
    // 格子线的颜色
    private static final int GRID_COLOR = 0x80ffffff;
    // 格子View的画笔
    private Paint gridPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    // 预览比例
    private @CameraConstants.PreviewRatio
    int previewRatio = 0;

    public CameraGridView(Context context) {
        this(context, null);
    }

    public CameraGridView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // Lines are 1dp thick in half-transparent white.
        gridPaint.setStrokeWidth(DensityUtils.dp2px(1));
        gridPaint.setColor(GRID_COLOR);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (previewRatio == 0) {
            // 横向两条线
            canvas.drawLine(
                    0,
                    getHeight() / 3F,
                    getWidth(),
                    getHeight() / 3F,
                    gridPaint);

            canvas.drawLine(
                    0,
                    getHeight() / 3F * 2F,
                    getWidth(),
                    getHeight() / 3F * 2F,
                    gridPaint);
        } else {
            // For a 1080 px wide view, the lines fall at y = 180 + 360 = 540 and y = 180 + 720 =
            // 900, the thirds of a 1080 px band from y = 180 to y = 1260.
            canvas.drawLine(
                    0,
                    getWidth() / 6F + getWidth() / 3F,
                    getWidth(),
                    getWidth() / 6F + getWidth() / 3F,
                    gridPaint);

            canvas.drawLine(
                    0,
                    getWidth() / 6F + getWidth() * 2 / 3F,
                    getWidth(),
                    getWidth() / 6F + getWidth() * 2 / 3F,
                    gridPaint);
        }


        // 竖向两条线
        canvas.drawLine(
            getWidth() / 3F,
                0,
                getWidth() / 3F,
                getHeight(),
                gridPaint);

        canvas.drawLine(
            getWidth() / 3F * 2F,
                0,
                getWidth() / 3F * 2F,
                getHeight(),
                gridPaint);
    }

    /**
     * 设置预览比例
     *
     * @param ratio 宽高比
     */
    public void setPreviewRatio(@CameraConstants.PreviewRatio int ratio) {
        // Any ratio other than 0 selects the band layout, and invalidate redraws the grid with it.
        previewRatio = ratio;
        invalidate();
    }
}
