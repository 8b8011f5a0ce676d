/*
 * Draws a one-pixel grid over the container's image once zoom is far enough past the fit-to-view
 * scale. onSizeChanged, setImageBitmap and setImageDrawable recompute fitScale from the view and
 * image sizes. Each drawLayer call reads the container's image matrix. Below the threshold it
 * restores bitmap filtering and returns. Above it, it turns filtering off, works out which rows
 * and columns and which edges are visible, and draws lines spaced by scaleX in the matrix's
 * translated space.
 */
package com.renvozo.widget.layeredimageview.layer;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.renvozo.widget.layeredimageview.AbsLayerContainer;

public class GridLayer extends BaseLayer<AbsLayerContainer> {
    private static final String TAG = "c";
    public static final float DEFAULT_GRID_SCALE = 5f;
    /**
     * setMinGridScale never lets the threshold go below this floor.
     */
    private static final float MIN_GRID_SCALE = 5f;

    private Paint gridPaint;
    private boolean gridEnabled = true;
    private float minGridScale = MIN_GRID_SCALE;
    /**
     * Stays 1 until a size or image callback supplies a positive fit scale.
     */
    private float fitScale = 1f;

    private Bitmap cachedBitmap;

    /**
     * The struct and the nine-float array are reused on every draw, so drawing allocates nothing
     * for the matrix.
     */
    private final MatrixValues matrixValues = new MatrixValues();

    private static final class MatrixValues {
        public float scaleX;
        public float scaleY;
        public float translateX;
        public float translateY;
    }

    private final float[] matrixArray = new float[9];

    private int imageWidth;
    private int imageHeight;

    private float gridLeft;
    private float gridTop;
    private float gridRight;
    private float gridBottom;

    private float scale;
    private int alpha;
    private int measuredWidth;
    private int measuredHeight;

    /**
     * Index ranges of grid lines near the viewport. The loops also bound them by the image size.
     */
    private int startColumn;
    private int endColumn;
    private int startRow;
    private int endRow;
    private long timestamp;

    public GridLayer(AbsLayerContainer container) {
        super(container);
        initPaint();
        setMinGridScale(MIN_GRID_SCALE);
    }

    private void initPaint() {
        gridPaint = new Paint();

        getContainer().setLayerType(View.LAYER_TYPE_HARDWARE, null);

        gridPaint.setColor(Color.BLACK);
        gridPaint.setStrokeWidth(0);
    }

    /**
     * Non-positive values are ignored, and values below 5 are raised to 5: 2 becomes 5, while 8
     * stays 8.
     */
    public void setMinGridScale(float scale) {
        if (scale > 0) {
            this.minGridScale = scale < 5 ? 5 : scale;
        }
    }

    private void setFitScale(float scale) {
        if (scale > 0) {
            this.fitScale = scale;
        }
    }

    /**
     * Tracks the filter state so setFilterBitmap is called only when the state changes, not on
     * every frame.
     */
    private boolean filterEnabled = true;

    private void drawGrid(Canvas canvas) {
        if (gridEnabled == false) {
            return;
        }
        getContainer().getImageMatrix().getValues(matrixArray);
        matrixValues.scaleX = matrixArray[Matrix.MSCALE_X];
        scale = matrixValues.scaleX;
        // The threshold is relative to the fit scale: with fitScale 0.5, scale 2.4 gives 4.8 and
        // no grid, while scale 2.5 gives 5 and the grid is drawn.
        if (scale / fitScale < minGridScale) {
            Drawable drawable = getContainer().getDrawable();
            if (drawable != null && filterEnabled == false) {
                // restore bitmap filter.
                drawable.setFilterBitmap(true);
                filterEnabled = true;
            }
            return;
        }
        final Drawable drawable = getContainer().getDrawable();
        if (drawable == null) {
            return;
        }
        // Pixels are drawn unfiltered while the grid is shown.
        if (drawable != null && filterEnabled == true) {
            filterEnabled = false;
            drawable.setFilterBitmap(false);
        }
        imageWidth = getContainer().getImageWidth();
        imageHeight = getContainer().getImageHeight();
        final MatrixValues matrixValues = this.matrixValues;
        matrixValues.scaleY = matrixArray[Matrix.MSCALE_Y];
        matrixValues.translateX = matrixArray[Matrix.MTRANS_X];
        matrixValues.translateY = matrixArray[Matrix.MTRANS_Y];

        // Grid opacity grows with the zoom scale, alpha = [1-255]
        alpha = (int) scale * 4;
        // The int cast applies to scale before the multiply, so scale 10.7 gives 40. From scale 64
        // the value passes 255 and the paint keeps its previous alpha.
        if (alpha <= 255 && alpha > 0) {
            gridPaint.setAlpha(alpha);
        }
        measuredWidth = getContainer().getMeasuredWidth();
        measuredHeight = getContainer().getMeasuredHeight();

        // When panned left, the range starts one column before the first visible one. With tx
        // -250, scale 10 and width 1080: start is 25-1=24 and end is 24+108+2=134.
        if (matrixValues.translateX < 0) {
            startColumn = (int) (Math.abs(matrixValues.translateX) / scale);
            startColumn -= 1;
            endColumn = startColumn + (int) ((float) measuredWidth / scale);
            endColumn += 2;
        } else {
            startColumn = 0;
            endColumn = (int) ((float) (measuredWidth - matrixValues.translateX) / scale);
            endColumn += 2;
        }

        if (matrixValues.translateY < 0) {
            startRow = (int) (Math.abs(matrixValues.translateY) / scale);
            startRow -= 1;
            endRow = startRow + (int) ((float) measuredHeight / scale);
            endRow += 2;
        } else {
            startRow = 0;
            endRow = (int) ((float) (measuredHeight - matrixValues.translateY) / scale);
            endRow += 2;
        }

        // Compute margin will show on screen by the first line and the end line.
        if (matrixValues.translateX < 0) {
            // Line ends are clipped to the visible area in translated coordinates, so a negative
            // offset moves the start to the view's left edge.
            gridLeft = 0 - matrixValues.translateX;
        } else {
            gridLeft = 0;
        }

        if (matrixValues.translateY < 0) {
            gridTop = 0 - matrixValues.translateY;
        } else {
            gridTop = 0;
        }

        // gridRight is whichever comes first, the image's right edge or the view's. With
        // imageWidth 100 and scale 10 the edge is at 1000. Since 250+1080=1330 exceeds 1000,
        // gridRight is 1000.
        if (((float) imageWidth * scale) < Math.abs(matrixValues.translateX) + measuredWidth) {
            gridRight = (float) imageWidth * scale;
        } else {
            gridRight = measuredWidth - matrixValues.translateX;
        }

        if (((float) imageHeight * scale) < Math.abs(matrixValues.translateY) + measuredHeight) {
            gridBottom = (float) imageHeight * scale;
        } else {
            gridBottom = measuredHeight - matrixValues.translateY;
        }

        canvas.save();
        // After this translate, line i sits at i*scale, matching the image's pixel boundaries on
        // screen. restore() below undoes it for later layers.
        canvas.translate(matrixValues.translateX, matrixValues.translateY);
        // imageHeight+1 lines frame every pixel row. Only those in the visible range are drawn.
        for (int i = 0; i < imageHeight + 1; i++) {
            if (i >= startRow && i <= endRow) {
                canvas.drawLine(gridLeft, (float) i * scale, gridRight, (float) i * scale, gridPaint);
            }
        }
        for (int i = 0; i < imageWidth + 1; i++) {
            if (i >= startColumn && i <= endColumn) {
                canvas.drawLine((float) i * scale, gridTop, (float) i * scale, gridBottom, gridPaint);
            }
        }
        canvas.restore();
    }

    @Override
    public void drawLayer(final Canvas canvas) {
        drawGrid(canvas);
    }

    private float computeFitScale(int containerWidth, int containerHeight, int contentWidth, int contentHeight) {
        // The content fits by width when it is relatively wider than the view: view 1080x1920
        // (0.56) and content 400x300 (1.33) give 1080/400 = 2.7.
        if (((float) containerWidth / containerHeight) < ((float) contentWidth / contentHeight)) {
            return ((float) containerWidth / contentWidth);
        } else {
            return ((float) containerHeight / contentHeight);
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

    }

    @Override
    public void onSizeChanged(final int w, final int h, final int oldw, final int oldh) {
        final AbsLayerContainer container = getContainer();
        final float frameWidth = (float) w;
        final float frameHeight = (float) h;
        final float contentWidth = (float) container.getImageWidth();
        final float contentHeight = (float) container.getImageHeight();
        final float fitScale = computeFitScale((int) frameWidth, (int) frameHeight, (int) contentWidth, (int) contentHeight);
        setFitScale(fitScale);
    }

    @Override
    public void setImageBitmap(final Bitmap bitmap) {
        final AbsLayerContainer container = getContainer();
        final float frameWidth = (float) container.getWidth();
        final float frameHeight = (float) container.getHeight();
        final float contentWidth = (float) container.getImageWidth();
        final float contentHeight = (float) container.getImageHeight();
        final float fitScale = computeFitScale((int) frameWidth, (int) frameHeight, (int) contentWidth, (int) contentHeight);
        setFitScale(fitScale);
    }

    @Override
    public void setImageDrawable(final Drawable drawable) {
        final AbsLayerContainer container = getContainer();
        final float frameWidth = (float) container.getWidth();
        final float frameHeight = (float) container.getHeight();
        final float contentWidth = (float) container.getImageWidth();
        final float contentHeight = (float) container.getImageHeight();
        final float fitScale = computeFitScale((int) frameWidth, (int) frameHeight, (int) contentWidth, (int) contentHeight);
        setFitScale(fitScale);
    }

    /**
     * invalidate() makes the change take effect on the next draw instead of waiting for some other
     * redraw.
     */
    public void setGridEnabled(boolean enabled) {
        gridEnabled = enabled;
        getContainer().invalidate();
    }
}
