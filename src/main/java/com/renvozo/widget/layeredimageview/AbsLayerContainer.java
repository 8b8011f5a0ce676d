package com.renvozo.widget.layeredimageview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.widget.ImageView;

/**
 * An image view whose drawing and touch handling are done by layers ({@link LayerGroup}): each
 * layer draws over the image, hears the view's size, image and matrix, and gets the touch events
 * and gestures through {@link LayerGestureDetector}.
 */
public abstract class AbsLayerContainer extends ImageView {
    private final LayerGroup layerManager = new LayerGroup();
    private final LayerGestureDetector gestureDetector;
    private final Matrix invertMatrix = new Matrix();
    private final RectF imageBounds = new RectF();
    private final float[] matrixValues = new float[9];
    private boolean touchEnabled = true;

    public AbsLayerContainer(Context context) {
        this(context, null);
    }

    public AbsLayerContainer(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AbsLayerContainer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        gestureDetector = new LayerGestureDetector(context, layerManager);
    }

    public LayerGroup getLayerManager() {
        return layerManager;
    }

    public LayerGestureDetector getGestureDetector() {
        return gestureDetector;
    }

    public boolean isTouchEnabled() {
        return touchEnabled;
    }

    public void setTouchEnabled(boolean touchEnabled) {
        this.touchEnabled = touchEnabled;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!touchEnabled) {
            return false;
        }
        boolean handled = gestureDetector.onTouchEvent(event, event.getX(), event.getY(), this);
        invalidate();
        return handled || event.getActionMasked() == MotionEvent.ACTION_DOWN;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The layers may be asked before the constructor has finished (ImageView sets its image
        // from attributes), when there are none yet.
        if (layerManager != null) {
            layerManager.drawLayer(canvas);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (layerManager != null) {
            layerManager.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (layerManager != null) {
            layerManager.onSizeChanged(w, h, oldw, oldh);
        }
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        super.setImageBitmap(bm);
        if (layerManager != null) {
            layerManager.setImageBitmap(bm);
        }
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        if (layerManager != null) {
            layerManager.setImageDrawable(drawable);
        }
    }

    @Override
    public void setImageMatrix(Matrix matrix) {
        super.setImageMatrix(matrix);
        if (layerManager != null) {
            layerManager.setImageMatrix(matrix);
        }
        invalidate();
    }

    @Override
    public boolean canScrollHorizontally(int direction) {
        return layerManager.canScrollHorizontally(direction);
    }

    @Override
    public boolean canScrollVertically(int direction) {
        return layerManager.canScrollVertically(direction);
    }

    /** A touch at (x, y) of the view as a point of the view's content (inside its padding). */
    public PointF mapTouchPoint(float x, float y) {
        return new PointF(x - getPaddingLeft(), y - getPaddingTop());
    }

    public float dpToPx(float dp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }

    public float getCenterX() {
        return getWidth() / 2f;
    }

    public float getCenterY() {
        return getHeight() / 2f;
    }

    public boolean hasImage() {
        return getImageWidth() > 0 && getImageHeight() > 0;
    }

    public int getImageWidth() {
        Drawable drawable = getDrawable();
        return drawable == null ? 0 : Math.max(drawable.getIntrinsicWidth(), 0);
    }

    public int getImageHeight() {
        Drawable drawable = getDrawable();
        return drawable == null ? 0 : Math.max(drawable.getIntrinsicHeight(), 0);
    }

    /** The bitmap shown, or null when the image is not a bitmap. */
    public Bitmap getImageBitmap() {
        Drawable drawable = getDrawable();
        return drawable instanceof BitmapDrawable ? ((BitmapDrawable) drawable).getBitmap() : null;
    }

    /** Where the image is shown, in the view's content coordinates. */
    public RectF getImageBounds() {
        imageBounds.set(0, 0, getImageWidth(), getImageHeight());
        getImageMatrix().mapRect(imageBounds);
        return imageBounds;
    }

    /** Maps view content coordinates back to the image's pixels. */
    public Matrix getImageInvertMatrix() {
        getImageMatrix().invert(invertMatrix);
        return invertMatrix;
    }

    /** The image's scale on screen (image pixels to view pixels). */
    public float getCurrentScale() {
        getImageMatrix().getValues(matrixValues);
        return (float) Math.hypot(matrixValues[Matrix.MSCALE_X], matrixValues[Matrix.MSKEW_Y]);
    }

    public boolean isBitmapValid(Bitmap bitmap) {
        return bitmap != null && !bitmap.isRecycled();
    }
}
