/*
 * ImageView that can pin its image to the start, center or end of each axis. The image is scaled
 * uniformly to fill the view and crop the longer side. setFrame rebuilds a scale-and-translate
 * matrix on each layout and onDraw applies it, except when both axes are centered and ImageView
 * draws normally.
 */
package com.norsato.pomelo.filters.photo.utils;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.norsato.pomelo.filters.photo.R;

public class ExtraScaleTypeImageView extends ImageView {

    private Matrix matrix;
    @AlignMode
    private int horizontalMode = AlignMode.MODE_CENTER;
    @AlignMode
    private int verticalMode = AlignMode.MODE_CENTER;

    public ExtraScaleTypeImageView(Context context) {
        super(context);
    }

    public ExtraScaleTypeImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ExtraScaleTypeImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.ExtraScaleTypeImageView, defStyleAttr, 0);
        // Both modes default to center when the attribute is absent; the TypedArray is recycled
        // once read.
        horizontalMode = array.getInt(R.styleable.ExtraScaleTypeImageView_extraScale_horizontalMode, horizontalMode);
        verticalMode = array.getInt(R.styleable.ExtraScaleTypeImageView_extraScale_verticalMode, verticalMode);
        array.recycle();
    }

    private void updateMatrix() {
        if (getDrawable() == null) {
            return;
        }

        float dx = 0, dy = 0;
        final int measuredWidth = getWidth();
        final int measuredHeight = getHeight();

        final int imageWidth = getDrawable().getIntrinsicWidth();
        final int imageHeight = getDrawable().getIntrinsicHeight();
        // Bounds are set to the intrinsic size so the drawable paints in image coordinates, which
        // the matrix then maps.
        getDrawable().setBounds(0, 0, imageWidth, imageHeight);

        float sx, sy;
        // The cross products compare aspect ratios without dividing. E.g. a 300x100 image in a
        // 200x100 view: 30000 > 20000, so the scale is 100 / 100 = 1 and the centered dx is (200 -
        // 300) * 0.5 = -50.
        if (imageWidth * measuredHeight > measuredWidth * imageHeight) {
            sx = sy = (float) measuredHeight / (float) imageHeight;
            dx = (measuredWidth - imageWidth * sx) * 0.5f;
        } else {
            sx = sy = (float) measuredWidth / (float) imageWidth;
            dy = (measuredHeight - imageHeight * sy) * 0.5f;
        }

        // Mode 2 doubles the centered offset and mode 0 zeroes it. In the example, mode 2 gives dx
        // = -100, so the image's right edge is flush with the view. Mode 0 gives 0, so the left
        // edge is flush.
        if (2 == horizontalMode) {
            dx *= 2;
        } else if (0 == horizontalMode) {
            dx = 0;
        }
        if (2 == verticalMode) {
            dy *= 2;
        } else if (0 == verticalMode) {
            dy = 0;
        }

        // The matrix is created on the first layout with a drawable and is reused after reset.
        if (null == matrix) {
            matrix = new Matrix();
        }
        matrix.reset();
        matrix.postScale(sx, sy);
        matrix.postTranslate(dx, dy);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Both axes centered leaves drawing to ImageView, which uses its own scale type, not this
        // matrix.
        if (horizontalMode == AlignMode.MODE_CENTER && verticalMode == AlignMode.MODE_CENTER) {
            super.onDraw(canvas);
            return;
        }

        Drawable drawable = getDrawable();

        if (null != drawable) {
            if (null != matrix) {
                // If no drawable was present at the last layout there is no matrix, so the
                // drawable is drawn unscaled at the origin.
                canvas.concat(matrix);
            }
            drawable.draw(canvas);
        }
    }

    @Override
    protected boolean setFrame(int l, int t, int r, int b) {
        boolean res = super.setFrame(l, t, r, b);
        // Runs after the new frame is stored, so getWidth and getHeight in updateMatrix return the
        // new size.
        updateMatrix();
        return res;
    }

    //<editor-fold desc="Align mode">
    @interface AlignMode {

        /**
         * These values match the literal 0 and 2 checks in updateMatrix and the integer attributes
         * read in the constructor.
         */
        int MODE_START = 0;
        int MODE_CENTER = 1;
        int MODE_END = 2;
    }
    //</editor-fold>
}
