package com.renvozo.widget.layeredimageview.layer;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.renvozo.widget.layeredimageview.AbsLayerContainer;

/**
 * Erases by stroking paths onto a mask bitmap. Strokes go to a preview copy while the finger moves
 * and reach the mask only when a gesture ends with movement. A reset throws the preview strokes
 * away.
 */
public class EraseLayer extends BaseLayer<AbsLayerContainer> {

    public static final float DEFAULT_ERASE_WIDTH = 10f;

    /**
     * Set by the first move. A down followed by an end without moving is reported as a cancel.
     */
    private boolean moved;

    /**
     * True from onTouchDown until the gesture ends or is reset. Moves are ignored while it is
     * false.
     */
    private boolean drawing;

    /**
     * The width of the eraser tool.
     */
    private float eraseWidth;

    /**
     * The internal path, in the coordinates of the container.
     */
    @NonNull
    private Path erasePath = new Path();

    /**
     * The internal path, transformed into the scale of the base bitmap.
     */
    @NonNull
    private Path transformedPath = new Path();

    /**
     * The internal paint object for drawing.
     */
    @NonNull
    private Paint erasePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    /**
     * Canvas drawing on the mask bitmap.
     */
    private Canvas maskCanvas;

    /**
     * The mask bitmap.
     */
    private Bitmap maskBitmap;

    /**
     * The canvas used for manual eraser dragging.
     */
    private Canvas previewCanvas;

    /**
     * The intermediate result.
     */
    private Bitmap previewBitmap;

    /**
     * Internal record of the last x position.
     */
    private float lastX;

    /**
     * Internal record of the last y position.
     */
    private float lastY;

    /**
     * A listener for the lifecycle events.
     */
    private EraseListener listener;

    /**
     * Default EraseLayer constructor.
     *
     * @param container Container instance.
     * @deprecated Use {@link EraseLayer#EraseLayer(AbsLayerContainer, EraseListener)} instead.
     */
    @Deprecated
    public EraseLayer(AbsLayerContainer container, Context context, EraseListener listener) {
        super(container);
        // The context is only checked for null. The listener is required because the callbacks
        // call it without a null check.
        if (context == null) {
            throw new IllegalArgumentException("It's illegal to pass null Context to "
                    + EraseLayer.class.getSimpleName() + ".");
        }
        if (listener == null) {
            throw new IllegalArgumentException("It's illegal to pass null OnEraseMaskListener to "
                    + EraseLayer.class.getSimpleName() + ".");
        }
        setEraseWidth(getContainer().dpToPx(DEFAULT_ERASE_WIDTH));
        this.listener = listener;
        // Under SRC_IN the source is kept only where the destination already has alpha, so strokes
        // cannot add coverage where the mask is transparent.
        erasePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
    }

    /**
     * Default EraseLayer constructor.
     *
     * @param container Container instance.
     */
    public EraseLayer(AbsLayerContainer container, EraseListener listener) {
        super(container);
        if (listener == null) {
            throw new IllegalArgumentException("It's illegal to pass null OnEraseMaskListener to "
                    + EraseLayer.class.getSimpleName() + ".");
        }
        setEraseWidth(getContainer().dpToPx(DEFAULT_ERASE_WIDTH));
        this.listener = listener;
        erasePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
    }

    /**
     * Setup internal drawing and cache variables.
     *
     * @param x The x position of the start.
     * @param y The y position of the start.
     */
    private void startPath(float x, float y) {
        // Both paths restart. transformedPath is always rebuilt from erasePath through the inverse
        // image matrix, so it is in bitmap pixels.
        erasePath.reset();
        transformedPath.reset();
        erasePath.moveTo(x, y);
        erasePath.transform(getContainer().getImageInvertMatrix(), transformedPath);
        lastX = x;
        lastY = y;
    }

    /**
     * Internally extends the path, and cache accordingly.
     *
     * @param x The x position of the extension.
     * @param y The y position of the extension.
     */
    private void extendPath(float x, float y) {
        // The last sample is the control point and the midpoint is the end, which smooths the
        // line. Example: last (10, 10) and new (20, 30) end the segment at (15, 20). The newest
        // sample is reached only by the next segment.
        erasePath.quadTo(lastX, lastY, (x + lastX) / 2, (y + lastY) / 2);
        erasePath.transform(getContainer().getImageInvertMatrix(), transformedPath);
        lastX = x;
        lastY = y;
    }

    /**
     * Performs stroke based on {@link #transformedPath}, which would result in a real drawing on the
     * specified canvas.
     *
     * @param canvas Canvas to be drawn on.
     */
    private void drawStroke(Canvas canvas) {
        // The canvas is null until setMaskBitmap creates it, and then the stroke is skipped.
        if (canvas != null) {
            // Converts container pixels to bitmap pixels, and the factor 2 makes eraseWidth a half
            // width. Example: eraseWidth 30 at scale 1.5 gives 40 bitmap pixels.
            erasePaint.setStrokeWidth(eraseWidth / getContainer().getCurrentScale() * 2);
            erasePaint.setStyle(Paint.Style.STROKE);
            erasePaint.setStrokeCap(Paint.Cap.ROUND);
            canvas.drawPath(transformedPath, erasePaint);
        }
    }

    /**
     * Rebuilds the preview from the mask bitmap and notifies the cancellation.
     */
    private void restorePreview() {
        // Drops uncommitted strokes by copying the mask again; the mask itself is untouched.
        // onEraseCancel fires even when no session was active.
        drawing = false;
        if (previewBitmap != null) {
            previewBitmap.recycle();
            previewBitmap = null;
        }
        if (maskBitmap != null) {
            // A mutable copy, so preview strokes never touch the mask.
            previewBitmap = maskBitmap.copy(maskBitmap.getConfig(), true);
            previewCanvas = new Canvas(previewBitmap);
        }
        listener.onEraseCancel();
    }

    @Override
    public boolean onTouchDown(MotionEvent event) {
        if (isEnabled() && getContainer().isTouchEnabled()) {
            drawing = true;
            moved = false;
            PointF point = getContainer().mapTouchPoint(event.getX(), event.getY());
            startPath(point.x, point.y);
            listener.onEraseStart();
            return true;
        }
        return false;
    }

    @Override
    public boolean onTouchMove(MotionEvent event, MotionEvent eventHistorical, float velocityX, float velocityY) {
        // Moves count only within a session begun in onTouchDown.
        if (isEnabled() && drawing) {
            moved = true;
            PointF point = getContainer().mapTouchPoint(eventHistorical.getX(), eventHistorical.getY());
            extendPath(point.x, point.y);
            // Draw on the preview.
            drawStroke(previewCanvas);
            return true;
        }
        return false;
    }

    @Override
    public boolean onTouchUp(MotionEvent event) {
        // Always returns false after discarding the preview strokes.
        restorePreview();
        return false;
    }

    @Override
    public boolean onTouchRelease(MotionEvent event) {
        if (isEnabled()) {
            PointF point = getContainer().mapTouchPoint(event.getX(), event.getY());
            // The path is extended even outside a session, and startPath clears it on the next
            // down.
            extendPath(point.x, point.y);
            if (drawing) {
                drawing = false;
                if (moved) {
                    // The mask gets the whole path at once, while the preview got it in pieces
                    // during the moves. The listener receives the layer's own mask and path
                    // instances.
                    drawStroke(maskCanvas);
                    drawStroke(previewCanvas);
                    listener.onEraseEnd(maskBitmap, erasePath, transformedPath);
                } else {
                    // If no movement happened, just discard
                    listener.onEraseCancel();
                }
            }
            return true;
        }
        return false;
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        // Redraws so the preview appears or disappears immediately.
        getContainer().invalidate();
    }

    /**
     * The parameters match MirrorListener.onDrawMagnified. Nothing is drawn while the layer is
     * disabled or before a mask is set.
     */
    public void drawMaskedBitmap(@NonNull Canvas canvas, @NonNull Bitmap magnifiedBitmap, @NonNull Paint paint,
                                 @NonNull Rect rect, @NonNull RectF drawRectF) {
        if (maskBitmap != null) {
            if (isEnabled()) {
                canvas.drawBitmap(previewBitmap, rect, drawRectF, null);
            }
        }
    }

    @Override
    public void drawLayer(Canvas canvas) {
        if (isEnabled() && previewBitmap != null) {
            // Drawn with the image matrix so the preview lines up with the displayed image.
            canvas.drawBitmap(previewBitmap, getContainer().getImageMatrix(), null);
        }
    }

    public void setEraseWidth(float width) {
        eraseWidth = width > 0 ? width : 0;
    }

    /**
     * Set the mask bitmap
     */
    public void setMaskBitmap(Bitmap maskBitmap) {
        // Null or recycled bitmaps are ignored, and the current mask stays.
        if (maskBitmap == null || maskBitmap.isRecycled()) {
            return;
        }

        // The layer takes ownership of the mask. The previous mask and preview are recycled, so
        // callers must not use an old mask after replacing it. Setting the same instance again
        // does nothing.
        if (this.maskBitmap != maskBitmap) {
            if (this.maskBitmap != null) {
                this.maskBitmap.recycle();
                this.maskBitmap = null;
            }
            if (this.previewBitmap != null) {
                this.previewBitmap.recycle();
                this.previewBitmap = null;
            }
            this.maskBitmap = maskBitmap;
            this.maskCanvas = new Canvas(this.maskBitmap);
            this.previewBitmap = maskBitmap.copy(this.maskBitmap.getConfig(), true);
            this.previewCanvas = new Canvas(this.previewBitmap);
            getContainer().invalidate();
        }
    }

    public interface EraseListener {
        /**
         * Called when the eraser session starts.
         */
        void onEraseStart();

        /**
         * Called when the eraser session ends.
         *
         * @param maskBitmap   New mask bitmap, in the scale of the base bitmap.
         * @param path         Path drawn in the coordinates of the container.
         * @param scaledPath   Path transformed into the scale of the base bitmap.
         */
        void onEraseEnd(@Nullable Bitmap maskBitmap, @NonNull Path path,
                    @NonNull Path scaledPath
        );

        /**
         * Called when the eraser session ends, and is marked by canceled.
         */
        void onEraseCancel();
    }
}
