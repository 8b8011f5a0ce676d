/*
 * Turns touch gestures and zoom calls into an image transform for a layered image container. When
 * the image or view size changes, updateBaseMatrix fits the image into the view, centres it and
 * records that state as scale 1. Pinch and scroll steps then change imageMatrix directly, with
 * damped movement once the image is out of range. Taps, long presses and the public zoom methods
 * go through prepareBoundsAnimation, which clamps the target scale and works out an
 * edge-correcting move; the shared ValueAnimator then interpolates from a start snapshot toward
 * that target. Apart from the base fit, displayRect and currentScale are refreshed only when a
 * matrix arrives through the setImageMatrix(Matrix) override. A bounds check left pending by a
 * gesture runs on the next down, up or touch-point event.
 */
package com.renvozo.widget.layeredimageview.layer;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.animation.AnimationUtils;
import android.view.animation.Interpolator;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.renvozo.widget.layeredimageview.AbsLayerContainer;
import com.renvozo.widget.layeredimageview.LayerEvent;

/**
 * <p>
 * Handle touch event then scale and translate the matrix.
 * </p>
 */
public class ImageMatrixLayer extends BaseLayer<AbsLayerContainer>
        implements ValueAnimator.AnimatorUpdateListener, Animator.AnimatorListener {

    /**
     * 动画时间
     */
    public static final int DEFAULT_ANIMATION_DURATION = 250;
    /**
     * 最大缩放系数
     */
    public static final float DEFAULT_MAX_SCALE = 3.0f;
    /**
     * 最小缩放系数
     */
    public static final float DEFAULT_MIN_SCALE = 0.5f;
    /**
     * 逐步放大倍率
     */
    public static final float DEFAULT_ZOOM_IN_STEP = 1.1f;
    /**
     * 逐步缩小倍率
     */
    public static final float DEFAULT_ZOOM_OUT_STEP = 0.9f;
    /**
     * 当超过缩放系数范围内滑动的加速度递减系数
     */
    public static final int DEFAULT_DRAG_DAMPING = 3;
    private static final String TAG = ImageMatrixLayer.class.getName();

    /**
     * 双击行为
     */
    public enum DoubleTapAction {
        /**
         * The int passed to each constant is returned by value() and accepted back by
         * valueOf(int).
         */
        NONE(0),
        ZOOM_IN_TO_MAX_SCALE(1),
        ZOOM_OUT_TO_MIN_SCALE(2),
        ZOOM_IN_STEP_BY_STEP(3),
        ZOOM_OUT_STEP_BY_STEP(4),
        RESTORE(5),
        SCALE_MAX_OR_RESTORE(6),
        SCALE_MIN_OR_RESTORE(7);

        DoubleTapAction(int action) {
            mAction = action;
        }

        /**
         * Overloads the enum's built-in valueOf(String). Any code outside 0 to 7, such as -1 or 8,
         * falls back to NONE instead of throwing.
         */
        public static DoubleTapAction valueOf(int action) {
            switch (action) {
                case 0:
                    return NONE;
                case 1:
                    return ZOOM_IN_TO_MAX_SCALE;
                case 2:
                    return ZOOM_OUT_TO_MIN_SCALE;
                case 3:
                    return ZOOM_IN_STEP_BY_STEP;
                case 4:
                    return ZOOM_OUT_STEP_BY_STEP;
                case 5:
                    return RESTORE;
                case 6:
                    return SCALE_MAX_OR_RESTORE;
                case 7:
                    return SCALE_MIN_OR_RESTORE;
                default:
                    return NONE;
            }
        }


        public int value() {
            return mAction;
        }

        private int mAction;
    }

    /**
     * 长按行为
     */
    public enum LongPressAction {
        NONE(0),
        ZOOM_IN_TO_MAX_SCALE(1),
        ZOOM_OUT_TO_MIN_SCALE(2),
        ZOOM_IN_STEP_BY_STEP(3),
        ZOOM_OUT_STEP_BY_STEP(4),
        RESTORE(5),
        SCALE_MAX_OR_RESTORE(6),
        SCALE_MIN_OR_RESTORE(7);

        LongPressAction(int action) {
            mAction = action;
        }

        /**
         * Same mapping as the double-tap variant: codes 0 to 7 give the matching constant and any
         * other int gives NONE.
         */
        public static LongPressAction valueOf(int action) {
            switch (action) {
                case 0:
                    return NONE;
                case 1:
                    return ZOOM_IN_TO_MAX_SCALE;
                case 2:
                    return ZOOM_OUT_TO_MIN_SCALE;
                case 3:
                    return ZOOM_IN_STEP_BY_STEP;
                case 4:
                    return ZOOM_OUT_STEP_BY_STEP;
                case 5:
                    return RESTORE;
                case 6:
                    return SCALE_MAX_OR_RESTORE;
                case 7:
                    return SCALE_MIN_OR_RESTORE;
                default:
                    return NONE;
            }
        }


        public int value() {
            return mAction;
        }

        private int mAction;
    }

    /**
     * 单击行为
     */
    public enum SingleTapAction {
        NONE(0),
        ZOOM_IN_TO_MAX_SCALE(1),
        ZOOM_OUT_TO_MIN_SCALE(2),
        ZOOM_IN_STEP_BY_STEP(3),
        ZOOM_OUT_STEP_BY_STEP(4),
        RESTORE(5),
        SCALE_MAX_OR_RESTORE(6),
        SCALE_MIN_OR_RESTORE(7);

        SingleTapAction(int action) {
            mAction = action;
        }

        /**
         * Codes 0 to 7 give the matching constant and any other int gives NONE.
         */
        public static SingleTapAction valueOf(int action) {
            switch (action) {
                case 0:
                    return NONE;
                case 1:
                    return ZOOM_IN_TO_MAX_SCALE;
                case 2:
                    return ZOOM_OUT_TO_MIN_SCALE;
                case 3:
                    return ZOOM_IN_STEP_BY_STEP;
                case 4:
                    return ZOOM_OUT_STEP_BY_STEP;
                case 5:
                    return RESTORE;
                case 6:
                    return SCALE_MAX_OR_RESTORE;
                case 7:
                    return SCALE_MIN_OR_RESTORE;
                default:
                    return NONE;
            }
        }


        public int value() {
            return mAction;
        }

        private int mAction;
    }

    /**
     * 滑动行为
     */
    public enum ScrollAction {
        NONE(0),
        /**
         * SINGLE_POINTER_DRAG and MULTIPLE_POINTERS_DRAG are matched in onScroll against the
         * pointer count of the down event passed in, not of the current event.
         */
        SINGLE_POINTER_DRAG(1),
        MULTIPLE_POINTERS_DRAG(2),
        BOTH_SINGLE_AND_MULTIPLE(3);

        ScrollAction(int action) {
            mAction = action;
        }

        /**
         * Codes 0 to 3 map to their constants and any other int gives NONE.
         */
        public static ScrollAction valueOf(int action) {
            switch (action) {
                case 0:
                    return NONE;
                case 1:
                    return SINGLE_POINTER_DRAG;
                case 2:
                    return MULTIPLE_POINTERS_DRAG;
                case 3:
                    return BOTH_SINGLE_AND_MULTIPLE;
                default:
                    return NONE;
            }
        }


        public int value() {
            return mAction;
        }

        private int mAction;
    }

    /**
     * 捏合操作
     */
    public enum PinchAction {
        NONE(0),
        /**
         * SCALE makes consumeLayerEvent apply the event's scale factor through scaleByGesture.
         * NONE leaves pinches unapplied while consumeLayerEvent still reports them consumed.
         */
        SCALE(1);

        PinchAction(int action) {
            mAction = action;
        }

        /**
         * Every code other than 1 maps to NONE.
         */
        public static PinchAction valueOf(int action) {
            switch (action) {
                case 0:
                    return NONE;
                case 1:
                    return SCALE;
                default:
                    return NONE;
            }
        }


        public int value() {
            return mAction;
        }

        private int mAction;
    }

    //单击行为
    private SingleTapAction singleTapAction = SingleTapAction.NONE;

    //双击行为
    private DoubleTapAction doubleTapAction = DoubleTapAction.NONE;

    //长按事件
    private LongPressAction longPressAction = LongPressAction.NONE;

    //滑动行为
    private ScrollAction scrollAction = ScrollAction.NONE;

    //捏合操作
    private PinchAction pinchAction = PinchAction.NONE;

    //最大缩放系数
    private float maxScale = DEFAULT_MAX_SCALE;
    //最小缩放系数
    private float minScale = DEFAULT_MIN_SCALE;

    //逐步放大倍率
    private float zoomInStep = DEFAULT_ZOOM_IN_STEP;
    //逐步缩小倍率
    private float zoomOutStep = DEFAULT_ZOOM_OUT_STEP;

    //未在缩放范围拖动时的加速度递减系数
    private int dragDamping = DEFAULT_DRAG_DAMPING;

    //缩放动画
    @NonNull
    private ValueAnimator scaleAnimator = ValueAnimator.ofFloat(0, 1);

    //需要绑定到的视图范围
    @NonNull
    private RectF viewRect = new RectF();
    /**
     * The live transform. Gestures change it in place and each animation frame rebuilds it from
     * startMatrix. getCurrentMatrix hands out this same instance, so edits made by a caller affect
     * the layer.
     */
    @NonNull
    private Matrix imageMatrix = new Matrix();
    /**
     * Reused by getInverseMatrix, which overwrites it with the inverse of imageMatrix on each
     * call.
     */
    @NonNull
    private Matrix inverseMatrix = new Matrix();

    /**
     * Snapshot of imageMatrix taken in onAnimationStart; every frame starts from it, so frames
     * don't compound. prepareBoundsAnimation also uses it to project the target, and that
     * projection is replaced by the snapshot once the animator starts.
     */
    @NonNull
    private Matrix startMatrix = new Matrix();

    /**
     * Image bounds under the fitted base matrix; set only in updateBaseMatrix.
     */
    @NonNull
    private RectF baseRect = new RectF();

    //缩放中心
    private float focusX;
    /**
     * focusX and focusY are the pivot shared by prepareBoundsAnimation and onAnimationUpdate.
     * Every method that writes them first returns if the animator is running, so the pivot stays
     * fixed for a whole animation.
     */
    private float focusY;

    //位移动画
    private float pendingTranslateX;
    /**
     * The total translation for the animation, offsets and edge corrections included. Each frame
     * scales it by the animated fraction, and onAnimationEnd zeroes it.
     */
    private float pendingTranslateY;
    /**
     * The target scale factor minus one, so 1 + pendingScaleFactor * fraction runs from 1 at the
     * start to the clamped target at the end. For a target of 0.5 it holds -0.5.
     */
    private float pendingScaleFactor;

    /**
     * Set last in the constructor; until then updateBaseMatrix does nothing.
     */
    private boolean initialized;

    /**
     * The fit scale from computeFitScale. It is the divisor that turns the matrix's raw x scale
     * into currentScale.
     */
    private float baseScale;
    /**
     * Zoom relative to the fitted image, so 1 means fitted, and minScale and maxScale are compared
     * against this value. For example, a raw x scale of 1.08 with baseScale 0.54 gives 2.
     */
    private float currentScale;

    /**
     * True between onAnimationStart and onAnimationEnd; onAnimationUpdate ignores frames while it
     * is false.
     */
    private boolean animating;

    //触摸结束后需要进行范围检测的标志（当超出最大最小范围时需要自动复位）
    private boolean boundsCheckPending;

    /**
     * Intrinsic size of the current image. Both values stay 0 until a positive size arrives, which
     * is what hasImage checks.
     */
    private int imageWidth;
    private int imageHeight;

    /**
     * Set when the image size changes, so the next non-forced updateBaseMatrix refits the image.
     */
    private boolean layoutDirty;

    /**
     * Image bounds under the current matrix, in view coordinates. Scroll limits, drag damping and
     * fitToView read it.
     */
    @NonNull
    private RectF displayRect = new RectF();

    /**
     * May be null; every call on it is guarded.
     */
    private MatrixChangeListener matrixListener;
    private RestoreAnimationListener restoreListener;
    private CenterAnimationListener centerListener;

    /**
     * These flags mark an animation started by restoreScale or fitToView. onAnimationEnd then
     * fires the matching listener once and clears the flag.
     */
    private boolean restoreCallbackPending;
    private boolean centerCallbackPending;

    /**
     * Creates the layer with no listeners.
     */
    public ImageMatrixLayer(AbsLayerContainer container) {
        this(container, null);
    }

    @Deprecated
    public ImageMatrixLayer(AbsLayerContainer container, Context context,
            MatrixChangeListener matrixChangeListener) {
        this(container, matrixChangeListener, null, null);
    }

    public ImageMatrixLayer(AbsLayerContainer container, MatrixChangeListener matrixChangeListener) {
        this(container, matrixChangeListener, null, null);
    }

    /**
     * Switches the container to matrix scaling, so the matrix set by this layer is what gets
     * drawn. It also registers this object for the animator's lifecycle and frame callbacks before
     * any animation can run.
     */
    public ImageMatrixLayer(AbsLayerContainer container, MatrixChangeListener matrixChangeListener,
            RestoreAnimationListener restoreAnimationListener,
            CenterAnimationListener centerAnimationListener) {
        super(container);
        this.matrixListener = matrixChangeListener;
        this.restoreListener = restoreAnimationListener;
        this.centerListener = centerAnimationListener;
        getContainer().setScaleType(ImageView.ScaleType.MATRIX);
        scaleAnimator.addListener(this);
        scaleAnimator.addUpdateListener(this);
        scaleAnimator.setRepeatMode(ValueAnimator.RESTART);
        setAnimationDuration(DEFAULT_ANIMATION_DURATION);
        initialized = true;
    }

    /**
     * Picks the scale that fits the whole image inside the view. When the view is relatively
     * narrower than the image, width limits; otherwise height does. For a 1080x1920 view and a
     * 2000x1000 image, 0.5625 < 2, so the result is 1080 / 2000 = 0.54.
     */
    private float computeFitScale(int viewWidth, int viewHeight, int imgWidth, int imgHeight) {
        float viewRatio = (float) viewWidth / (float) viewHeight;
        float imageRatio = (float) imgWidth / (float) imgHeight;
        if (viewRatio < imageRatio) {
            return (float) viewWidth / (float) imgWidth;
        }
        return (float) viewHeight / (float) imgHeight;
    }

    /**
     * Rebuilds imageMatrix from scratch as fit-and-centre, discarding any zoom or pan, and resets
     * currentScale to 1. It runs only after construction, and only when forced or when the image
     * size has changed. Continuing the 0.54 example, the scaled image is 1080x540 and is shifted
     * by (0, (1920 - 540) / 2) = (0, 690).
     */
    private void updateBaseMatrix(boolean force, int viewWidth, int viewHeight) {
        if (!initialized || (!layoutDirty && !force)) {
            return;
        }
        layoutDirty = false;
        final int iWidth = imageWidth;
        final int iHeight = imageHeight;
        final float fitScale = computeFitScale(viewWidth, viewHeight, iWidth, iHeight);
        baseScale = fitScale;
        imageMatrix.setScale(fitScale, fitScale);
        final float scaledWidth = iWidth * fitScale;
        final float scaledHeight = iHeight * fitScale;
        imageMatrix.postTranslate((viewWidth - scaledWidth) / 2, (viewHeight - scaledHeight) / 2);
        getContainer().setImageMatrix(imageMatrix);
        if (matrixListener != null) {
            matrixListener.onMatrixChanged(this, imageMatrix);
        }
        // baseRect and displayRect both start as the image's own bounds mapped through the fitted
        // matrix; in the example, 0,690 to 1080,1230.
        baseRect.set(0F, 0F, iWidth, iHeight);
        displayRect.set(0F, 0F, iWidth, iHeight);
        imageMatrix.mapRect(baseRect);
        imageMatrix.mapRect(displayRect);
        currentScale = 1f;
        if (matrixListener != null) {
            matrixListener.onBaseMatrixChanged(this, imageMatrix, baseScale);
        }
    }

    /**
     * Applies one pinch step around the gesture focus without animation. Once currentScale is
     * already outside minScale to maxScale, the step's distance from 1 is divided by dragDamping:
     * with damping 3, a factor of 1.3 becomes 1.1 and 0.7 becomes 0.9. currentScale is not updated
     * here; it follows from the matrix reaching setImageMatrix(Matrix). The flag set at the end
     * makes the next down, up or touch-point event spring the image back into range.
     */
    private void scaleByGesture(float scaleFactor) {
        // Pinches are dropped while an animation owns imageMatrix, since each frame would
        // overwrite them anyway.
        if (scaleAnimator.isRunning()) {
            return;
        }
        final boolean overflow = currentScale < minScale || currentScale > maxScale;
        focusX = getContainer().getGestureDetector().getFocusX();
        focusY = getContainer().getGestureDetector().getFocusY();
        if (overflow) {
            scaleFactor = (scaleFactor - 1) / dragDamping + 1;
        }
        imageMatrix.postScale(scaleFactor, scaleFactor, focusX, focusY);
        getContainer().setImageMatrix(imageMatrix);
        if (matrixListener != null) {
            matrixListener.onMatrixChanged(this, imageMatrix);
            matrixListener.onScaleChanged(this, scaleFactor, false);
        }
        boundsCheckPending = true;
    }

    /**
     * Ignores non-positive sizes, which a drawable without an intrinsic size reports as -1. It
     * also ignores same-size updates, so replacing an image with one of equal dimensions keeps the
     * current zoom.
     */
    private void updateImageSize(int width, int height) {
        if (width <= 0 || height <= 0) {
            return;
        }
        if (width == imageWidth && height == imageHeight) {
            return;
        }
        imageWidth = width;
        imageHeight = height;
        layoutDirty = true;
    }

    /**
     * Asks for no extra scale or offset, so the animation only pulls the image back into the scale
     * range and against the view edges. The animator starts only when prepareBoundsAnimation
     * reports that something needs correcting.
     */
    private void startBoundsAnimation() {
        if (prepareBoundsAnimation(0, 0, 1, false)) {
            scaleAnimator.start();
        }
    }

    /**
     * Moves the image by one scroll step without animation. On each axis where the image doesn't
     * cover the view, either because it is smaller or because an edge has come inside, the step is
     * divided by dragDamping: a 30 px move becomes 10 px with damping 3. The listener receives the
     * damped value.
     */
    private void translateBy(float offsetX, float offsetY) {
        if (scaleAnimator.isRunning()) {
            return;
        }
        final boolean xOverflow = displayRect.width() < viewRect.width() ||
                displayRect.left > viewRect.left || displayRect.right < viewRect.right;
        final boolean yOverflow = displayRect.height() < viewRect.height() ||
                displayRect.top > viewRect.top || displayRect.bottom < viewRect.bottom;
        if (xOverflow) {
            offsetX /= dragDamping;
        }
        if (yOverflow) {
            offsetY /= dragDamping;
        }
        imageMatrix.postTranslate(offsetX, offsetY);
        getContainer().setImageMatrix(imageMatrix);
        if (matrixListener != null) {
            matrixListener.onMatrixChanged(this, imageMatrix);
            matrixListener.onTranslateChanged(this, offsetX, offsetY, false);
        }
        boundsCheckPending = true;
    }

    /**
     * Maps the image's own bounds through the given matrix. With no image it does nothing, so
     * displayRect keeps its last value.
     */
    private void updateDisplayRect(Matrix matrix) {
        if (hasImage()) {
            displayRect.set(0F, 0F, imageWidth, imageHeight);
            matrix.mapRect(displayRect);
            if (matrixListener != null) {
                matrixListener.onDisplayRectChanged(this, displayRect);
            }
        }
    }

    /**
     * Only the x scale entry is read. This class only ever applies uniform scales and
     * translations, so its own x and y scales agree.
     */
    private void syncScaleFromMatrix(Matrix matrix) {
        float[] values = new float[9];
        matrix.getValues(values);
        currentScale = values[Matrix.MSCALE_X] / baseScale;
    }

    /**
     * Plans one animation into the pending fields and reports whether it changes anything. The
     * requested factor is first clamped so that factor times currentScale lies within minScale to
     * maxScale. At currentScale 2.9, a 1.1 step would give 3.19, so with maxScale 3 it becomes 3 /
     * 2.9, about 1.034. The image bounds are then projected through the current matrix, that scale
     * around the focus and the offset. A correction is added so the result is centred on any axis
     * where it fits the view, and shows no gap at the view edges where it is larger.
     */
    private boolean prepareBoundsAnimation(float offsetX, float offsetY, float scaleFactor,
            boolean resetToCenter) {
        if (!hasImage()) {
            return false;
        }
        // This flag is also set for position fixes below, so the return value means any change is
        // needed. Only startBoundsAnimation acts on it; the other callers start the animator
        // regardless.
        boolean needScaleAdjust = false;
        float targetScale = scaleFactor * currentScale;
        if (targetScale < minScale) {
            scaleFactor = minScale / currentScale;
            needScaleAdjust = true;
        } else if (targetScale > maxScale) {
            scaleFactor = maxScale / currentScale;
            needScaleAdjust = true;
        }
        pendingScaleFactor = scaleFactor - 1;
        pendingTranslateX = offsetX;
        pendingTranslateY = offsetY;

        RectF targetRect = new RectF();
        targetRect.set(0, 0, imageWidth, imageHeight);
        startMatrix.set(imageMatrix);
        // Scaling around the focus and then translating gives the same end transform as
        // onAnimationUpdate's translate-then-scale around the shifted focus, since s(p + t - f -
        // t) + f + t equals s(p - f) + f + t. So targetRect is exactly where the last frame puts
        // the image.
        startMatrix.postScale(scaleFactor, scaleFactor, focusX, focusY);
        startMatrix.postTranslate(offsetX, offsetY);
        startMatrix.mapRect(targetRect);

        // Centring mode, used by restoreScale and fitToView, centres both axes whatever the size
        // and returns early, skipping all edge clamping.
        if (resetToCenter) {
            pendingTranslateX = viewRect.centerX() - targetRect.centerX() + offsetX;
            pendingTranslateY = viewRect.centerY() - targetRect.centerY() + offsetY;
            return needScaleAdjust;
        }

        // The image fits on both axes, so it is centred. The centre comparison is exact, so any
        // mismatch, however small, triggers the move.
        if (targetRect.width() <= viewRect.width() && targetRect.height() <= viewRect.height()) {
            if (targetRect.centerX() != viewRect.centerX() ||
                    targetRect.centerY() != viewRect.centerY()) {
                // targetRect already includes the offset, so adding offsetX back keeps the
                // requested offset in the total move. A target centre of 500 in a 1080-wide view
                // with offsetX 40 gives 540 - 500 + 40 = 80.
                pendingTranslateX = viewRect.centerX() - targetRect.centerX() + offsetX;
                pendingTranslateY = viewRect.centerY() - targetRect.centerY() + offsetY;
                return true;
            }
            return needScaleAdjust;
        }

        // Narrower but taller than the view: centre horizontally, then close a gap at the top or
        // else at the bottom. Only one vertical edge can have a gap, since the image is taller
        // than the view.
        if (targetRect.width() <= viewRect.width() && targetRect.height() > viewRect.height()) {
            if (targetRect.centerX() != viewRect.centerX()) {
                needScaleAdjust = true;
                pendingTranslateX = viewRect.centerX() - targetRect.centerX() + offsetX;
            }
            if (targetRect.top > viewRect.top) {
                pendingTranslateY = viewRect.top - targetRect.top + offsetY;
                return true;
            }
            if (targetRect.bottom < viewRect.bottom) {
                pendingTranslateY = viewRect.bottom - targetRect.bottom + offsetY;
                return true;
            }
            return needScaleAdjust;
        }

        // The mirror case, wider but not taller: centre vertically, then close a gap at the left
        // or else at the right.
        if (targetRect.width() > viewRect.width() && targetRect.height() <= viewRect.height()) {
            if (targetRect.centerY() != viewRect.centerY()) {
                needScaleAdjust = true;
                pendingTranslateY = viewRect.centerY() - targetRect.centerY() + offsetY;
            }
            if (targetRect.left > viewRect.left) {
                pendingTranslateX = viewRect.left - targetRect.left + offsetX;
                return true;
            }
            if (targetRect.right < viewRect.right) {
                pendingTranslateX = viewRect.right - targetRect.right + offsetX;
                return true;
            }
            return needScaleAdjust;
        }

        // Larger on both axes: close any horizontal gap, then any vertical gap. For a target from
        // 50 to 2210 across a view from 0 to 1080, pendingTranslateX becomes 0 - 50 + offsetX =
        // -50 + offsetX.
        if (targetRect.width() > viewRect.width() && targetRect.height() > viewRect.height()) {
            if (targetRect.left > viewRect.left) {
                needScaleAdjust = true;
                pendingTranslateX = viewRect.left - targetRect.left + offsetX;
            } else if (targetRect.right < viewRect.right) {
                needScaleAdjust = true;
                pendingTranslateX = viewRect.right - targetRect.right + offsetX;
            }
            if (targetRect.top > viewRect.top) {
                pendingTranslateY = viewRect.top - targetRect.top + offsetY;
                return true;
            }
            if (targetRect.bottom < viewRect.bottom) {
                pendingTranslateY = viewRect.bottom - targetRect.bottom + offsetY;
                return true;
            }
            return needScaleAdjust;
        }
        return needScaleAdjust;
    }

    /**
     * Returns the live matrix itself, so callers see later changes and any edits they make affect
     * this layer.
     */
    public Matrix getCurrentMatrix() {
        return imageMatrix;
    }

    /**
     * Bounds of the fitted image. Zoom and pan leave it unchanged until the base matrix is
     * rebuilt.
     */
    @NonNull
    protected RectF getBaseRect() {
        return baseRect;
    }

    public float getBaseScale() {
        return baseScale;
    }

    /**
     * The same check the zoom methods use to refuse new requests.
     */
    public boolean isAnimating() {
        return scaleAnimator.isRunning();
    }

    /**
     * A size of 0 means no image has been set yet.
     */
    protected boolean hasImage() {
        return imageHeight > 0 && imageWidth > 0;
    }

    /**
     * Compared with a tolerance because currentScale comes from a float division in
     * syncScaleFromMatrix and may miss exactly 1.
     */
    public boolean isAtBaseScale() {
        return Math.abs(currentScale - 1F) < 0.000001F;
    }

    /**
     * 恢复到初始大小
     */
    public void restoreScale() {
        if (scaleAnimator.isRunning()) {
            return;
        }
        float scaleFactor = 1.f / currentScale;
        // The pivot only shapes the path of the animation. Centring mode moves the end result to
        // the view centre whatever the pivot.
        focusX = getContainer().getGestureDetector().getFocusX();
        focusY = getContainer().getGestureDetector().getFocusY();
        prepareBoundsAnimation(0, 0, scaleFactor, true);
        restoreCallbackPending = true;
        scaleAnimator.start();
    }


    /**
     * 未缩放时放大到最大，否则恢复
     */
    public void toggleMaxOrRestore() {
        // The choice depends on the current zoom alone. If an animation is running, either branch
        // returns without effect.
        if (isAtBaseScale()) {
            zoomToMax();
        } else {
            restoreScale();
        }
    }

    /**
     * 未缩放时缩小到最小，否则恢复
     */
    public void toggleMinOrRestore() {
        // Makes the same decision as toggleMaxOrRestore, heading to minScale instead.
        if (isAtBaseScale()) {
            zoomToMin();
        } else {
            restoreScale();
        }
    }

    /**
     * 设置开始结束的动画时间
     */
    public void setAnimationDuration(int duration) {
        // A negative duration is treated as 0, so animations jump straight to their end.
        if (duration < 0) {
            duration = 0;
        }
        scaleAnimator.setDuration(duration);
    }

    /**
     * Loads the interpolator from an animation resource and hands it to setInterpolator.
     */
    public void setInterpolatorResource(Context context, int resourceID) {
        setInterpolator(AnimationUtils.loadInterpolator(context, resourceID));
    }

    public void setInterpolator(Interpolator interpolator) {
        scaleAnimator.setInterpolator(interpolator);
    }

    /**
     * 设置当超出缩放范围滑动时的阻尼系数
     * 默认为3，范围为1至5
     */
    public void setDragDamping(int dragDamping) {
        // Clamped to 1 to 5. A value of 1 leaves out-of-range drags and pinches undamped, since
        // dividing by 1 changes nothing.
        if (dragDamping < 1) {
            dragDamping = 1;
        } else if (dragDamping > 5) {
            dragDamping = 5;
        }
        this.dragDamping = dragDamping;
    }

    /**
     * {@link DoubleTapAction}
     */
    public void setDoubleTapAction(DoubleTapAction action) {
        doubleTapAction = action;
    }

    public void setLongPressAction(LongPressAction action) {
        longPressAction = action;
    }

    /**
     * 设置最大缩放系数，小于1则无效
     */
    public void setMaxScale(float maxScale) {
        // Values below 1 become 1, so the fitted scale always stays within range, which
        // restoreScale depends on.
        if (maxScale < 1F) {
            maxScale = 1F;
        }
        this.maxScale = maxScale;
    }

    /**
     * 设置最小缩放系数，小于等于0或大于1则无效
     */
    public void setMinScale(float minScale) {
        // Anything outside (0, 1] becomes 1. That turns off zooming out below the fitted size
        // rather than rejecting the call.
        if (minScale > 1F || minScale <= 0F) {
            minScale = 1F;
        }
        this.minScale = minScale;
    }

    public void setMatrixListener(MatrixChangeListener matrixChangeListener) {
        this.matrixListener = matrixChangeListener;
    }

    public void setCenterListener(CenterAnimationListener centerAnimationListener) {
        this.centerListener = centerAnimationListener;
    }

    public void setRestoreListener(RestoreAnimationListener restoreAnimationListener) {
        this.restoreListener = restoreAnimationListener;
    }

    /**
     * {@link PinchAction}
     */
    public void setPinchAction(PinchAction action) {
        pinchAction = action;
    }

    /**
     * {@link ScrollAction}
     */
    public void setScrollAction(ScrollAction action) {
        scrollAction = action;
    }

    public void setSingleTapAction(SingleTapAction action) {
        singleTapAction = action;
    }

    /**
     * Besides storing the new bounds, starts a bounds animation at once so the image is pulled
     * into the new area. Nothing starts if the image already sits correctly.
     */
    protected void setViewRect(float left, float top, float right, float bottom) {
        viewRect.set(left, top, right, bottom);
        startBoundsAnimation();
    }

    /**
     * Values below 1 become 1. Since zoomIn ignores factors not above 1, that turns step-by-step
     * zoom in off.
     */
    public void setZoomInStep(float zoomInStep) {
        if (zoomInStep < 1F) {
            zoomInStep = 1F;
        }
        this.zoomInStep = zoomInStep;
    }

    /**
     * Tells a parent whether a horizontal scroll can still move the image. A positive direction is
     * refused once the right edge is within the container width. A negative direction is allowed
     * only while the left edge is left of 0, and direction 0 returns true.
     */
    @Override
    public boolean canScrollHorizontally(int direction) {
        if (direction > 0 && displayRect.right <= getContainer().getWidth()) {
            return false;
        }
        return direction >= 0 || displayRect.left < 0F;
    }

    /**
     * Values outside (0, 1] become 1. zoomOut ignores that value, which turns step-by-step zoom
     * out off.
     */
    public void setZoomOutStep(float zoomOutStep) {
        if (zoomOutStep > 1F || zoomOutStep <= 0F) {
            zoomOutStep = 1F;
        }
        this.zoomOutStep = zoomOutStep;
    }

    /**
     * Runs the configured doubleTapAction. When enabled, it reports the event handled even if the
     * action is NONE or the animator refuses it.
     */
    @Override
    public boolean onTouchSequence(MotionEvent curr, MotionEvent up, MotionEvent down) {
        if (!isEnabled()) {
            return false;
        }
        switch (doubleTapAction) {
            case ZOOM_IN_TO_MAX_SCALE:
                zoomToMax();
                break;
            case ZOOM_OUT_TO_MIN_SCALE:
                zoomToMin();
                break;
            case ZOOM_IN_STEP_BY_STEP:
                zoomIn(zoomInStep);
                break;
            case ZOOM_OUT_STEP_BY_STEP:
                zoomOut(zoomOutStep);
                break;
            case RESTORE:
                restoreScale();
                break;
            case SCALE_MAX_OR_RESTORE:
                toggleMaxOrRestore();
                break;
            case SCALE_MIN_OR_RESTORE:
                toggleMinOrRestore();
                break;
            default:
                break;
        }
        return true;
    }

    @Override
    public boolean onDown(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        if (boundsCheckPending && !scaleAnimator.isRunning()) {
            boundsCheckPending = false;
            startBoundsAnimation();
        }
        return true;
    }

    /**
     * 逐步放大
     */
    public void zoomIn(float scaleFactor) {
        if (scaleAnimator.isRunning()) {
            return;
        }
        if (scaleFactor > 1F) {
            // The pivot is the gesture detector's last focus point.
            focusX = getContainer().getGestureDetector().getFocusX();
            focusY = getContainer().getGestureDetector().getFocusY();
            prepareBoundsAnimation(0, 0, scaleFactor, false);
            scaleAnimator.start();
        }
    }

    /**
     * Computes the factor needed to reach maxScale from the current zoom, e.g. 3 / 1.5 = 2. At
     * maxScale the factor is 1, and only edge corrections move the image.
     */
    public void zoomToMax() {
        if (scaleAnimator.isRunning()) {
            return;
        }
        float scaleFactor = maxScale / currentScale;
        focusX = getContainer().getGestureDetector().getFocusX();
        focusY = getContainer().getGestureDetector().getFocusY();
        prepareBoundsAnimation(0, 0, scaleFactor, false);
        scaleAnimator.start();
    }

    @Override
    public boolean onTouchUp(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        if (boundsCheckPending && !scaleAnimator.isRunning()) {
            boundsCheckPending = false;
            startBoundsAnimation();
        }
        return true;
    }

    /**
     * Factors of 1 or more are ignored; smaller ones are clamped so the result doesn't go below
     * minScale.
     */
    public void zoomOut(float scaleFactor) {
        if (scaleAnimator.isRunning()) {
            return;
        }
        if (scaleFactor < 1F) {
            focusX = getContainer().getGestureDetector().getFocusX();
            focusY = getContainer().getGestureDetector().getFocusY();
            prepareBoundsAnimation(0, 0, scaleFactor, false);
            scaleAnimator.start();
        }
    }

    /**
     * With minScale 0.5 at currentScale 2, the factor is 0.25.
     */
    public void zoomToMin() {
        if (scaleAnimator.isRunning()) {
            return;
        }
        float scaleFactor = minScale / currentScale;
        focusX = getContainer().getGestureDetector().getFocusX();
        focusY = getContainer().getGestureDetector().getFocusY();
        prepareBoundsAnimation(0, 0, scaleFactor, false);
        scaleAnimator.start();
    }

    @Override
    public void onTouchDoubleEvent(MotionEvent curr, MotionEvent down) {
        switch (singleTapAction) {
            case ZOOM_IN_TO_MAX_SCALE:
                zoomToMax();
                break;
            case ZOOM_OUT_TO_MIN_SCALE:
                zoomToMin();
                break;
            case ZOOM_IN_STEP_BY_STEP:
                zoomIn(zoomInStep);
                break;
            case ZOOM_OUT_STEP_BY_STEP:
                zoomOut(zoomOutStep);
                break;
            case RESTORE:
                restoreScale();
                break;
            case SCALE_MAX_OR_RESTORE:
                toggleMaxOrRestore();
                break;
            case SCALE_MIN_OR_RESTORE:
                toggleMinOrRestore();
                break;
            default:
                break;
        }
    }

    @Override
    public void onAnimationCancel(Animator animation) {
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        pendingTranslateX = pendingTranslateY = pendingScaleFactor = 0;
        animating = false;
        if (restoreCallbackPending && restoreListener != null) {
            restoreListener.onRestoreAnimationEnd(this);
        }
        restoreCallbackPending = false;
        if (centerCallbackPending && centerListener != null) {
            centerListener.onCenterAnimationEnd(this);
        }
        centerCallbackPending = false;
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
    }

    @Override
    public void onAnimationStart(Animator animation) {
        startMatrix.set(imageMatrix);
        animating = true;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        if (!animating) {
            return;
        }
        final float fraction = animation.getAnimatedFraction();
        final float scale = 1 + (pendingScaleFactor * fraction);
        final float tx = pendingTranslateX * fraction;
        final float ty = pendingTranslateY * fraction;
        imageMatrix.set(startMatrix);
        imageMatrix.postTranslate(tx, ty);
        imageMatrix.postScale(scale, scale, focusX + tx, focusY + ty);
        getContainer().setImageMatrix(imageMatrix);
        if (matrixListener != null) {
            matrixListener.onMatrixChanged(this, imageMatrix);
            if (tx != 0 || ty != 0) {
                matrixListener.onTranslateChanged(this, tx, ty, true);
            }
            if (scale != 1) {
                matrixListener.onScaleChanged(this, scale, true);
            }
        }
    }

    @Override
    public void onLongPress(MotionEvent event) {
        switch (longPressAction) {
            case ZOOM_IN_TO_MAX_SCALE:
                zoomToMax();
                break;
            case ZOOM_OUT_TO_MIN_SCALE:
                zoomToMin();
                break;
            case ZOOM_IN_STEP_BY_STEP:
                zoomIn(zoomInStep);
                break;
            case ZOOM_OUT_STEP_BY_STEP:
                zoomOut(zoomOutStep);
                break;
            case RESTORE:
                restoreScale();
                break;
            case SCALE_MAX_OR_RESTORE:
                toggleMaxOrRestore();
                break;
            case SCALE_MIN_OR_RESTORE:
                toggleMinOrRestore();
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onScroll(MotionEvent curr, MotionEvent down, float x, float y) {
        if (!isEnabled()) {
            return false;
        }
        switch (scrollAction) {
            case SINGLE_POINTER_DRAG:
                if (down.getPointerCount() == 1) {
                    translateBy(-x, -y);
                }
                break;
            case MULTIPLE_POINTERS_DRAG:
                if (down.getPointerCount() > 1) {
                    translateBy(-x, -y);
                }
                break;
            case BOTH_SINGLE_AND_MULTIPLE:
                translateBy(-x, -y);
                break;
            default:
                break;
        }
        return true;
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        viewRect.set(0F, 0F, w, h);
        Drawable drawable = getContainer().getDrawable();
        if (drawable != null) {
            updateImageSize(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            updateBaseMatrix(true, w, h);
        }
    }

    @Override
    public boolean handleLayerEvent(LayerEvent event) {
        return isEnabled();
    }

    @Override
    public void setImageBitmap(Bitmap currentBitmap) {
        if (currentBitmap != null) {
            updateImageSize(currentBitmap.getWidth(), currentBitmap.getHeight());
            updateBaseMatrix(false, getContainer().getWidth(), getContainer().getHeight());
        }
    }

    @Override
    public void setImageDrawable(Drawable currentDrawable) {
        if (currentDrawable != null) {
            updateImageSize(currentDrawable.getIntrinsicWidth(), currentDrawable.getIntrinsicHeight());
            updateBaseMatrix(false, getContainer().getWidth(), getContainer().getHeight());
        }
    }

    @Override
    public void setImageMatrix(Matrix matrix) {
        updateDisplayRect(matrix);
        syncScaleFromMatrix(matrix);
    }

    @Override
    public void dispatchTouchPoint(PointF point, MotionEvent event) {
        if (!isEnabled() || !boundsCheckPending || scaleAnimator.isRunning()) {
            return;
        }
        boundsCheckPending = false;
        startBoundsAnimation();
    }

    /**
     * Scales the displayed image so it covers the container, using the larger of the two ratios,
     * then centres it. For a 1080x1920 container showing a 1080x540 image, the factor is max(1,
     * 3.56) = 3.56. prepareBoundsAnimation then clamps it to keep total zoom within maxScale: at
     * currentScale 1 with maxScale 3 it becomes 3, so the image may not fully cover the view.
     */
    public void fitToView(boolean animated) {
        if (scaleAnimator.isRunning()) {
            return;
        }
        // These local sizes of the displayed image shadow the image size fields.
        final float imageWidth = displayRect.width();
        final float imageHeight = displayRect.height();
        float scaleFactor = Math.max(getContainer().getWidth() / imageWidth,
                getContainer().getHeight() / imageHeight);
        focusX = getContainer().getCenterX();
        focusY = getContainer().getCenterY();
        // The image is always centred. When animated is false, the animator is ended at once,
        // so the final frame and the end callbacks apply immediately.
        prepareBoundsAnimation(0, 0, scaleFactor, true);
        centerCallbackPending = true;
        scaleAnimator.start();
        if (!animated) {
            scaleAnimator.end();
        }
    }

    /**
     * Pivots on the given point and asks for an extra move that brings that point to the container
     * centre. A point at (200, 300) in a container centred on (540, 960) gives an offset of (340,
     * 660). A centring or edge correction in prepareBoundsAnimation changes the move on its axis,
     * so the point ends at the centre only where no correction applies.
     */
    public void zoomToPoint(float targetX, float targetY, float scaleFactor) {
        if (scaleAnimator.isRunning()) {
            return;
        }
        focusX = targetX;
        focusY = targetY;
        final float translateX = getContainer().getCenterX() - targetX;
        final float translateY = getContainer().getCenterY() - targetY;
        prepareBoundsAnimation(translateX, translateY, scaleFactor, false);
        scaleAnimator.start();
    }

    @Override
    public boolean consumeLayerEvent(LayerEvent event) {
        if (!isEnabled()) {
            return false;
        }
        switch (pinchAction) {
            case SCALE:
                scaleByGesture(event.getScaleFactor());
                break;
            default:
                break;
        }
        return true;
    }

    @NonNull
    protected RectF getDisplayRect() {
        return displayRect;
    }

    /**
     * Recomputed into the one shared instance on every call, so a caller holding an earlier result
     * sees it change.
     */
    public Matrix getInverseMatrix() {
        imageMatrix.invert(inverseMatrix);
        return inverseMatrix;
    }

    /**
     * Interface definition for a callback to be invoked when image matrix changed.
     */
    public interface MatrixChangeListener {

        /**
         * When isAnimate is false, dx and dy are the damped step; when true, they are the total
         * since the animation began.
         */
        void onTranslateChanged(@NonNull ImageMatrixLayer layer, float dx, float dy, boolean isAnimate);

        /**
         * Receives the layer's own displayRect instance.
         */
        void onDisplayRectChanged(@NonNull ImageMatrixLayer layer, @NonNull RectF rectF);

        /**
         * When isAnimate is false, scale is the factor of one pinch step; when true, it is the
         * frame's factor relative to the start of the animation.
         */
        void onScaleChanged(@NonNull ImageMatrixLayer layer, float scale, boolean isAnimate);

        /**
         * Called before the matching onTranslateChanged or onScaleChanged, and also when the base
         * fit is rebuilt.
         */
        void onMatrixChanged(@NonNull ImageMatrixLayer layer, @NonNull Matrix matrix);

        /**
         * baseScale is the fit scale and the matrix is the fitted one. After this call,
         * currentScale counts as 1.
         */
        void onBaseMatrixChanged(@NonNull ImageMatrixLayer layer, @NonNull Matrix baseMatrix, float baseScale);
    }

    /**
     * Interface definition for a callback to be invoked when image is center
     */
    public interface CenterAnimationListener {

        /**
         * Called at the end of an animation started by fitToView.
         */
        void onCenterAnimationEnd(@NonNull ImageMatrixLayer layer);
    }

    /**
     * Interface definition for a callback to be invoked when image has been restored
     */
    public interface RestoreAnimationListener {

        /**
         * Called at the end of an animation started by restoreScale, including through the toggles
         * and the tap and long-press actions.
         */
        void onRestoreAnimationEnd(@NonNull ImageMatrixLayer layer);
    }
}
