/*
 * Provides a zoomable image view on which the user paints strokes that build an image-sized mask,
 * in either restore or erase mode, with a magnifier window showing the stroke near the finger. The
 * container stacks three layers: an ImageMatrixLayer for pinch and drag, the inner
 * EliminationLayer that turns touches into paths and mask bitmaps, and a mirror window layer that
 * calls back into onDrawMirroredBitmap. A stroke runs through onTouchDown, then repeated
 * onTouchMove, then onTouchRelease. The release commits the path into the base mask, renders a
 * white result mask and hands it to the MaskStateListener. Stroke width, color and alpha live in
 * the outer fields, shared by the layer and the mirror drawing.
 */
package com.norsato.pomelo.filters.photo.ui.imagestudio.subfragment.eraser;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.ColorRes;
import androidx.annotation.NonNull;

import com.norsato.pomelo.filters.photo.R;
import com.norsato.pomelo.filters.photo.utils.DeviceUtils;
import com.norsato.pomelo.filters.photo.utils.Stopwatch;
import com.renvozo.widget.layeredimageview.AbsLayerContainer;
import com.renvozo.widget.layeredimageview.layer.ImageMatrixLayer;

/**
 * Acts as the matrix listener and mirror draw listener for its own layers; the matrix callbacks do
 * no work here, and all stroke state sits in EliminationLayer.
 */
public class EraserComponent extends AbsLayerContainer
        implements ImageMatrixLayer.MatrixChangeListener, PomeloMirrorWindowLayer.MirrorDrawListener {

    /**
     * Restore paints the brush color onto the mask; erase cuts the stroke out of a copy of the
     * accumulated base mask. The outer mode field starts at 0, which matches neither value, until
     * setMode runs.
     */
    @interface EraserMode {
        int MODE_RESTORE = 1;
        int MODE_ERASE = -1;
    }

    /**
     * Callbacks from EliminationLayer: onStrokeStart on each accepted touch down, then one of
     * onMaskReady or onStrokeCancelled when the stroke is released.
     */
    interface MaskStateListener {
        void onMaskReady(Bitmap maskBitmap, @EraserMode int mode);

        void onStrokeStart();

        void onStrokeCancelled();
    }

    private static final String imageMatrixTag = "TAG_IMAGE_MATRIX_LAYER";
    private static final String eliminationTag = "TAG_ELIMINATION_LAYER";
    private static final String mirrorWindowTag = "TAG_MIRROR_WINDOW_LAYER";
    private static final String simpleClassName;
    /**
     * Zoom limits handed to the ImageMatrixLayer in the constructor, so the image scale stays
     * between 1x and 5x.
     */
    private static final float maxImageScale = 5F;
    private static final float minImageScale = 1F;

    static {
        try {
            com.nordadex.apm.core.trace.MethodTrace.enter(4000);
            simpleClassName = DefocusImageView.class.getSimpleName();
        } finally {
            com.nordadex.apm.core.trace.MethodTrace.exit(4000);
        }
    }

    /**
     * Gate for the mirror drawing; onDrawMirroredBitmap draws nothing while false. It starts true
     * and no method in this class changes it.
     */
    private boolean drawEnabled = true;
    /**
     * strokeWidth is always twice paintRadius; setPaintRadius sets both together.
     */
    private float paintRadius, strokeWidth;
    private ImageMatrixLayer imageMatrixLayer;
    private EliminationLayer eliminationLayer;
    private PomeloMirrorWindowLayer mirrorWindowLayer;
    /**
     * paintColor holds a resolved ARGB color and paintAlpha a 0–255 value; mode follows
     * EliminationLayer.mode once setMode runs.
     */
    private int paintColor, paintAlpha, mode;
    private boolean showLastMask;
    /**
     * Scratch path reused by onDrawMirroredBitmap so the live stroke can be copied and offset
     * without allocating on every draw.
     */
    private Path path;
    private MaskStateListener maskListener;

    public EraserComponent(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The layers are registered under their tags in the order created, then all enabled; the
        // matrix layer receives this container as its matrix listener and the mirror layer as its
        // draw listener.
        this.imageMatrixLayer = new ImageMatrixLayer(this, this);
        this.eliminationLayer = new EliminationLayer(this);
        this.mirrorWindowLayer = new PomeloMirrorWindowLayer(this, this);

        com.renvozo.widget.layeredimageview.LayerGroup layerGroup = getLayerManager();
        layerGroup.addLayer(imageMatrixTag, imageMatrixLayer);
        layerGroup.addLayer(eliminationTag, eliminationLayer);
        layerGroup.addLayer(mirrorWindowTag, mirrorWindowLayer);

        imageMatrixLayer.setEnabled(true);
        eliminationLayer.setEnabled(true);
        mirrorWindowLayer.setEnabled(true);

        path = new Path();
        imageMatrixLayer.setMaxScale(maxImageScale);
        imageMatrixLayer.setMinScale(minImageScale);
        imageMatrixLayer.setPinchAction(ImageMatrixLayer.PinchAction.SCALE);
        imageMatrixLayer.setScrollAction(ImageMatrixLayer.ScrollAction.MULTIPLE_POINTERS_DRAG);

        // -1 is the ARGB int 0xFFFFFFFF, opaque white. The window starts hidden and is shown by
        // the first accepted move in onTouchMove.
        mirrorWindowLayer.setBorderColor(-1);
        mirrorWindowLayer.setEnableMirror(true);
        // Defaults: a 10dp radius (so a 20dp stroke), the app_main color, and half alpha, which
        // setPathColorAlpha turns into 127.
        setPaintRadius(dpToPx(10.0F), false);
        setPathColor(R.color.app_main);
        setPathColorAlpha(0.5F);
        mirrorWindowLayer.setMargin(DeviceUtils.dpToPx(28.0F));
        mirrorWindowLayer.setStrokeWidth(dpToPx(1.0F));
        mirrorWindowLayer.setShowBorder(true);
        mirrorWindowLayer.setWindowVisible(false);
    }

    /**
     * Recycles the base, last and result mask bitmaps; later strokes allocate new ones because
     * isBitmapValid rejects recycled bitmaps.
     */
    public void clearMasks() {
        try {
            com.nordadex.apm.core.trace.MethodTrace.enter(3983);
            eliminationLayer.releaseBitmaps();
        } finally {
            com.nordadex.apm.core.trace.MethodTrace.exit(3983);
        }
    }

    /**
     * In erase mode with the last-mask preview on, the last-mask bitmap's source rect is drawn
     * into the window's target rect. Otherwise the live path is copied and shifted so that the
     * latest touch point lands on the mirror center.
     */
    @Override
    public void onDrawMirroredBitmap(@NonNull Canvas canvas, @NonNull Bitmap bitmap, @NonNull Paint paint, @NonNull Rect rect, @NonNull RectF rectF) {
        try {
            com.nordadex.apm.core.trace.MethodTrace.enter(3986);
            if (!drawEnabled)
                return;
            if (showLastMask && mode == EraserMode.MODE_ERASE
                    && eliminationLayer.getLastMaskBitmap() != null) {
                canvas.drawBitmap(eliminationLayer.getLastMaskBitmap(), rect, rectF, null);
            } else {
                // Example: a mirror center of (100, 100) and a last point of (300, 250) give an
                // offset of (-200, -150), moving the finger position to the window's center.
                float offsetX = mirrorWindowLayer.getMirrorCenterX() - eliminationLayer.getLastPoint().x;
                float offsetY = mirrorWindowLayer.getMirrorCenterY() - eliminationLayer.getLastPoint().y;
                path.set(eliminationLayer.getPath());
                path.offset(offsetX, offsetY);
                // The supplied paint is fully reconfigured on each call, with the xfermode reset
                // to null, so no state set earlier on that paint alters the stroke.
                paint.setStyle(Paint.Style.STROKE);
                paint.setXfermode(null);
                paint.setStrokeCap(Paint.Cap.ROUND);
                paint.setAntiAlias(true);
                paint.setStrokeWidth(strokeWidth);
                paint.setColor(paintColor);
                paint.setAlpha(paintAlpha);
                canvas.drawPath(path, paint);
            }
        } finally {
            com.nordadex.apm.core.trace.MethodTrace.exit(3986);
        }
    }

    /**
     * Draws no cursor and returns false, as onDrawMirrorCursor below also does.
     */
    @Override
    public boolean onDrawCursor(@NonNull Canvas c, @NonNull Paint p, int i, float left, float top, float right, float bottom) {
        try {
            com.nordadex.apm.core.trace.MethodTrace.enter(3987);
        } finally {
            com.nordadex.apm.core.trace.MethodTrace.exit(3987);
        }
        return false;
    }

    @Override
    public boolean onDrawMirrorCursor(@NonNull Canvas c, @NonNull Paint p, int i, float left, float top, float right, float bottom) {
        try {
            com.nordadex.apm.core.trace.MethodTrace.enter(3988);
        } finally {
            com.nordadex.apm.core.trace.MethodTrace.exit(3988);
        }
        return false;
    }

    /**
     * The matrix callbacks from here through onTranslateChanged do nothing; the mask coordinates
     * are instead recomputed from getImageInvertMatrix and getCurrentScale at each touch.
     */
    @Override
    public void onBaseMatrixChanged(@NonNull ImageMatrixLayer imageMatrixLayer, @NonNull Matrix matrix, float v) {
        try {
            com.nordadex.apm.core.trace.MethodTrace.enter(3990);
        } finally {
            com.nordadex.apm.core.trace.MethodTrace.exit(3990);
        }
    }

    @Override
    public void onDisplayRectChanged(@NonNull ImageMatrixLayer imageMatrixLayer, @NonNull RectF rectF) {
        try {
            com.nordadex.apm.core.trace.MethodTrace.enter(3992);
        } finally {
            com.nordadex.apm.core.trace.MethodTrace.exit(3992);
        }
    }

    @Override
    public void onMatrixChanged(@NonNull ImageMatrixLayer imageMatrixLayer, @NonNull Matrix matrix) {
        try {
            com.nordadex.apm.core.trace.MethodTrace.enter(3991);
        } finally {
            com.nordadex.apm.core.trace.MethodTrace.exit(3991);
        }
    }

    @Override
    public void onScaleChanged(@NonNull ImageMatrixLayer imageMatrixLayer, float v, boolean b) {
        try {
            com.nordadex.apm.core.trace.MethodTrace.enter(3993);
        } finally {
            com.nordadex.apm.core.trace.MethodTrace.exit(3993);
        }
    }

    @Override
    public void onTranslateChanged(@NonNull ImageMatrixLayer imageMatrixLayer, float v, float v1, boolean b) {
        try {
            com.nordadex.apm.core.trace.MethodTrace.enter(3994);
        } finally {
            com.nordadex.apm.core.trace.MethodTrace.exit(3994);
        }
    }

    /**
     * Replaces the displayed bitmap and requests a redraw; the mask bitmaps take their size from
     * the image dimensions when they are next allocated.
     */
    public void setImageSource(Bitmap imageSource) {
        try {
            com.nordadex.apm.core.trace.MethodTrace.enter(3982);
            this.setImageBitmap(imageSource);
            invalidate();
        } finally {
            com.nordadex.apm.core.trace.MethodTrace.exit(3982);
        }
    }

    public void setMaskStateChangeListener(MaskStateListener listener) {
        try {
            com.nordadex.apm.core.trace.MethodTrace.enter(3989);
            this.maskListener = listener;
        } finally {
            com.nordadex.apm.core.trace.MethodTrace.exit(3989);
        }
    }

    /**
     * Updates the outer and layer modes together and turns the last-mask preview on; switching to
     * erase also rebuilds the last mask from the base mask.
     */
    public void setMode(@EraserMode int mode) {
        try {
            com.nordadex.apm.core.trace.MethodTrace.enter(3984);
            this.mode = mode;
            eliminationLayer.setMode(mode);
            setShowLastMask(true);
        } finally {
            com.nordadex.apm.core.trace.MethodTrace.exit(3984);
        }
    }

    /**
     * strokeWidth is the diameter, e.g. a 15px radius gives a 30px stroke. The da flag passes
     * unchanged to the mirror window's center cursor, and postInvalidate allows calls from any
     * thread.
     */
    public void setPaintRadius(float radius, boolean da) {
        try {
            com.nordadex.apm.core.trace.MethodTrace.enter(3977);
            this.paintRadius = radius;
            this.strokeWidth = 2 * radius;
            mirrorWindowLayer.setViewCenterCursor(radius, da);
            postInvalidate();
        } finally {
            com.nordadex.apm.core.trace.MethodTrace.exit(3977);
        }
    }

    public float getPaintRadius() {
        try {
            com.nordadex.apm.core.trace.MethodTrace.enter(3978);
            return paintRadius;
        } finally {
            com.nordadex.apm.core.trace.MethodTrace.exit(3978);
        }
    }

    public void setPathColor(@ColorRes int colorRes) {
        try {
            com.nordadex.apm.core.trace.MethodTrace.enter(3980);
            this.paintColor = getContext().getResources().getColor(colorRes);
        } finally {
            com.nordadex.apm.core.trace.MethodTrace.exit(3980);
        }
    }

    /**
     * Converts a 0–1 fraction to 0–255 by truncation: 0.5 gives 127 and 1.0 gives 255; values
     * outside 0–1 are not clamped.
     */
    public void setPathColorAlpha(float alpha) {
        try {
            com.nordadex.apm.core.trace.MethodTrace.enter(3981);
            this.paintAlpha = (int) (alpha * 255);
        } finally {
            com.nordadex.apm.core.trace.MethodTrace.exit(3981);
        }
    }

    /**
     * Shows or hides the mirror window's center cursor.
     */
    public void setShowFocusChangeAnim(boolean enable) {
        try {
            com.nordadex.apm.core.trace.MethodTrace.enter(3979);
            mirrorWindowLayer.setViewCenterCursorVisible(enable);
        } finally {
            com.nordadex.apm.core.trace.MethodTrace.exit(3979);
        }
    }

    /**
     * Keeps two flags in step and triggers a redraw: the outer flag used by the mirror drawing and
     * the layer flag used by drawLayer.
     */
    public void setShowLastMask(boolean showLastMask) {
        try {
            com.nordadex.apm.core.trace.MethodTrace.enter(3985);
            this.showLastMask = showLastMask;
            eliminationLayer.setLastMaskVisible(showLastMask);
        } finally {
            com.nordadex.apm.core.trace.MethodTrace.exit(3985);
        }
    }

    /**
     * Turns single-touch strokes into two paths. currentPath uses the coordinates returned by
     * mapTouchPoint and is drawn live on screen; mappedPath uses image-bitmap coordinates and is
     * drawn into the masks. baseMaskBitmap accumulates every committed stroke, lastMaskBitmap is
     * the per-stroke preview, and resultBitmap holds only the latest stroke in white.
     */
    class EliminationLayer extends com.renvozo.widget.layeredimageview.layer.BaseLayer<EraserComponent> {
        private Paint strokePaint;
        private Path currentPath, mappedPath;
        private PointF lastPoint, previousPoint;
        private Stopwatch touchTimer;
        private Paint maskPaint, resultPaint;
        private Canvas lastMaskCanvas, baseMaskCanvas, resultCanvas;
        private Bitmap baseMaskBitmap, lastMaskBitmap, resultBitmap;
        /**
         * CLEAR wipes pixels in clearPaint; SRC_IN is used for erase strokes on the last mask.
         */
        private PorterDuffXfermode clearXfermode = new PorterDuffXfermode(PorterDuff.Mode.CLEAR);
        private PorterDuffXfermode srcInXfermode = new PorterDuffXfermode(PorterDuff.Mode.SRC_IN);

        @EraserMode
        private int mode = EraserMode.MODE_RESTORE;
        /**
         * pendingStart holds back the first move until 100 ms after touch down. cancelled is set
         * by consumeLayerEvent; until the release or the next touch down, it suppresses the live
         * stroke, further moves and the mask output.
         */
        private boolean touching, pendingStart, cancelled, moved;
        private boolean lastMaskVisible;

        EliminationLayer(EraserComponent containerView) {
            super(containerView);
            this.currentPath = new Path();
            this.mappedPath = new Path();
            this.lastPoint = new PointF();
            this.previousPoint = new PointF();
            this.strokePaint = new Paint();
            this.lastMaskCanvas = new Canvas();
            this.resultCanvas = new Canvas();
            this.baseMaskCanvas = new Canvas();
            this.resultPaint = new Paint();
            this.maskPaint = new Paint();
        }

        /**
         * Begin a new stroke path (called on touch down).
         */
        private void beginPath(float x, float y) {
            try {
                com.nordadex.apm.core.trace.MethodTrace.enter(4007);
                // Both paths restart here. currentPath gets a zero-length segment at the touch
                // point and mappedPath a 0.1-pixel segment, so the image-space path has a segment
                // even for a tap.
                currentPath.reset();
                mappedPath.reset();
                currentPath.moveTo(x, y);
                currentPath.lineTo(x, y);
                // mappedPath used for bitmap drawing — stores image-space coords
                float[] pt = {x, y};
                // The touch point is mapped through the container's invert matrix into the
                // coordinate space of the image-sized mask bitmaps.
                Matrix invert = EraserComponent.this.getImageInvertMatrix();
                invert.mapPoints(pt);
                mappedPath.moveTo(pt[0], pt[1]);
                mappedPath.lineTo(pt[0] + 0.1f, pt[1] + 0.1f);
            } finally {
                com.nordadex.apm.core.trace.MethodTrace.exit(4007);
            }
        }

        /**
         * Initialize or clear the last-mask bitmap; in erase mode it then
         * receives the base mask.
         */
        private void prepareLastMask() {
            try {
                com.nordadex.apm.core.trace.MethodTrace.enter(4009);
                // The image-sized ARGB bitmap is allocated once, then reused and cleared at the
                // start of each stroke.
                if (!isBitmapValid(lastMaskBitmap)) {
                    lastMaskBitmap = Bitmap.createBitmap(EraserComponent.this.getImageWidth(),
                            EraserComponent.this.getImageHeight(), Bitmap.Config.ARGB_8888);
                    lastMaskCanvas.setBitmap(lastMaskBitmap);
                } else {
                    lastMaskCanvas.setBitmap(lastMaskBitmap);
                    clearPaint(lastMaskCanvas, maskPaint);
                }
                // In erase mode, restore the base mask underneath
                if (mode == EraserMode.MODE_ERASE && baseMaskBitmap != null && isBitmapValid(baseMaskBitmap)) {
                    lastMaskCanvas.drawBitmap(baseMaskBitmap, 0, 0, null);
                }
            } finally {
                com.nordadex.apm.core.trace.MethodTrace.exit(4009);
            }
        }

        /**
         * Render the current path onto both the base mask and the last-mask canvas.
         */
        private void commitMask() {
            try {
                com.nordadex.apm.core.trace.MethodTrace.enter(4011);
                // lastMaskCanvas is pointed at this fresh bitmap, so the stroke drawn through it
                // leaves lastMaskBitmap as the moves left it; the next prepareLastMask points the
                // canvas back at lastMaskBitmap.
                Bitmap maskCheckpoint = Bitmap.createBitmap(EraserComponent.this.getImageWidth(),
                        EraserComponent.this.getImageHeight(), Bitmap.Config.ARGB_8888);
                if (!isBitmapValid(baseMaskBitmap)) {
                    baseMaskBitmap = Bitmap.createBitmap(EraserComponent.this.getImageWidth(),
                            EraserComponent.this.getImageHeight(), Bitmap.Config.ARGB_8888);
                }
                lastMaskCanvas.setBitmap(maskCheckpoint);
                baseMaskCanvas.setBitmap(baseMaskBitmap);
                // maskPaint is used as last configured, normally by drawStrokeOnLastMask during
                // the moves, so the committed stroke matches the preview's width, color and
                // xfermode.
                baseMaskCanvas.drawPath(mappedPath, maskPaint);
                lastMaskCanvas.drawPath(mappedPath, maskPaint);
            } finally {
                com.nordadex.apm.core.trace.MethodTrace.exit(4011);
            }
        }

        private void addQuadPath(float x1, float y1, float x2, float y2) {
            try {
                com.nordadex.apm.core.trace.MethodTrace.enter(4008);
                // Midpoint smoothing: the previous point is the control point and the curve ends
                // halfway to the new point. Example: previous (0, 0) and new (10, 20) give
                // quadTo(0, 0, 5, 10), and the next segment starts at (5, 10).
                currentPath.quadTo(x1, y1, (x1 + x2) / 2, (y1 + y2) / 2);
                float[] touchPoint1 = {x1, y1};
                float[] touchPoint2 = {x2, y2};
                Matrix matrix = EraserComponent.this.getImageInvertMatrix();
                matrix.mapPoints(touchPoint1);
                matrix.mapPoints(touchPoint2);
                // The same curve is built from image-space points, so mappedPath tracks
                // currentPath in bitmap coordinates.
                mappedPath.quadTo(touchPoint1[0], touchPoint1[1], (touchPoint1[0] + touchPoint2[0]) / 2, (touchPoint1[1] + touchPoint2[1]) / 2);
            } finally {
                com.nordadex.apm.core.trace.MethodTrace.exit(4008);
            }
        }

        /**
         * Redraws the whole mappedPath onto the last mask after each move, so the preview follows
         * the finger.
         */
        private void drawStrokeOnLastMask() {
            try {
                com.nordadex.apm.core.trace.MethodTrace.enter(4010);
                if (isBitmapValid(lastMaskBitmap)) {
                    maskPaint.setStyle(Paint.Style.STROKE);
                    maskPaint.setAntiAlias(true);
                    maskPaint.setStrokeCap(Paint.Cap.ROUND);
                    // The width is divided by the zoom so the stroke covers the same on-screen
                    // area; a 40px stroke at scale 2 becomes 20 image pixels.
                    maskPaint.setStrokeWidth(strokeWidth / EraserComponent.this.getCurrentScale());
                    // Erase draws transparent with SRC_IN, so the pixels under the stroke take the
                    // transparent source; restore paints the brush color at the brush alpha.
                    if (mode == EraserMode.MODE_ERASE) {
                        maskPaint.setXfermode(srcInXfermode);
                        maskPaint.setColor(Color.TRANSPARENT);
                    } else {
                        maskPaint.setXfermode(null);
                        maskPaint.setColor(paintColor);
                        maskPaint.setAlpha(paintAlpha);
                    }
                    lastMaskCanvas.drawPath(mappedPath, maskPaint);
                }
            } finally {
                com.nordadex.apm.core.trace.MethodTrace.exit(4010);
            }
        }

        /**
         * Draw the current stroke in opaque white onto a cleared resultBitmap.
         */
        private void drawResultMask() {
            try {
                com.nordadex.apm.core.trace.MethodTrace.enter(4013);
                // With no image size there is nothing to allocate, and resultBitmap is left as it
                // was.
                if (EraserComponent.this.getImageWidth() == 0 || EraserComponent.this.getImageHeight() == 0)
                    return;
                if (!isBitmapValid(resultBitmap)) {
                    resultBitmap = Bitmap.createBitmap(EraserComponent.this.getImageWidth(),
                            EraserComponent.this.getImageHeight(), Bitmap.Config.ARGB_8888);
                }
                resultCanvas.setBitmap(resultBitmap);
                // Cleared first so the result holds only this stroke, drawn opaque white at the
                // zoom-adjusted width whatever the mode or brush color.
                clearPaint(resultCanvas, resultPaint);
                resultPaint.setAlpha(255);
                resultPaint.setStyle(Paint.Style.STROKE);
                resultPaint.setAntiAlias(true);
                resultPaint.setXfermode(null);
                resultPaint.setColor(Color.WHITE);
                resultPaint.setStrokeCap(Paint.Cap.ROUND);
                resultPaint.setStrokeWidth(strokeWidth / EraserComponent.this.getCurrentScale());
                resultCanvas.drawPath(mappedPath, resultPaint);
            } finally {
                com.nordadex.apm.core.trace.MethodTrace.exit(4013);
            }
        }

        /**
         * Fills the whole canvas through CLEAR so every pixel becomes transparent. The paint keeps
         * CLEAR and FILL afterwards, so stroke code sets the xfermode and style again before
         * drawing.
         */
        private void clearPaint(Canvas canvas, Paint paint) {
            try {
                com.nordadex.apm.core.trace.MethodTrace.enter(4012);
                paint.setXfermode(clearXfermode);
                paint.setAlpha(0);
                paint.setStyle(Paint.Style.FILL);
                canvas.drawPaint(paint);
            } finally {
                com.nordadex.apm.core.trace.MethodTrace.exit(4012);
            }
        }

        /**
         * The recycled bitmaps stay referenced; each allocating method checks isBitmapValid and
         * creates a new one.
         */
        void releaseBitmaps() {
            try {
                com.nordadex.apm.core.trace.MethodTrace.enter(4014);
                if (isBitmapValid(baseMaskBitmap)) {
                    baseMaskBitmap.recycle();
                }
                if (isBitmapValid(lastMaskBitmap)) {
                    lastMaskBitmap.recycle();
                }
                if (isBitmapValid(resultBitmap)) {
                    resultBitmap.recycle();
                }
            } finally {
                com.nordadex.apm.core.trace.MethodTrace.exit(4014);
            }
        }

        /**
         * Only erase mode prepares the last mask right away, so the base mask preview is ready
         * before the next touch.
         */
        void setMode(int mode) {
            try {
                com.nordadex.apm.core.trace.MethodTrace.enter(4002);
                this.mode = mode;
                if (mode == EraserMode.MODE_ERASE) {
                    prepareLastMask();
                }
            } finally {
                com.nordadex.apm.core.trace.MethodTrace.exit(4002);
            }
        }

        void setLastMaskVisible(boolean visible) {
            try {
                com.nordadex.apm.core.trace.MethodTrace.enter(4001);
                this.lastMaskVisible = visible;
                EraserComponent.this.postInvalidate();
            } finally {
                com.nordadex.apm.core.trace.MethodTrace.exit(4001);
            }
        }

        /**
         * Update the tracked touch point.  When isBegin is true the current
         * point is treated as the start and previousPoint is set equal to it
         * so the first quad segment has zero length.
         */
        void updateTouchPoint(PointF newPoint, boolean isBegin) {
            try {
                com.nordadex.apm.core.trace.MethodTrace.enter(4004);
                if (lastPoint == null) {
                    lastPoint = new PointF();
                }
                if (isBegin) {
                    previousPoint.set(newPoint);
                } else {
                    // On moves the old last point becomes the previous one: points A then B leave
                    // previous = A and last = B, which addQuadPath uses as control and target.
                    previousPoint.set(lastPoint);
                }
                lastPoint.set(newPoint);
            } finally {
                com.nordadex.apm.core.trace.MethodTrace.exit(4004);
            }
        }

        /**
         * Ends any stroke through the normal release path, including its listener callback, then
         * clears the flags and disables the mirror.
         */
        @Override
        public void dispatchTouchPoint(PointF touchPoint, MotionEvent event) {
            try {
                com.nordadex.apm.core.trace.MethodTrace.enter(4021);
                onTouchRelease(event);
                moved = false;
                touching = false;
                cancelled = false;
                mirrorWindowLayer.setEnableMirror(false);
            } finally {
                com.nordadex.apm.core.trace.MethodTrace.exit(4021);
            }
        }

        /**
         * Draws clipped to the image bounds. In erase mode the live stroke paint has alpha 0, so
         * the visible feedback is the last-mask bitmap drawn through the image matrix. In restore
         * mode currentPath shows in the brush color.
         */
        @Override
        public void drawLayer(Canvas canvas) {
            try {
                com.nordadex.apm.core.trace.MethodTrace.enter(4016);
                super.drawLayer(canvas);
                if (canvas == null) {
                    return;
                }
                RectF bounds = EraserComponent.this.getImageBounds();
                canvas.save();
                canvas.clipRect(bounds);
                // Uses the on-screen stroke width because currentPath is in touch coordinates, not
                // image coordinates.
                strokePaint.setStrokeWidth(strokeWidth);
                strokePaint.setStyle(Paint.Style.STROKE);

                if (mode == EraserMode.MODE_ERASE) {
                    strokePaint.setColor(Color.TRANSPARENT);
                    strokePaint.setAlpha(0);
                } else {
                    strokePaint.setColor(paintColor);
                    strokePaint.setAlpha(paintAlpha);
                }

                strokePaint.setAntiAlias(true);
                strokePaint.setStrokeCap(Paint.Cap.ROUND);

                if (lastMaskVisible && mode == EraserMode.MODE_ERASE) {
                    if (isBitmapValid(lastMaskBitmap))
                        canvas.drawBitmap(lastMaskBitmap, EraserComponent.this.getImageMatrix(), null);
                }

                if (!cancelled && currentPath != null) {
                    canvas.drawPath(currentPath, strokePaint);
                }
                canvas.restore();
            } finally {
                com.nordadex.apm.core.trace.MethodTrace.exit(4016);
            }
        }

        /**
         * Returns false without touching any state when the container disallows touch. Otherwise
         * it clears the cancel flag, marks the start as pending, restarts the timer, seeds both
         * points and paths, prepares the last mask and notifies onStrokeStart.
         */
        @Override
        public boolean onTouchDown(MotionEvent event) {
            try {
                com.nordadex.apm.core.trace.MethodTrace.enter(4017);
                if (!EraserComponent.this.isTouchEnabled())
                    return false;
                mirrorWindowLayer.setEnableMirror(true);
                cancelled = false;
                touching = true;
                pendingStart = true;
                if (touchTimer == null)
                    touchTimer = Stopwatch.createStarted();
                else
                    touchTimer.start();
                PointF imagePoint = EraserComponent.this.mapTouchPoint(event.getX(), event.getY());
                // The points are seeded before beginPath, and prepareLastMask runs afterwards so
                // the preview starts empty or from the base mask.
                updateTouchPoint(imagePoint, true);
                beginPath(imagePoint.x, imagePoint.y);
                prepareLastMask();
                if (maskListener != null) {
                    maskListener.onStrokeStart();
                }
                EraserComponent.this.invalidate();
                return true;
            } finally {
                com.nordadex.apm.core.trace.MethodTrace.exit(4017);
            }
        }

        @Override
        public boolean onTouchMove(MotionEvent startEvent, MotionEvent endEvent, float distanceX, float distanceY) {
            try {
                com.nordadex.apm.core.trace.MethodTrace.enter(4018);
                // Moves within 100 ms of touch down are ignored. A move at 60 ms returns false and
                // keeps pendingStart; a move at 120 ms clears it and proceeds.
                if (pendingStart) {
                    if (touchTimer != null && touchTimer.getElapsedMillis() < 100) {
                        return false;
                    }
                    pendingStart = false;
                }
                // Moves after a cancellation, or without an accepted touch down before them, are
                // dropped.
                if (!touching || cancelled) {
                    return false;
                }
                moved = true;
                // The mirror window appears only once the stroke actually moves.
                mirrorWindowLayer.setWindowVisible(true);
                PointF imagePoint = EraserComponent.this.mapTouchPoint(endEvent.getX(), endEvent.getY());
                updateTouchPoint(imagePoint, false);
                // previousPoint and imagePoint come from the updateTouchPoint call just above, so
                // each segment bridges the prior and current touch.
                addQuadPath(previousPoint.x, previousPoint.y, imagePoint.x, imagePoint.y);
                drawStrokeOnLastMask();
                EraserComponent.this.invalidate();
                return true;
            } finally {
                com.nordadex.apm.core.trace.MethodTrace.exit(4018);
            }
        }

        @Override
        public boolean onTouchRelease(MotionEvent event) {
            try {
                com.nordadex.apm.core.trace.MethodTrace.enter(4020);
                // Without a cancel, the stroke is committed to the base mask, rendered as a white
                // result mask and delivered with the current mode. After a cancel only
                // onStrokeCancelled is sent, and the masks stay unchanged.
                mirrorWindowLayer.setWindowVisible(false);
                if (!cancelled) {
                    commitMask();
                    drawResultMask();
                    if (maskListener != null) {
                        maskListener.onMaskReady(resultBitmap, mode);
                    }
                } else if (maskListener != null) {
                    maskListener.onStrokeCancelled();
                }
                moved = false;
                touching = false;
                cancelled = false;
                // Resetting currentPath removes the live stroke from the next layer draw and from
                // the mirror window.
                currentPath.reset();
                EraserComponent.this.invalidate();
                return true;
            } finally {
                com.nordadex.apm.core.trace.MethodTrace.exit(4020);
            }
        }

        /**
         * Any layer event cancels the current stroke and is reported as consumed; drawLayer then
         * hides currentPath and onTouchRelease reports a cancel.
         */
        @Override
        public boolean consumeLayerEvent(com.renvozo.widget.layeredimageview.LayerEvent event) {
            try {
                com.nordadex.apm.core.trace.MethodTrace.enter(4019);
                cancelled = true;
                EraserComponent.this.invalidate();
                return true;
            } finally {
                com.nordadex.apm.core.trace.MethodTrace.exit(4019);
            }
        }

        /**
         * Returns the live path itself; onDrawMirroredBitmap copies it into its own scratch path
         * before offsetting.
         */
        Path getPath() {
            try {
                com.nordadex.apm.core.trace.MethodTrace.enter(4005);
                return currentPath;
            } finally {
                com.nordadex.apm.core.trace.MethodTrace.exit(4005);
            }
        }

        /**
         * Null until the first stroke or erase-mode switch allocates it.
         */
        Bitmap getLastMaskBitmap() {
            try {
                com.nordadex.apm.core.trace.MethodTrace.enter(4006);
                return lastMaskBitmap;
            } finally {
                com.nordadex.apm.core.trace.MethodTrace.exit(4006);
            }
        }

        PointF getLastPoint() {
            try {
                com.nordadex.apm.core.trace.MethodTrace.enter(4003);
                return lastPoint;
            } finally {
                com.nordadex.apm.core.trace.MethodTrace.exit(4003);
            }
        }

        /**
         * Rejects null, recycled and zero-sized bitmaps; the allocating methods use it to decide
         * when to create a new bitmap.
         */
        boolean isBitmapValid(Bitmap bitmap) {
            try {
                com.nordadex.apm.core.trace.MethodTrace.enter(4015);
                return bitmap != null && !bitmap.isRecycled() && bitmap.getHeight() > 0 && bitmap.getWidth() > 0;
            } finally {
                com.nordadex.apm.core.trace.MethodTrace.exit(4015);
            }
        }
    }
}
