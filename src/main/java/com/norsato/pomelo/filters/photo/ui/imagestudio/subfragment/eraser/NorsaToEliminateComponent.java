/*
 * Lets the user paint strokes over a photo to mark areas, using three layers: a zoomable image
 * matrix, an elimination layer holding the strokes and their mask, and a magnifier window. On
 * touch down the elimination layer maps the point and starts two paths. One path stays in the
 * mapped touch coordinates; the other is mapped through the inverse image matrix into bitmap
 * pixels. Moves extend both paths and redraw the mask. Release either cancels or saves an undo
 * snapshot and hands a white bitmap of the stroke to the MaskStateListener. The magnifier calls
 * back into drawMirrorContent, and brush size, color and alpha kept in the outer class feed the
 * inner layer's paints.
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

import com.norsato.pomelo.filters.photo.utils.DeviceUtils;
import com.norsato.pomelo.filters.photo.utils.Stopwatch;
import com.renvozo.widget.layeredimageview.AbsLayerContainer;
import com.renvozo.widget.layeredimageview.layer.ImageMatrixLayer;

import java.util.ArrayList;
import java.util.List;

/**
 * 消除工具组件
 * <p>
 * 包含：矩阵图层，消除图层，放大镜图层
 */
public class NorsaToEliminateComponent extends AbsLayerContainer implements ImageMatrixLayer.MatrixChangeListener, PomeloMirrorWindowLayer.MirrorWindowListener {

    private static final String LOG_TAG = DefocusImageView.class.getSimpleName();

    /**
     * 图层
     */
    private static final String IMAGE_MATRIX_LAYER_TAG = "TAG_IMAGE_MATRIX_LAYER";
    private static final String ELIMINATION_LAYER_TAG = "TAG_ELIMINATION_LAYER";
    private static final String MIRROR_WINDOW_LAYER_TAG = "TAG_MIRROR_WINDOW_LAYER";
    /**
     * 图片最大放大比例
     */
    private static final float MAX_SCALE = 5.0f;
    /**
     * 图片最小缩放比例
     */
    private static final float MIN_SCALE = 1.0f;

    private ImageMatrixLayer imageMatrixLayer;
    private EliminationLayer eliminationLayer;
    private PomeloMirrorWindowLayer mirrorWindowLayer;

    private MaskStateListener maskStateListener;
    private float paintRadius;
    /**
     * Color and alpha are kept apart because Paint.setColor also overwrites alpha, so each paint
     * here calls setAlpha after setColor.
     */
    private int pathColor;
    private int pathAlpha;
    /**
     * Brush diameter in view pixels; paths in bitmap pixels divide it by the current scale.
     */
    private float strokeWidth;
    /**
     * Holds 0 until setMode is called; every check here compares only against MODE_ERASE, so 0 is
     * drawn the same way as restore.
     */
    private int mode;
    private boolean drawEnabled = true;
    private boolean showLastMask;

    /**
     * Scratch path for drawMirrorContent, so no path is allocated per magnifier frame; each frame
     * overwrites it with a copy of the erase path.
     */
    private Path path;

    public NorsaToEliminateComponent(Context context, AttributeSet attrs) {
        super(context, attrs);
        imageMatrixLayer = new ImageMatrixLayer(this, this);
        eliminationLayer = new EliminationLayer(this);
        mirrorWindowLayer = new PomeloMirrorWindowLayer(this, this);

        // Each layer is registered under its own tag; this component is the listener for both the
        // matrix layer and the mirror layer.
        com.renvozo.widget.layeredimageview.LayerGroup layerManager = getLayerManager();
        layerManager.addLayer(IMAGE_MATRIX_LAYER_TAG, imageMatrixLayer);
        layerManager.addLayer(ELIMINATION_LAYER_TAG, eliminationLayer);
        layerManager.addLayer(MIRROR_WINDOW_LAYER_TAG, mirrorWindowLayer);

        imageMatrixLayer.setEnabled(true);
        eliminationLayer.setEnabled(true);
        mirrorWindowLayer.setEnabled(true);

        path = new Path();

        imageMatrixLayer.setMaxScale(MAX_SCALE);
        imageMatrixLayer.setMinScale(MIN_SCALE);
        imageMatrixLayer.setPinchAction(ImageMatrixLayer.PinchAction.SCALE);
        imageMatrixLayer.setScrollAction(ImageMatrixLayer.ScrollAction.MULTIPLE_POINTERS_DRAG);

        mirrorWindowLayer.setSourceIndex(-1);
        mirrorWindowLayer.setTouching(true);

        // A 10dp radius gives a 20dp stroke width, because setPaintRadius doubles it.
        setPaintRadius(dpToPx(10f), false);
        setPathColor(com.norsato.pomelo.filters.photo.R.color.app_main);
        // 0.5 becomes pathAlpha 127, because the cast truncates 127.5.
        setPathColorAlpha(0.5f);
        mirrorWindowLayer.setCornerRadius(DeviceUtils.dpToPx(28f));
        mirrorWindowLayer.setBorderWidth(dpToPx(1f));
        mirrorWindowLayer.setFollowTouch(true);
        mirrorWindowLayer.setMoving(false);
    }

    /**
     * The matrix callbacks are left empty; the drawing code reads getImageMatrix and
     * getCurrentScale whenever it needs them.
     */
    @Override
    public void onDisplayRectChanged(@NonNull ImageMatrixLayer layer, @NonNull RectF displayRect) {

    }

    @Override
    public void onBaseMatrixChanged(@NonNull ImageMatrixLayer layer, @NonNull Matrix baseMatrix, float scale) {

    }

    @Override
    public void onMatrixChanged(@NonNull ImageMatrixLayer layer, @NonNull Matrix matrix) {

    }

    @Override
    public void onScaleChanged(@NonNull ImageMatrixLayer layer, float scale, boolean fromTouch) {

    }

    @Override
    public void onTranslateChanged(@NonNull ImageMatrixLayer layer, float rawX, float rawY, boolean fromTouch) {

    }

    @Override
    public boolean onPrepareDraw(@NonNull Canvas canvas, @NonNull Paint paint, int index, float rawX, float rawY, float windowWidth, float windowHeight) {
        return false;
    }

    @Override
    public void drawMirrorContent(@NonNull Canvas canvas, @NonNull Bitmap sourceBitmap, @NonNull Paint paint, @NonNull Rect srcRect, @NonNull RectF dstRect) {

        // In erase mode with the last mask shown, the magnifier shows the accumulated mask, cut by
        // srcRect and scaled into dstRect; otherwise it draws the live stroke.
        if (drawEnabled) {
            if (showLastMask && mode == -1 && eliminationLayer.getMaskBitmap() != null) {
                canvas.drawBitmap(eliminationLayer.getMaskBitmap(), srcRect, dstRect, null);
            } else {
                // Moves the stroke so that its last touch point sits at the window position; with
                // the window at (100,100) and the last point at (40,60), the path shifts by
                // (60,40).
                float dx = mirrorWindowLayer.getWindowX() - eliminationLayer.getLastPoint().x;
                float dy = mirrorWindowLayer.getWindowY() - eliminationLayer.getLastPoint().y;
                // set copies the layer's path, so the offset never moves the erase path itself.
                path.set(eliminationLayer.getErasePath());
                path.offset(dx, dy);
                // The paint belongs to the mirror layer, so every property this draw depends on is
                // set here, including clearing any xfermode.
                paint.setStyle(Paint.Style.STROKE);
                paint.setXfermode(null);
                paint.setStrokeCap(Paint.Cap.ROUND);
                paint.setAntiAlias(true);
                paint.setStrokeWidth(strokeWidth);
                paint.setColor(pathColor);
                paint.setAlpha(pathAlpha);
                canvas.drawPath(path, paint);
            }
        }
    }

    @Override
    public boolean onPostDraw(@NonNull Canvas canvas, @NonNull Paint paint, int index, float rawX, float rawY, float windowWidth, float windowHeight) {
        return false;
    }

    public void setImageSource(Bitmap imageBitmap) {
        setImageBitmap(imageBitmap);
        postInvalidate();
    }

    public void setMaskStateChangeListener(MaskStateListener maskStateListener) {
        this.maskStateListener = maskStateListener;
    }

    /**
     * Switching mode also turns the last-mask display on for both this class and the layer.
     */
    public void setMode(@NorsaToEliminateComponent.EliminateMode int mode) {
        this.mode = mode;
        eliminationLayer.setEliminateMode(mode);
        setShowLastMask(true);
    }

    /**
     * 设置颜色资源
     *
     * @param colorResId
     */
    public void setPathColor(@ColorRes int colorResId) {
        pathColor = getContext().getResources().getColor(colorResId);
    }

    /**
     * 设置画笔透明度
     *
     * @param alpha 0.0 ~ 1.0f
     */
    public void setPathColorAlpha(float alpha) {
        // Expects 0.0 to 1.0; the result goes straight to Paint.setAlpha calls.
        pathAlpha = (int) (alpha * 255f);
    }

    public void setPaintRadius(float paintRadius, boolean showAnim) {
        this.paintRadius = paintRadius;
        // Stroke width is the diameter, so the outline and mask strokes match the magnifier's
        // circle radius.
        strokeWidth = paintRadius * 2;
        mirrorWindowLayer.setRadius(paintRadius, showAnim);
        postInvalidate();
    }

    public float getPaintRadius() {
        return paintRadius;
    }

    public void setShowFocusChangeAnim(boolean showFocusChangeAnim) {
        mirrorWindowLayer.setFocusChangeAnimEnabled(showFocusChangeAnim);
    }

    public void setShowLastMask(boolean showLastMask) {
        this.showLastMask = showLastMask;
        eliminationLayer.setShowLastMask(showLastMask);
    }

    public void undo() {
        eliminationLayer.undo();
    }

    public void redo() {
        eliminationLayer.redo();
    }

    /**
     * Recycles every history bitmap and the mask, base and result bitmaps; a bitmap already handed
     * to onCommit is the same resultBitmap object, so it ends up recycled as well.
     */
    public void clearAll() {
        eliminationLayer.releaseBitmaps();
    }

    /**
     * Only MODE_ERASE is compared anywhere; any other value takes the restore branches.
     */
    @interface EliminateMode {
        int MODE_ERASE = -1;
        int MODE_RESTORE = 1;
    }

    /**
     * onStart runs on each accepted touch down, and a release then reports onCancel or onCommit.
     */
    interface MaskStateListener {
        void onStart();

        /**
         * maskBitmap is the layer's reused resultBitmap, holding only this gesture's stroke in
         * opaque white at image size; the next commit clears and redraws it.
         */
        void onCommit(Bitmap maskBitmap, @EliminateMode int mode);

        void onCancel();
    }

    /**
     * 消除图层类
     */
    class EliminationLayer extends com.renvozo.widget.layeredimageview.layer.BaseLayer<NorsaToEliminateComponent> {

        /**
         * historyIndex points at the entry that baseBitmap currently mirrors; hasBaseHistory stays
         * true while index 0 is the null baseline for an empty mask, and turns false once the size
         * cap drops it.
         */
        private int historyIndex = 0;
        private boolean hasBaseHistory = true;

        /**
         * previousPoint serves as the quadratic control point, and lastPoint is the newest mapped
         * touch point, which the magnifier also uses.
         */
        private PointF lastPoint = new PointF();
        private PointF previousPoint = new PointF();

        /**
         * maskBitmap is what is shown (in erase mode, the committed strokes plus the live stroke);
         * baseBitmap collects committed strokes; resultBitmap holds the last commit's stroke
         * alone.
         */
        private Bitmap maskBitmap;
        private Bitmap resultBitmap;
        private Bitmap baseBitmap;

        /**
         * erasePath is drawn directly on the view canvas and in the magnifier; maskPath is in
         * bitmap pixels for the image-sized bitmaps.
         */
        private Path erasePath = new Path();
        private Path maskPath = new Path();

        private Paint outlinePaint = new Paint();
        private Paint maskPaint = new Paint();
        private Paint resultPaint = new Paint();

        private PorterDuffXfermode clearXfermode = new PorterDuffXfermode(PorterDuff.Mode.CLEAR);
        private PorterDuffXfermode srcInXfermode = new PorterDuffXfermode(PorterDuff.Mode.SRC_IN);

        /**
         * The canvases are retargeted with setBitmap; pushHistory points maskCanvas at the new
         * history bitmap, and refreshMask points it back at maskBitmap.
         */
        private Canvas maskCanvas = new Canvas();
        private Canvas resultCanvas = new Canvas();
        private Canvas baseCanvas = new Canvas();

        private final List<Bitmap> historyBitmaps = new ArrayList<>();

        private boolean isDrawing;
        private boolean showLastMask;
        private boolean hasMoved;
        private boolean isInterrupted;

        @EliminateMode
        private int eliminateMode;
        private Stopwatch touchTimer;
        private boolean isWaitingThreshold;

        EliminationLayer(NorsaToEliminateComponent container) {
            super(container);
            // Index 0 starts as a null baseline that stands for an empty mask, so undo can return
            // to nothing.
            historyBitmaps.add(null);
        }

        @Override
        public boolean onTouchDown(MotionEvent ev) {
            if (!NorsaToEliminateComponent.this.isTouchEnabled()) {
                return false;
            }

            mirrorWindowLayer.setTouching(true);
            isInterrupted = false;
            isDrawing = true;

            // Ignore moves during the first 100 ms after touch down
            isWaitingThreshold = true;
            if (touchTimer == null) {
                touchTimer = Stopwatch.createStarted();
            } else {
                // The stopwatch is created once and restarted on each later touch down.
                touchTimer.start();
            }

            PointF touchImgPoint = NorsaToEliminateComponent.this.mapTouchPoint(ev.getX(), ev.getY());
            updateLastPoint(touchImgPoint, true);
            startPath(touchImgPoint.x, touchImgPoint.y);
            // Rebuilds the mask before onStart, so the live stroke is drawn over the committed
            // state rather than over the last gesture.
            refreshMask();
            if (maskStateListener != null) {
                maskStateListener.onStart();
            }
            NorsaToEliminateComponent.this.invalidate();
            return true;
        }

        @Override
        public boolean onTouchMove(MotionEvent firstEvent, MotionEvent lastEvent, float distanceX, float distanceY) {

            // Once 100 ms have passed the flag is cleared, so the timer is not read again until
            // the next touch down.
            if (isWaitingThreshold) {
                if (touchTimer != null && touchTimer.getElapsedMillis() < 100L) {
                    return false;
                } else {
                    isWaitingThreshold = false;
                }
            }

            // After consumeLayerEvent interrupts a gesture, further moves return false without
            // drawing.
            if (isDrawing && !isInterrupted) {
                hasMoved = true;
                mirrorWindowLayer.setMoving(true);
                PointF touchImgPoint = NorsaToEliminateComponent.this.mapTouchPoint(lastEvent.getX(), lastEvent.getY());
                updateLastPoint(touchImgPoint, false);
                extendPath(previousPoint.x, previousPoint.y, touchImgPoint.x, touchImgPoint.y);
                // Redraws the whole mask path each move, not only the new segment; this works
                // because the mask was rebuilt at touch down.
                drawMaskStroke();
                NorsaToEliminateComponent.this.invalidate();
            } else {
                return false;
            }
            return true;
        }

        @Override
        public boolean onTouchRelease(MotionEvent ev) {
            mirrorWindowLayer.setMoving(false);

            // Erasing while history sits on the null baseline (for example, the first stroke drawn
            // in erase mode) has nothing to remove, so it is cancelled instead of committed.
            boolean baseState = eliminateMode == EliminateMode.MODE_ERASE && hasBaseHistory && historyIndex == 0;
            if (isInterrupted || baseState) {
                if (maskStateListener != null) {
                    maskStateListener.onCancel();
                }
            } else {
                // pushHistory must run before renderResult; both read maskPath, which is only
                // reset by the next startPath, while erasePath is reset below.
                pushHistory();
                renderResult();
                if (maskStateListener != null) {
                    maskStateListener.onCommit(resultBitmap, eliminateMode);
                }
            }

            hasMoved = false;
            isDrawing = false;
            isInterrupted = false;
            erasePath.reset();
            NorsaToEliminateComponent.this.invalidate();
            return true;
        }

        @Override
        public boolean consumeLayerEvent(com.renvozo.widget.layeredimageview.LayerEvent layerEvent) {
            // Marks the gesture as interrupted, so moves stop, the outline is hidden and the
            // release reports onCancel.
            isInterrupted = true;
            NorsaToEliminateComponent.this.invalidate();
            return true;
        }

        @Override
        public void drawLayer(Canvas canvas) {
            super.drawLayer(canvas);
            if (canvas != null) {
                RectF imageBounds = NorsaToEliminateComponent.this.getImageBounds();
                canvas.save();
                // Clipping keeps the outline and the mask from drawing outside the image bounds.
                canvas.clipRect(imageBounds);
                outlinePaint.setStrokeWidth(strokeWidth);
                outlinePaint.setStyle(Paint.Style.STROKE);
                // Erase mode draws an invisible outline and relies on the mask bitmap for
                // feedback; other modes show the brush color at pathAlpha.
                if (eliminateMode == EliminateMode.MODE_ERASE) {
                    outlinePaint.setColor(Color.TRANSPARENT);
                    outlinePaint.setAlpha(0);
                } else {
                    outlinePaint.setColor(pathColor);
                    outlinePaint.setAlpha(pathAlpha);
                }
                outlinePaint.setAntiAlias(true);
                outlinePaint.setStrokeCap(Paint.Cap.ROUND);
                if (showLastMask && eliminateMode == EliminateMode.MODE_ERASE && isBitmapValid(maskBitmap)) {
                    // The mask is in bitmap pixels, so it is drawn through the image matrix to
                    // line up with the photo.
                    canvas.drawBitmap(maskBitmap, NorsaToEliminateComponent.this.getImageMatrix(), null);
                }

                if (!isInterrupted && erasePath != null) {
                    canvas.drawPath(erasePath, outlinePaint);
                }
                canvas.restore();
            }
        }

        @Override
        public void dispatchTouchPoint(PointF point, MotionEvent event) {
            // Forces the release logic, then clears the gesture flags and ends the magnifier's
            // touching state.
            onTouchRelease(event);
            hasMoved = false;
            isDrawing = false;
            isInterrupted = false;
            mirrorWindowLayer.setTouching(false);
        }

        boolean isBitmapValid(Bitmap bitmap) {
            return bitmap != null && !bitmap.isRecycled() && bitmap.getHeight() > 0 && bitmap.getWidth() > 0;
        }

        void releaseBitmaps() {
            for (Bitmap bitmap : historyBitmaps) {
                if (bitmap != null && !bitmap.isRecycled()) {
                    bitmap.recycle();
                }
            }
            // The null baseline is added back and the index reset. The recycled bitmaps in the fields fail
            // isBitmapValid, so refreshMask, renderResult and pushHistory allocate new ones.
            historyBitmaps.clear();
            historyBitmaps.add(null);
            historyIndex = 0;
            hasBaseHistory = true;

            if (isBitmapValid(baseBitmap)) {
                baseBitmap.recycle();
            }

            if (isBitmapValid(maskBitmap)) {
                maskBitmap.recycle();
            }

            if (isBitmapValid(resultBitmap)) {
                resultBitmap.recycle();
            }
        }

        void updateLastPoint(PointF touchImgPoint, boolean isDown) {
            // Rebuilds lastPoint if it is null, so the set calls below always have a target.
            if (lastPoint == null) {
                lastPoint = new PointF();
            }
            // On touch down both points become the touch point, so the first curve cannot start
            // from the previous gesture's end.
            if (isDown) {
                previousPoint.set(touchImgPoint);
            } else {
                previousPoint.set(lastPoint);
            }
            lastPoint.set(touchImgPoint);

        }

        private void startPath(float x, float y) {
            erasePath.reset();
            maskPath.reset();
            erasePath.moveTo(x, y);
            // A zero-length segment lets a round-cap stroke draw a dot for a tap; the mask path
            // uses a 0.1 pixel offset for the same purpose.
            erasePath.lineTo(x, y);
            Matrix matrix = NorsaToEliminateComponent.this.getImageInvertMatrix();
            float[] pts = {x, y};
            matrix.mapPoints(pts);
            maskPath.moveTo(pts[0], pts[1]);
            maskPath.lineTo(pts[0] + 0.1f, pts[1] + 0.1f);
        }

        private void extendPath(float startCtrlX, float startCtrlY, float nextPointX, float nextPointY) {
            // Curves toward the midpoint using the previous point as control, which smooths the
            // stroke; previous (10,10) with new (20,30) gives control (10,10) and end (15,20). The
            // mask path gets the same curve in bitmap pixels.
            erasePath.quadTo(startCtrlX, startCtrlY, (startCtrlX + nextPointX) / 2, (startCtrlY + nextPointY) / 2);
            float[] startCtrl = {startCtrlX, startCtrlY};
            float[] nextPoint = {nextPointX, nextPointY};
            Matrix matrix = NorsaToEliminateComponent.this.getImageInvertMatrix();
            matrix.mapPoints(startCtrl);
            matrix.mapPoints(nextPoint);
            maskPath.quadTo(startCtrl[0], startCtrl[1], (startCtrl[0] + nextPoint[0]) / 2, (startCtrl[1] + nextPoint[1]) / 2);
        }

        private void refreshMask() {
            // Allocates at image size if the bitmap is missing or recycled; otherwise clears the
            // existing one to transparent.
            if (!isBitmapValid(maskBitmap)) {
                maskBitmap = Bitmap.createBitmap(NorsaToEliminateComponent.this.getImageWidth(),
                        NorsaToEliminateComponent.this.getImageHeight(), Bitmap.Config.ARGB_8888);
                maskCanvas.setBitmap(maskBitmap);
            } else {
                maskCanvas.setBitmap(maskBitmap);
                clearWithPaint(maskCanvas, maskPaint);
            }

            // Only erase mode starts from the committed strokes; restore mode's mask holds just
            // the live stroke.
            if (eliminateMode == EliminateMode.MODE_ERASE && baseBitmap != null && isBitmapValid(baseBitmap)) {
                maskCanvas.drawBitmap(baseBitmap, 0, 0, null);
            }
        }

        private void drawMaskStroke() {
            if (!isBitmapValid(maskBitmap)) {
                return;
            }

            setUpMaskPaint();

            maskCanvas.drawPath(maskPath, maskPaint);
        }

        /**
         * Dividing by scale keeps the on-screen width: a 40 px stroke at scale 2 becomes 20 bitmap
         * pixels, which the image matrix scales back to 40. In erase mode SRC_IN with a fully
         * transparent color turns covered pixels transparent, removing them from the mask.
         */
        private void setUpMaskPaint() {
            maskPaint.setStyle(Paint.Style.STROKE);
            maskPaint.setAntiAlias(true);
            maskPaint.setStrokeCap(Paint.Cap.ROUND);
            maskPaint.setStrokeWidth(strokeWidth / NorsaToEliminateComponent.this.getCurrentScale());
            if (eliminateMode == EliminateMode.MODE_ERASE) {
                maskPaint.setXfermode(srcInXfermode);
                maskPaint.setColor(0);
            } else {
                maskPaint.setXfermode(null);
                maskPaint.setColor(pathColor);
                maskPaint.setAlpha(pathAlpha);
            }
        }

        /**
         * The result holds only this gesture's stroke as opaque white, whatever the mode; the mode
         * goes to the listener separately.
         */
        private void renderResult() {
            if (!isBitmapValid(resultBitmap)) {
                resultBitmap = Bitmap.createBitmap(NorsaToEliminateComponent.this.getImageWidth(),
                        NorsaToEliminateComponent.this.getImageHeight(), Bitmap.Config.ARGB_8888);
            }
            resultCanvas.setBitmap(resultBitmap);
            clearWithPaint(resultCanvas, resultPaint);
            // 清空后恢复默认混合模式和不透明的 alpha
            resultPaint.setAlpha(255);
            resultPaint.setStyle(Paint.Style.STROKE);
            resultPaint.setAntiAlias(true);
            resultPaint.setXfermode(null);
            resultPaint.setColor(Color.WHITE);
            resultPaint.setStrokeCap(Paint.Cap.ROUND);
            resultPaint.setStrokeWidth(strokeWidth / NorsaToEliminateComponent.this.getCurrentScale());
            resultCanvas.drawPath(maskPath, resultPaint);
        }

        /**
         * Leaves the paint in CLEAR mode with alpha 0, so every caller must reset those settings
         * before drawing with it again.
         */
        private void clearWithPaint(Canvas canvas, Paint paint) {
            paint.setXfermode(clearXfermode);
            paint.setAlpha(0);
            paint.setStyle(Paint.Style.FILL);
            canvas.drawPaint(paint);
        }

        private void pushHistory() {
            // New history entry at image size; it receives the previous state plus this stroke.
            Bitmap bitmap = Bitmap.createBitmap(NorsaToEliminateComponent.this.getImageWidth(),
                    NorsaToEliminateComponent.this.getImageHeight(), Bitmap.Config.ARGB_8888);

            if (!isBitmapValid(baseBitmap)) {
                baseBitmap = Bitmap.createBitmap(NorsaToEliminateComponent.this.getImageWidth(),
                        NorsaToEliminateComponent.this.getImageHeight(), Bitmap.Config.ARGB_8888);
            }
            maskCanvas.setBitmap(bitmap);
            // Committing after undo drops the redo entries: with 4 entries at index 1, entries 3
            // and 2 are removed and recycled.
            for (int i = historyBitmaps.size() - 1; i > historyIndex; i--) {
                Bitmap temp = historyBitmaps.remove(i);
                if (temp != null && !temp.isRecycled()) {
                    temp.recycle();
                }
            }

            // Keeps at most 11 entries after the add; with 11 entries at index 10, the oldest
            // (possibly the null baseline) is recycled, leaving index 9, then the add restores 11
            // entries at index 10.
            if (historyBitmaps.size() >= 11) {
                Bitmap temp = historyBitmaps.remove(0);
                if (temp != null && !temp.isRecycled()) {
                    temp.recycle();
                }
                historyIndex--;
                hasBaseHistory = false;
            }

            // Copies the newest entry into the new bitmap unless that entry is still the null
            // baseline.
            if (!hasBaseHistory || historyBitmaps.size() > 1) {
                if (!isBitmapValid(historyBitmaps.get(historyBitmaps.size() - 1))) {
                    return;
                }
                maskCanvas.drawBitmap(historyBitmaps.get(historyBitmaps.size() - 1), 0, 0, null);
            }

            baseCanvas.setBitmap(baseBitmap);
            // maskPaint is set up as in drawMaskStroke, so a stroke released before any move is
            // recorded the same way. The committed stroke in baseBitmap and in the history entry uses that same paint.
            setUpMaskPaint();
            baseCanvas.drawPath(maskPath, maskPaint);

            // baseBitmap and the new entry receive the same stroke, so baseBitmap stays equal to
            // the entry at historyIndex.
            maskCanvas.drawPath(maskPath, maskPaint);
            historyIndex++;
            historyBitmaps.add(bitmap);
        }

        /**
         * 设置擦除模式（清除还是恢复）
         */
        void setEliminateMode(@EliminateMode int mode) {
            this.eliminateMode = mode;
            // Entering erase mode rebuilds the mask from baseBitmap so the committed strokes show
            // at once.
            if (mode == EliminateMode.MODE_ERASE) {
                refreshMask();
            }
        }

        /**
         * 设置是否显示遮罩
         */
        void setShowLastMask(boolean showLastMask) {
            this.showLastMask = showLastMask;
            NorsaToEliminateComponent.this.postInvalidate();
        }

        /**
         * With entries [null, A, B] at index 2, undo goes to index 1 and baseBitmap becomes A;
         * another undo reaches 0 and leaves it cleared, because the baseline is null. Once
         * hasBaseHistory is false, index 0 is a real bitmap and gets drawn.
         */
        void undo() {
            if (historyIndex > 0) {
                historyIndex--;
                baseCanvas.setBitmap(baseBitmap);
                clearWithPaint(baseCanvas, maskPaint);
                if (!hasBaseHistory || historyIndex > 0) {
                    if (!isBitmapValid(historyBitmaps.get(historyIndex))) {
                        return;
                    }
                    baseCanvas.drawBitmap(historyBitmaps.get(historyIndex), 0, 0, null);
                }
                refreshMask();
                NorsaToEliminateComponent.this.postInvalidate();
            }
        }

        void redo() {
            // Returns when there is no newer entry; entries above index 0 are always bitmaps,
            // never the baseline.
            if (historyIndex >= historyBitmaps.size() - 1) {
                return;
            }

            historyIndex++;
            baseCanvas.setBitmap(baseBitmap);
            clearWithPaint(baseCanvas, maskPaint);
            if (!isBitmapValid(historyBitmaps.get(historyIndex))) {
                return;
            }
            baseCanvas.drawBitmap(historyBitmaps.get(historyIndex), 0, 0, null);
            refreshMask();
            NorsaToEliminateComponent.this.postInvalidate();
        }

        /**
         * These return the live objects rather than copies, so callers such as drawMirrorContent
         * copy before changing them.
         */
        PointF getLastPoint() {
            return lastPoint;
        }

        Path getErasePath() {
            return erasePath;
        }

        Bitmap getMaskBitmap() {
            return maskBitmap;
        }

    }
}
