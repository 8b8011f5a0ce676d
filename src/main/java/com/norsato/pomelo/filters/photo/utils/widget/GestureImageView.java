/*
 * Shows an image that the user can pan, pinch-zoom, tap-zoom and fling, and animates it back
 * inside the view and within its scale limits after each gesture. The transform has two parts.
 * baseMatrix fits and centres the image in recalculateLayout, and imageMatrix holds the user's
 * changes; setImageMatrixImpl combines them for ImageView. GestureHelper delivers touch callbacks,
 * and configurable tap, long-press, scroll and pinch actions map them onto zoom and drag
 * operations. Each animated change is planned by computeBoundsCorrection or onFling into pending
 * scale and offset fields, played by one ValueAnimator, and committed into currentScale in
 * onAnimationEnd. While it runs, drags, pinches and tap zooms are ignored.
 */
package com.norsato.pomelo.filters.photo.utils.widget;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.view.animation.Interpolator;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.norsato.pomelo.filters.photo.R;
import com.norsato.pomelo.filters.photo.utils.DeviceUtils;
import com.norsato.pomelo.filters.photo.utils.GestureHelper;
import com.norsato.pomelo.filters.photo.utils.GeometryUtils;

/**
 * Acts as its own gesture listener and animator listener, so every callback below runs on the view
 * itself and shares the same matrices and pending fields.
 */
public class GestureImageView extends ImageView implements GestureHelper.OnGestureListener, ValueAnimator.AnimatorUpdateListener, Animator.AnimatorListener {
    /**
     * Length of correction and zoom animations in milliseconds, the unit ValueAnimator.setDuration
     * uses.
     */
    private static final int DEFAULT_ANIMATION_DURATION = 250;

    /**
     * Divisor applied to pinch and drag steps while the image is already past its limits;
     * setDampingLevel keeps it between 1 and 5.
     */
    private static final int DEFAULT_DAMPING_LEVEL = 3;

    /**
     * Scale limits are relative to the fitted size, so 3.0 allows three times the fitted image and
     * 0.5 half of it.
     */
    private static final float DEFAULT_MAX_SCALE = 3.0f;

    private static final float DEFAULT_MIN_SCALE = 0.5f;

    private static final int DEFAULT_LONG_PRESS_TIMEOUT = 400;

    /**
     * Step factors are multiplied into the current scale by the step-by-step actions; 1.1 grows
     * the image ten percent per tap.
     */
    private static final float DEFAULT_ZOOM_IN_STEP = 1.1f;

    private static final float DEFAULT_ZOOM_OUT_STEP = 0.9f;

    private static final String TAG = GestureImageView.class.getName();
    private int dampingLevel;
    private float minScaleX;
    private float minScaleY;
    private float maxScaleX;
    private float maxScaleY;
    private float zoomInStepSizeX;
    private float zoomInStepSizeY;
    private float zoomOutStepSizeX;
    private float zoomOutStepSizeY;
    private boolean flingEnabled;
    private int animationDuration;
    /**
     * Intrinsic size of the current drawable in pixels, zero until a sized drawable is set;
     * hasImageDimensions gates bounds correction on it.
     */
    protected int imageWidth;
    protected int imageHeight;
    private OnSingleClickListener singleClickListener;
    private OnDoubleClickListener doubleClickListener;
    private OnLongClickListener longClickListener;
    private GestureHelper gestureDetector;
    private OnExtraTouchListener extraTouchListener;
    private OnMatrixChangeListener matrixChangeListener;
    /**
     * Factor from image pixels to view pixels that fits the image, computed in recalculateLayout
     * and built into baseMatrix.
     */
    protected float initialScale;
    private OnDirectionFlingListener directionFlingListener;
    private OnScaleChangedListener scaleChangedListener;
    /**
     * Point the pending animated scale is centred on, taken from the gesture helper's focus before
     * each animation is planned.
     */
    private float pivotX;
    private float pivotY;
    private SingleTapAction singleTapAction = SingleTapAction.NONE;
    private ScrollAction scrollAction = ScrollAction.NONE;
    private PinchAction pinchAction = PinchAction.NONE;
    private LongPressAction longPressAction = LongPressAction.NONE;
    private DoubleTapAction doubleTapAction = DoubleTapAction.NONE;
    /**
     * User zoom on top of the fit, where 1 means fitted; pinches multiply it at once, animations
     * only when they end.
     */
    protected float currentScaleX = 1.0f;
    protected float currentScaleY = 1.0f;
    /**
     * Single animator for every correction, zoom and fling; it runs a fraction from 0 to 1 that
     * onAnimationUpdate maps onto the pending scale and offsets.
     */
    @NonNull
    private ValueAnimator animator = ValueAnimator.ofFloat(0, 1);
    /**
     * Area the image is kept inside, in view coordinates; onSizeChanged sets it to the whole view
     * and setViewBounds can narrow it.
     */
    @NonNull
    protected RectF viewBounds = new RectF();
    /**
     * User transform applied after baseMatrix; setImageMatrixImpl combines the two before handing
     * the result to ImageView.
     */
    @NonNull
    protected Matrix imageMatrix = new Matrix();
    @NonNull
    private Matrix spareMatrix = new Matrix();
    /**
     * Snapshot of imageMatrix taken when an animation starts; each frame rebuilds imageMatrix from
     * it, so frames do not compound.
     */
    @NonNull
    private Matrix animationStartMatrix = new Matrix();
    /**
     * Where the image sits under baseMatrix alone, fitted and centred.
     */
    @NonNull
    protected RectF initialImageBounds = new RectF();
    /**
     * Where the image sits on screen now, refreshed by updateCurrentBounds on every matrix change.
     */
    @NonNull
    protected RectF currentImageBounds = new RectF();
    /**
     * Last touch point, clamped into the current image bounds.
     */
    @NonNull
    private PointF majorPoint = new PointF();
    /**
     * Fit-and-centre transform from recalculateLayout; gestures never change it.
     */
    private Matrix baseMatrix = new Matrix();
    /**
     * Set by each pinch or drag step, so that the next touch move or touch up checks whether the
     * image must be pulled back.
     */
    private boolean needsBoundsCheck;
    /**
     * True between onAnimationStart and onAnimationEnd; onAnimationUpdate ignores frames outside
     * that window.
     */
    private boolean animating;
    /**
     * Total offset the running animation reaches at its last frame; zeroed when it ends.
     */
    private float pendingDx;
    private float pendingDy;
    /**
     * Marks the running animation as a fling, the only kind a new touch-down cancels.
     */
    private boolean flinging = false;
    /**
     * Scale change of the running animation, stored as factor minus one, so zero means no change
     * and 1 + pendingScaleX * fraction interpolates it.
     */
    private float pendingScaleX;
    private float pendingScaleY;

    public GestureImageView(Context context) {
        super(context);
        init(context, null);
    }

    public GestureImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public GestureImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public GestureImageView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context, attrs);
    }

    /**
     * Multiplies the pinch factor into imageMatrix around the gesture focus and into currentScale
     * at once, without animation. Pinch input is ignored while any animation runs.
     */
    private void applyScale(float factorX, float factorY) {
        if (animator.isRunning()) {
            return;
        }

        final float hangFactor = 1.4f;

        // Stretches the change by 1.4: a pinch factor of 1.1 becomes 1.14 and 0.9 becomes 0.86.
        factorX = (factorX - 1.0f) * hangFactor + 1.0f;
        factorY = (factorY - 1.0f) * hangFactor + 1.0f;

        // Tests the scale before this step, so the step that first crosses a limit applies in full
        // and only later ones are damped.
        boolean moveX = currentScaleX < minScaleX || currentScaleX > maxScaleX;
        boolean moveY = currentScaleY < minScaleY || currentScaleY > maxScaleY;


        pivotX = gestureDetector.getFocusX();
        pivotY = gestureDetector.getFocusY();

        // Past a limit the change is divided by dampingLevel: with level 3, 1.14 becomes about
        // 1.047. The result is a resistant overscroll that the bounds check later undoes.
        if (moveX) {
            factorX = (factorX - 1.0f) / dampingLevel + 1.0f;
        }
        if (moveY) {
            factorY = (factorY - 1.0f) / dampingLevel + 1.0f;
        }

        imageMatrix.postScale(factorX, factorY, pivotX, pivotY);

        accumulateScale(factorX, factorY);
        setImageMatrixImpl(imageMatrix);

        needsBoundsCheck = true;
        notifyScaleChanged(factorX, factorY, false);
    }

    /**
     * Stores the new drawable size and returns whether the zoom should reset. It is true for the
     * first sized image, when imageHeight was 0, or when GeometryUtils.isSameRatio reports a
     * different aspect ratio, so a same-ratio image of another size keeps the current zoom. A
     * height of 0 after a sized image returns false.
     */
    private boolean updateImageSize(int width, int height) {
        boolean result = imageHeight == 0 || (height > 0 && !GeometryUtils.isSameRatio((float) width / height, (float) imageWidth / imageHeight));
        imageWidth = width;
        imageHeight = height;
        return result;
    }

    /**
     * Plans a correction with no extra scale and animates it only when the image is out of range
     * or out of place. It sets the normal duration, since onFling sets its own.
     */
    private void startBoundsAnimation() {
        if (computeBoundsCorrection(1, 1)) {
            flinging = false;
            animator.setDuration(animationDuration);
            animator.start();
        }
    }

    /**
     * Moves the image by dx, dy in view pixels; ignored while any animation runs.
     */
    private void translateImage(float dx, float dy) {
        if (animator.isRunning()) {
            return;
        }

        // An axis is damped when the image does not cover the view on it, either smaller than the
        // view or showing a gap at an edge; with level 3, a 30 px drag moves it 10 px.
        boolean moveX = currentImageBounds.width() < viewBounds.width() || currentImageBounds.left > viewBounds.left || currentImageBounds.right < viewBounds.right;
        boolean moveY = currentImageBounds.height() < viewBounds.height() || currentImageBounds.top > viewBounds.top || currentImageBounds.bottom < viewBounds.bottom;

        if (moveX) {
            dx /= dampingLevel;
        }
        if (moveY) {
            dy /= dampingLevel;
        }

        imageMatrix.postTranslate(dx, dy);
        setImageMatrixImpl(imageMatrix);

        needsBoundsCheck = true;
        notifyTranslated(dx, dy, false);
    }

    /**
     * Callers pass the factor just applied to imageMatrix, or committed by an animation, so
     * currentScale tracks the matrix.
     */
    private void accumulateScale(float factorX, float factorY) {
        currentScaleX *= factorX;
        currentScaleY *= factorY;
    }

    /**
     * Clamps the touch point into currentImageBounds, stores it as majorPoint and reports old and
     * new values to onMajorPointChanged. A touch at x = -20 on an image spanning 0 to 800 is
     * stored as x = 0.
     */
    private void moveMajorPoint(float x, float y) {
        float left = Math.max(getCurrentImageBounds().left, getCurrentImageBounds().left);
        float right = Math.min(getCurrentImageBounds().right, getCurrentImageBounds().right);

        float top = Math.max(getCurrentImageBounds().top, getCurrentImageBounds().top);
        float bottom = Math.min(getCurrentImageBounds().bottom, getCurrentImageBounds().bottom);

        if (x < left) {
            x = left;
        } else if (x > right) {
            x = right;
        }

        if (y < top) {
            y = top;
        } else if (y > bottom) {
            y = bottom;
        }

        PointF major = this.majorPoint;
        float previousX = major.x;
        float previousY = major.y;
        major.x = x;
        major.y = y;

        onMajorPointChanged(previousX, previousY, x, y);
    }

    /**
     * Empty hook for subclasses, called on every touch start, touch move and drag move with the
     * clamped point.
     */
    protected void onMajorPointChanged(float previousX, float previousY, float x, float y) {
    }

    /**
     * Animates one zoom-in step about the gesture focus. limitPivot shrinks the step so the result
     * stops at maxScale: at scale 2.9 a 1.1 step would reach 3.19, so it becomes 3/2.9, about
     * 1.034. The animator starts even when computeBoundsCorrection reports nothing to change,
     * using its current duration.
     */
    private void zoomInStep() {
        if (animator.isRunning()) {
            return;
        }

        PointF limitedPivot = limitPivot(zoomInStepSizeX, zoomInStepSizeY);

        pivotX = gestureDetector.getFocusX();
        pivotY = gestureDetector.getFocusY();

        // Fills pendingScale, pendingDx and pendingDy; if the scale is already out of range, the
        // step is replaced by the factor back to the limit.
        computeBoundsCorrection(limitedPivot.x, limitedPivot.y);
        animator.start();
    }

    /**
     * Animates straight to maxScale: at scale 1.5 with max 3, the factor is 2.
     */
    private void zoomInToMaxScale() {
        if (animator.isRunning()) {
            return;
        }

        float factorX = maxScaleX / currentScaleX;
        float factorY = maxScaleY / currentScaleY;

        pivotX = gestureDetector.getFocusX();
        pivotY = gestureDetector.getFocusY();

        computeBoundsCorrection(factorX, factorY);

        animator.start();
    }

    private void zoomOutStep() {
        if (animator.isRunning()) {
            return;
        }

        PointF limitedPivot = limitPivot(zoomOutStepSizeX, zoomOutStepSizeY);

        pivotX = gestureDetector.getFocusX();
        pivotY = gestureDetector.getFocusY();

        computeBoundsCorrection(limitedPivot.x, limitedPivot.y);
        animator.start();
    }

    /**
     * Counterpart of zoomInToMaxScale: at scale 1 with min 0.5, the factor is 0.5, halving the
     * fitted size about the focus.
     */
    private void zoomOutToMinScale() {
        if (animator.isRunning()) {
            return;
        }

        float factorX = minScaleX / currentScaleX;
        float factorY = minScaleY / currentScaleY;

        pivotX = gestureDetector.getFocusX();
        pivotY = gestureDetector.getFocusY();

        computeBoundsCorrection(factorX, factorY);
        animator.start();
    }

    /**
     * Plans an animation that applies factorX, factorY about the pivot and then moves the image
     * back into viewBounds. Returns true when anything needs to change. Without an image size it
     * plans nothing and returns false. It writes pendingScaleX/Y and, where needed, pendingDx/Dy,
     * and leaves animationStartMatrix as imageMatrix scaled by the factor.
     */
    private boolean computeBoundsCorrection(float factorX, float factorY) {
        boolean needsCorrection = false;
        if (!hasImageDimensions()) {
            return false;
        }

        // A scale already outside the limits overrides the requested factor with the one that
        // lands on the limit; 3.6 with max 3 gives 3/3.6, about 0.833.
        if (currentScaleX < minScaleX) {
            factorX = minScaleX / currentScaleX;
            needsCorrection = true;
        } else if (currentScaleX > maxScaleX) {
            factorX = maxScaleX / currentScaleX;
            needsCorrection = true;
        }

        if (currentScaleY < minScaleY) {
            factorY = minScaleY / currentScaleY;
            needsCorrection = true;
        } else if (currentScaleY > maxScaleY) {
            factorY = maxScaleY / currentScaleY;
            needsCorrection = true;
        }

        pendingScaleX = factorX - 1.0f;
        pendingScaleY = factorY - 1.0f;

        // Predicts where the image would land after the scale by mapping its pixel rectangle
        // through baseMatrix and then the scaled matrix, the order setImageMatrixImpl uses.
        RectF correctedBounds = new RectF();
        correctedBounds.set(0, 0, imageWidth, imageHeight);

        animationStartMatrix.set(imageMatrix);
        animationStartMatrix.postScale(factorX, factorY, pivotX, pivotY);

        Matrix matrix = new Matrix(baseMatrix);
        matrix.postConcat(animationStartMatrix);
        matrix.mapRect(correctedBounds);

        // The image fits on both axes, so it is centred. The early return happens only when it is
        // off-centre; a centred image falls through and reports just a scale correction.
        if (correctedBounds.width() <= viewBounds.width() && correctedBounds.height() <= viewBounds.height()) {
            if (correctedBounds.centerX() != viewBounds.centerX() || correctedBounds.centerY() != viewBounds.centerY()) {
                pendingDx = viewBounds.centerX() - correctedBounds.centerX();
                pendingDy = viewBounds.centerY() - correctedBounds.centerY();
                return true;
            }
        } else if (correctedBounds.width() <= viewBounds.width() && correctedBounds.height() > viewBounds.height()) {
            if (correctedBounds.centerX() != viewBounds.centerX()) {
                pendingDx = viewBounds.centerX() - correctedBounds.centerX();
                needsCorrection = true;
            }

            if (correctedBounds.top > viewBounds.top) {
                pendingDy = viewBounds.top - correctedBounds.top;
                return true;
            } else if (correctedBounds.bottom < viewBounds.bottom) {
                pendingDy = viewBounds.bottom - correctedBounds.bottom;
                return true;
            }
        } else if (correctedBounds.width() > viewBounds.width() && correctedBounds.height() <= viewBounds.height()) {
            if (correctedBounds.centerY() != viewBounds.centerY()) {
                pendingDy = viewBounds.centerY() - correctedBounds.centerY();
                needsCorrection = true;
            }

            if (correctedBounds.left > viewBounds.left) {
                pendingDx = viewBounds.left - correctedBounds.left;
                return true;
            } else if (correctedBounds.right < viewBounds.right) {
                pendingDx = viewBounds.right - correctedBounds.right;
                return true;
            }
        } else if (correctedBounds.width() > viewBounds.width() && correctedBounds.height() > viewBounds.height()) {
            if (correctedBounds.left > viewBounds.left) {
                pendingDx += viewBounds.left - correctedBounds.left;
                needsCorrection = true;
            } else if (correctedBounds.right < viewBounds.right) {
                pendingDx += viewBounds.right - correctedBounds.right;
                needsCorrection = true;
            }

            if (correctedBounds.top > viewBounds.top) {
                pendingDy += viewBounds.top - correctedBounds.top;
                return true;
            } else if (correctedBounds.bottom < viewBounds.bottom) {
                pendingDy += viewBounds.bottom - correctedBounds.bottom;
                return true;
            }
        }

        return needsCorrection;
    }

    /**
     * Edge-inclusive test against currentImageBounds; a point on the boundary counts as inside.
     */
    private boolean isPointInsideImage(float x, float y) {
        float left = Math.max(getCurrentImageBounds().left, getCurrentImageBounds().left);
        float right = Math.min(getCurrentImageBounds().right, getCurrentImageBounds().right);

        float top = Math.max(getCurrentImageBounds().top, getCurrentImageBounds().top);
        float bottom = Math.min(getCurrentImageBounds().bottom, getCurrentImageBounds().bottom);

        if (x < left) {
            return false;
        }

        if (x > right) {
            return false;
        }

        if (y < top) {
            return false;
        }

        return !(y > bottom);
    }

    /**
     * Runs from every constructor. Defaults are set first, then XML attributes override them. The
     * per-axis attributes default to the fields just set, so gesture_maxScale 400% without
     * gesture_maxScaleX leaves both axes at 4.
     */
    private void init(@NonNull Context context, @Nullable AttributeSet attrs) {
        gestureDetector = new GestureHelper(context, this);
        // MATRIX scale type makes ImageView draw with the matrix from setImageMatrix instead of
        // fitting the image itself.
        setScaleType(ScaleType.MATRIX);
        animationDuration = DEFAULT_ANIMATION_DURATION;
        setDampingLevel(DEFAULT_DAMPING_LEVEL);
        setMaxScale(DEFAULT_MAX_SCALE);
        setMinScale(DEFAULT_MIN_SCALE);
        setZoomInStepSize(DEFAULT_ZOOM_IN_STEP);
        setZoomOutStepSize(DEFAULT_ZOOM_OUT_STEP);
        if (attrs != null) {
            TypedArray typedAttributes = context.obtainStyledAttributes(attrs, R.styleable.GestureImageView);

            // Unknown or missing attribute values map to NONE through each enum's valueOf(int).
            singleTapAction = SingleTapAction.valueOf(typedAttributes.getInt(R.styleable.GestureImageView_gesture_singleTapAction, SingleTapAction.NONE.value()));

            doubleTapAction = DoubleTapAction.valueOf(typedAttributes.getInt(R.styleable.GestureImageView_gesture_doubleTapAction, DoubleTapAction.NONE.value()));

            longPressAction = LongPressAction.valueOf(typedAttributes.getInt(R.styleable.GestureImageView_gesture_longPressAction, LongPressAction.NONE.value()));

            scrollAction = ScrollAction.valueOf(typedAttributes.getInt(R.styleable.GestureImageView_gesture_scrollAction, ScrollAction.NONE.value()));

            pinchAction = PinchAction.valueOf(typedAttributes.getInt(R.styleable.GestureImageView_gesture_pinchAction, PinchAction.NONE.value()));

            flingEnabled = typedAttributes.getBoolean(R.styleable.GestureImageView_gesture_flingEnabled, false);

            animationDuration = typedAttributes.getInt(R.styleable.GestureImageView_gesture_animationDuration, DEFAULT_ANIMATION_DURATION);

            setDampingLevel(typedAttributes.getInt(R.styleable.GestureImageView_gesture_dampingLevel, DEFAULT_DAMPING_LEVEL));

            setMaxScale(typedAttributes.getFraction(R.styleable.GestureImageView_gesture_maxScale, 1, 1, DEFAULT_MAX_SCALE));

            setMinScale(typedAttributes.getFraction(R.styleable.GestureImageView_gesture_minScale, 1, 1, DEFAULT_MIN_SCALE));

            setZoomInStepSize(typedAttributes.getFraction(R.styleable.GestureImageView_gesture_zoomInStepSize, 1, 1, DEFAULT_ZOOM_IN_STEP));

            setZoomOutStepSize(typedAttributes.getFraction(R.styleable.GestureImageView_gesture_zoomOutStepSize, 1, 1, DEFAULT_ZOOM_OUT_STEP));

            setMaxScaleX(typedAttributes.getFraction(R.styleable.GestureImageView_gesture_maxScaleX, 1, 1, maxScaleX));

            setMaxScaleY(typedAttributes.getFraction(R.styleable.GestureImageView_gesture_maxScaleY, 1, 1, maxScaleY));

            setMinScaleX(typedAttributes.getFraction(R.styleable.GestureImageView_gesture_minScaleX, 1, 1, minScaleX));

            setMinScaleY(typedAttributes.getFraction(R.styleable.GestureImageView_gesture_minScaleY, 1, 1, minScaleY));

            setZoomInStepSizeX(typedAttributes.getFraction(R.styleable.GestureImageView_gesture_zoomInStepSizeX, 1, 1, zoomInStepSizeX));

            setZoomInStepSizeY(typedAttributes.getFraction(R.styleable.GestureImageView_gesture_zoomInStepSizeY, 1, 1, zoomInStepSizeY));

            setZoomOutStepSizeX(typedAttributes.getFraction(R.styleable.GestureImageView_gesture_zoomOutStepSizeX, 1, 1, zoomOutStepSizeX));

            setZoomOutStepSizeY(typedAttributes.getFraction(R.styleable.GestureImageView_gesture_zoomOutStepSizeY, 1, 1, zoomOutStepSizeY));

            // Without attributes this block is skipped, so the animator keeps its own default
            // interpolator.
            int defaultInterpolator = android.R.anim.decelerate_interpolator;
            int interpolatorId = typedAttributes.getResourceId(R.styleable.GestureImageView_gesture_animationInterpolator, defaultInterpolator);
            if (interpolatorId > 0) {
                setAnimationInterpolatorFromResource(context, interpolatorId);
            }

            setLongPressTimeout(typedAttributes.getInt(R.styleable.GestureImageView_gesture_longPressTimeout, DEFAULT_LONG_PRESS_TIMEOUT));

            typedAttributes.recycle();
        }

        // Long-press detection is enabled only when an action needs it; setOnLongClickListener and
        // setLongPressAction update it later.
        gestureDetector.setLongClickEnabled(longPressAction != LongPressAction.NONE);

        animator.setDuration(animationDuration);
        animator.addListener(this);
        animator.addUpdateListener(this);
        animator.setRepeatMode(ValueAnimator.RESTART);
    }

    /**
     * Returns the step factors per axis, each raised or lowered so that factor times current scale
     * stays within the limits. At scale 0.55, a 0.9 step would give 0.495, below 0.5, so it
     * becomes 0.5/0.55, about 0.909.
     */
    private PointF limitPivot(float factorX, float factorY) {
        PointF limited = new PointF(factorX, factorY);

        float estimatedScaleX = factorX * currentScaleX;
        float estimatedScaleY = factorY * currentScaleY;

        if (estimatedScaleX < minScaleX) {
            limited.x = minScaleX / currentScaleX;
        } else if (estimatedScaleX > maxScaleX) {
            limited.x = maxScaleX / currentScaleX;
        }

        if (estimatedScaleY < minScaleY) {
            limited.y = minScaleY / currentScaleY;
        } else if (estimatedScaleY > maxScaleY) {
            limited.y = maxScaleY / currentScaleY;
        }

        return limited;
    }

    /**
     * The animated flag is not passed on. Listeners get per-step factors from pinches but totals
     * since the start of the animation from animation frames.
     */
    protected void notifyScaleChanged(float factorX, float factorY, boolean animated) {
        if (scaleChangedListener != null) {
            scaleChangedListener.onScaled(factorX, factorY);
        }
    }

    /**
     * Reports to the same scale listener; as with notifyScaleChanged, animation frames pass the
     * offset since the animation started.
     */
    protected void notifyTranslated(float dx, float dy, boolean animated) {
        if (scaleChangedListener != null) {
            scaleChangedListener.onTranslated(dx, dy);
        }
    }

    /**
     * Maps the untransformed image rectangle through the full matrix to get on-screen bounds. The
     * listener receives the view's own currentImageBounds and initialImageBounds objects, which
     * later changes overwrite.
     */
    protected void updateCurrentBounds(@NonNull Matrix matrix) {
        currentImageBounds.set(0.0f, 0.0f, imageWidth, imageHeight);
        matrix.mapRect(currentImageBounds);

        if (matrixChangeListener != null) {
            matrixChangeListener.onMatrixChanged(this, matrix, currentImageBounds, initialImageBounds);
        }
    }

    /**
     * Animates back to the fitted scale about the focus with factor 1/currentScale, so 2.5 gives
     * 0.4; the bounds part of the plan moves the image back inside the view.
     */
    public void restoreScale() {
        if (animator.isRunning()) {
            return;
        }

        float factorX = 1.0f / currentScaleX;
        float factorY = 1.0f / currentScaleY;

        pivotX = gestureDetector.getFocusX();
        pivotY = gestureDetector.getFocusY();

        computeBoundsCorrection(factorX, factorY);
        animator.start();
    }

    /**
     * Jumps back to the fitted, centred layout without animation by rebuilding the matrices as for
     * a new image; does nothing while the view has no size.
     */
    public void resetScale() {
        recalculateLayout(true);
    }

    public void setAnimationInterpolatorFromResource(Context context, int interpolatorId) {
        setAnimationInterpolator(AnimationUtils.loadInterpolator(context, interpolatorId));
    }

    /**
     * Lets subclasses narrow the area the image is kept in, and animates the image into it
     * straight away.
     */
    protected void setViewBounds(float left, float top, float right, float bottom) {
        viewBounds.set(left, top, right, bottom);
        startBoundsAnimation();
    }

    /**
     * Records the touch as majorPoint and whether it landed on the image. Only a fling is
     * cancelled by a new touch; a correction or zoom animation keeps running and blocks drags and
     * pinches until it ends.
     */
    @Override
    public boolean onTouchStart(MotionEvent evt) {
        moveMajorPoint(evt.getX(), evt.getY());
        touchInsideImage = isPointInsideImage(evt.getX(), evt.getY());

        if (animator.isRunning() && flinging) {
            animator.cancel();
        }

        return true;
    }

    /**
     * Direction flings are only reported to the listener; they do not move the image.
     */
    @Override
    public boolean onDirectionFlingDown(MotionEvent start, MotionEvent end, float velocityX, float velocityY) {
        if (directionFlingListener != null) {
            directionFlingListener.onDirectionFlingDown(this);
        }
        return true;
    }

    /**
     * Updates majorPoint only; the image itself moves in onScroll.
     */
    @Override
    public boolean onDragMove(MotionEvent start, MotionEvent current, float dx, float dy) {
        moveMajorPoint(current.getX(), current.getY());
        return true;
    }

    /**
     * Run on every double tap before its action and when a pinch ends; also set through
     * setOnUserScaleImageListener.
     */
    public Runnable userScaleRunnable;

    @Override
    public boolean onDoubleTap(MotionEvent start, MotionEvent current, MotionEvent original) {
        if (doubleClickListener != null) {
            doubleClickListener.onDoubleClick(this);
        }

        if (userScaleRunnable != null) {
            userScaleRunnable.run();
        }

        // The action runs after the listener and runnable, so both see the scale from before the
        // tap.
        switch (doubleTapAction) {
            case ZOOM_IN_TO_MAX_SCALE:
                zoomInToMaxScale();
                break;
            case ZOOM_OUT_TO_MIN_SCALE:
                zoomOutToMinScale();
                break;
            case ZOOM_IN_STEP_BY_STEP:
                // Once the X scale reaches maxScaleX, within float rounding, a double tap returns
                // to fitted size instead of stepping further.
                if (Math.abs(currentScaleX - maxScaleX) <= 2 * Math.ulp(maxScaleX)) {
                    restoreScale();
                } else {
                    zoomInStep();
                }
                break;
            case ZOOM_OUT_STEP_BY_STEP:
                zoomOutStep();
                break;
            case RESTORE:
                restoreScale();
            default:
                break;
        }

        return true;
    }

    /**
     * Position of the image centre relative to its overflow, recorded on each matrix change.
     * recalculateLayout uses it to keep the same part of a zoomed image in view after a resize.
     */
    private float focusRatioX;
    private float focusRatioY;

    /**
     * Applies the result of a concatenation in base and image matrices.
     *
     * @param imageConcat result of the concatenation of all currently applied transformations.
     */
    public void setImageMatrixImpl(Matrix imageConcat) {
        // baseMatrix applies first and imageMatrix second, so user scales and offsets work in view
        // coordinates.
        Matrix baseConcat  = new Matrix(baseMatrix);
        baseConcat.postConcat(imageConcat);
        updateCurrentBounds(baseConcat);
        // Equal widths leave no overflow to divide by, so the ratio is taken as 0.
        if (currentImageBounds.width() == getWidth()) {
            focusRatioX = 0;
        } else {
            // Offset of the image centre from the view centre, divided by how much wider the image
            // is than the view. A 2000 px image at left 0 in a 1000 px view gives (1000 - 500) /
            // 1000 = 0.5.
            float bright = currentImageBounds.centerX() - getWidth() / 2f;
            float bleft = currentImageBounds.width() - getWidth();
            focusRatioX = bright / bleft;
        }
        if (currentImageBounds.height() == getHeight()) {
            focusRatioY = 0;
        } else {
            float ttop = currentImageBounds.centerY() - getHeight() / 2f;
            float ttop1 = currentImageBounds.height() - getHeight();
            focusRatioY = ttop / ttop1;
        }
        // ImageView draws with the combined matrix, while imageMatrix keeps only the user part.
        setImageMatrix(baseConcat);
    }

    /**
     * After a pinch or drag, lifting the finger animates the image back into range and into the
     * view if needed.
     */
    @Override
    public boolean onTouchUp(MotionEvent evt) {
        if (needsBoundsCheck && !animator.isRunning()) {
            needsBoundsCheck = false;
            startBoundsAnimation();
        }
        return true;
    }

    @NonNull
    public RectF getCurrentImageBounds() {
        return currentImageBounds;
    }

    public float getCurrentScaleX() {
        return currentScaleX;
    }

    public float getCurrentScaleY() {
        return currentScaleY;
    }

    public DoubleTapAction getDoubleTapAction() {
        return doubleTapAction;
    }

    @Override
    public boolean onDirectionFlingRight(MotionEvent start, MotionEvent current, float velocityX, float velocityY) {
        if (directionFlingListener != null) {
            directionFlingListener.onDirectionFlingRight(this);
        }
        return true;
    }

    /**
     * Starts the correction during the gesture as soon as a pinch or drag step has left one
     * pending; while it runs, applyScale and translateImage ignore input.
     */
    @Override
    public boolean onTouchMove(MotionEvent evt) {
        if (needsBoundsCheck && !animator.isRunning()) {
            needsBoundsCheck = false;
            startBoundsAnimation();
        }
        moveMajorPoint(evt.getX(), evt.getY());
        return true;
    }

    /**
     * Returns null when there is no drawable or it is not a BitmapDrawable, such as a vector or
     * colour drawable.
     */
    @Nullable
    public Bitmap getImageBitmap() {
        Drawable drawable = getDrawable();
        if (drawable != null && drawable instanceof BitmapDrawable) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        return null;
    }

    public int getImageHeight() {
        return imageHeight;
    }

    public int getImageWidth() {
        return imageWidth;
    }

    @Override
    public boolean onDirectionFlingLeft(MotionEvent start, MotionEvent current, float velocityX, float velocityY) {
        if (directionFlingListener != null) {
            directionFlingListener.onDirectionFlingLeft(this);
        }
        return true;
    }

    @NonNull
    public RectF getInitialImageBounds() {
        return initialImageBounds;
    }

    public float getInitialScale() {
        return initialScale;
    }

    public LongPressAction getLongPressAction() {
        return longPressAction;
    }

    @NonNull
    protected PointF getMajorPoint() {
        return majorPoint;
    }

    public PinchAction getPinchAction() {
        return pinchAction;
    }

    protected int getPointerCount() {
        return gestureDetector.getPointerCount();
    }

    public ScrollAction getScrollAction() {
        return scrollAction;
    }

    public SingleTapAction getSingleTapAction() {
        return singleTapAction;
    }

    @Override
    public boolean onDirectionFlingUp(MotionEvent start, MotionEvent current, float velocityX, float velocityY) {
        if (directionFlingListener != null) {
            directionFlingListener.onDirectionFlingUp(this);
        }
        return true;
    }

    @Override
    public boolean onDownTouch(MotionEvent evt) {
        return true;
    }

    @Override
    public boolean onFlingStart(MotionEvent start, MotionEvent current) {
        return true;
    }

    /**
     * Reports a confirmed single tap to the long-click listener's onLongClickTapped; no action is
     * applied.
     */
    @Override
    public boolean onSingleTapConfirmed(MotionEvent evt) {
        if (longClickListener != null) {
            longClickListener.onLongClickTapped(this);
        }
        return true;
    }

    @Override
    public void onShowPress(MotionEvent evt) {

    }

    /**
     * Runs the single-tap listener, then the configured singleTapAction.
     */
    @Override
    public void onSingleTap(MotionEvent upEvent, MotionEvent downEvent) {
        if (singleClickListener != null) {
            singleClickListener.onSingleClick(this, upEvent);
        }

        switch (singleTapAction) {
            case ZOOM_IN_TO_MAX_SCALE:
                zoomInToMaxScale();
                break;
            case ZOOM_OUT_TO_MIN_SCALE:
                zoomOutToMinScale();
                break;
            case ZOOM_IN_STEP_BY_STEP:
                zoomInStep();
                break;
            case ZOOM_OUT_STEP_BY_STEP:
                zoomOutStep();
                break;
            case RESTORE:
                restoreScale();
                break;
            default:
                break;
        }
    }

    @Override
    public void onAnimationCancel(Animator animator) {

    }

    /**
     * Commits the animated scale into currentScale and clears every pending value, so the next
     * plan starts from zero. Animator.cancel, used in onTouchStart, also leads here and leaves
     * imageMatrix at its last frame.
     */
    @Override
    public void onAnimationEnd(Animator animator) {
        accumulateScale(pendingScaleX + 1.0f, pendingScaleY + 1.0f);
        // Restores the configured duration after a fling has changed it.
        this.animator.setDuration(animationDuration);

        pendingDx = 0;
        pendingDy = 0;
        pendingScaleX = 0;
        pendingScaleY = 0;

        animating = false;
        flinging = false;
    }

    @Override
    public void onAnimationRepeat(Animator animator) {

    }

    /**
     * Replaces the pre-scaled matrix that computeBoundsCorrection left here with the current
     * imageMatrix, so frames scale from this unscaled start.
     */
    @Override
    public void onAnimationStart(Animator animator) {
        animationStartMatrix.set(imageMatrix);
        animating = true;
    }

    /**
     * Rebuilds imageMatrix each frame from the start snapshot using the eased fraction. The offset
     * so far is applied first, then the scale so far, about the pivot moved by that same offset so
     * the pivot travels with the image. Halfway through a factor-2 zoom with dx 100, the frame
     * uses factor 1.5 and dx 50.
     */
    @Override
    public void onAnimationUpdate(ValueAnimator valueAnimator) {
        if (!animating) {
            return;
        }

        float value = valueAnimator.getAnimatedFraction();

        float factorX = 1 + pendingScaleX * value;
        float factorY = 1 + pendingScaleY * value;
        float dx = pendingDx * value;
        float dy = pendingDy * value;

        imageMatrix.set(animationStartMatrix);
        imageMatrix.postTranslate(dx, dy);
        imageMatrix.postScale(factorX, factorY, pivotX + dx, pivotY + dy);

        setImageMatrixImpl(imageMatrix);

        if (dx != 0 || dy != 0) {
            notifyTranslated(dx, dy, true);
        }
        if (factorX != 1 || factorY != 1) {
            notifyScaleChanged(factorX, factorY, true);
        }
    }

    /**
     * Drops the image when the view leaves its window.
     */
    @Override
    protected void onDetachedFromWindow() {
        setImageBitmap(null);
        super.onDetachedFromWindow();
    }

    /**
     * When fling is enabled and nothing is animating, starts an animated glide of one eighth of
     * the dx, dy the helper reports. No scale is applied. The glide is cut short so the image's
     * edges do not move inside b2.
     */
    @Override
    public boolean onFling(MotionEvent start, MotionEvent end, float dx, float dy) {
        if (flingEnabled && !animator.isRunning()) {
            pendingDx = dx / 8;
            pendingDy = dy / 8;

            // b2 is the image's scaled size, initial bounds times current scale, centred in the
            // view and clipped to it. A 1000 px view with a fitted 1000 px image at scale 2 gives
            // b2 from 0 to 1000.
            RectF b1 = getCurrentImageBounds();
            RectF b2 = new RectF();
            RectF b3 = getInitialImageBounds();
            b2.left = Math.max(0, getWidth() / 2 - (b3.width() * getCurrentScaleX()) / 2);
            b2.right = Math.min(getWidth(), getWidth() / 2 + (b3.width() * getCurrentScaleX()) / 2);
            b2.top = Math.max(0, getHeight() / 2 - (b3.height() * getCurrentScaleY()) / 2);
            b2.bottom = Math.min(getHeight(), getHeight() / 2 + (b3.height() * getCurrentScaleY()) / 2);

            // Keeps every edge outside b2: with b1.left at -300 and a glide of +500, the left edge
            // would reach 200, so the glide becomes 300.
            if (b1.left + pendingDx > b2.left) {
                pendingDx = b2.left - b1.left;
            }
            if (b1.right + pendingDx < b2.right) {
                pendingDx = b2.right - b1.right;
            }

            if (b1.top + pendingDy > b2.top) {
                pendingDy = b2.top - b1.top;
            }
            if (b1.bottom + pendingDy < b2.bottom) {
                pendingDy = b2.bottom - b1.bottom;
            }

            // Lets the next touch-down cancel this glide.
            flinging = true;

            int baseDuration = 250;
            int maxDuration = 150;
            float edge = 200;

            // speed is the travel on the dominant axis divided by DeviceUtils.dpToPx(200). It
            // stretches the duration beyond 250 ms through scaleToRange. onAnimationEnd restores
            // animationDuration.
            float speed;
            if (Math.abs(pendingDx) > Math.abs(pendingDy)) {
                speed = Math.abs(pendingDx) / DeviceUtils.dpToPx(edge);
            } else {
                speed = Math.abs(pendingDy) / DeviceUtils.dpToPx(edge);
            }

            animator.setDuration(baseDuration + GeometryUtils.scaleToRange(0, maxDuration, speed));
            animator.start();
        }
        return true;
    }

    /**
     * requestDisallowInterceptTouchEvent keeps ancestors such as scrolling containers from taking
     * over the rest of this gesture after the long press.
     */
    @Override
    public void onLongPress(MotionEvent evt) {
        if (longClickListener != null) {
            longClickListener.onLongClick(this);
        }

        getParent().requestDisallowInterceptTouchEvent(true);

        switch (longPressAction) {
            case ZOOM_IN_TO_MAX_SCALE:
                zoomInToMaxScale();
                break;
            case ZOOM_OUT_TO_MIN_SCALE:
                zoomOutToMinScale();
                break;
            case ZOOM_IN_STEP_BY_STEP:
                zoomInStep();
                break;
            case ZOOM_OUT_STEP_BY_STEP:
                zoomOutStep();
                break;
            case RESTORE:
                restoreScale();
                break;
            default:
                break;
        }
    }

    /**
     * Drags the image by the negated dx, dy the helper reports, only for the pointer count the
     * scroll action allows; with NONE, drags do nothing.
     */
    @Override
    public boolean onScroll(MotionEvent start, MotionEvent current, float dx, float dy) {
        switch (scrollAction) {
            case SINGLE_POINTER_DRAG:
                if (current.getPointerCount() == 1) {
                    translateImage(-dx, -dy);
                }
                break;
            case MULTIPLE_POINTERS_DRAG:
                if (current.getPointerCount() > 1) {
                    translateImage(-dx, -dy);
                }
                break;
            default:
                break;
        }
        return true;
    }

    /**
     * Resets the keep-inside area to the whole view and re-fits the image, keeping the current
     * zoom and focus ratios.
     */
    @Override
    protected void onSizeChanged(int width, int height, int oldw, int oldh) {
        super.onSizeChanged(width, height, oldw, oldh);
        viewBounds.set(0.0f, 0.0f, width, height);
        recalculateLayout(false);
    }

    /**
     * Always consumes the event. The extra listener sees every event after the gesture helper, but
     * its return value is ignored.
     */
    @Override
    public boolean onTouchEvent(MotionEvent evt) {
        gestureDetector.onTouchEvent(evt);

        if (extraTouchListener != null) {
            extraTouchListener.onExtraTouch(evt);
        }

        return true;
    }

    @Override
    public void onScaleEnd(GestureHelper gestureHelper) {
        if (userScaleRunnable != null) {
            userScaleRunnable.run();
        }
    }

    /**
     * With SCALE, the pinch factor applies equally to both axes.
     */
    @Override
    public boolean onScale(GestureHelper gestureHelper) {
        switch (pinchAction) {
            case SCALE:
                applyScale(gestureHelper.getScaleFactor(), gestureHelper.getScaleFactor());
                break;
            default:
                break;
        }
        return true;
    }

    @Override
    public boolean onScaleBegin(GestureHelper gestureHelper) {
        return true;
    }

    /**
     * Rounds to the nearest pixel by adding 0.5 before truncating: 10 dp at density 2.625 gives
     * 26.25 + 0.5, truncated to 26.
     */
    protected int dpToPx(Context context, float value) {
        return (int) (value * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * Negative durations become 0, since ValueAnimator rejects negative values. Only the animator
     * changes, not animationDuration, so onAnimationEnd restores the configured duration after the
     * next animation.
     */
    public void setAnimationDuration(int duration) {
        if (duration >= 0) {
            animator.setDuration(duration);
        } else {
            animator.setDuration(0);
        }
    }

    public void setAnimationInterpolator(Interpolator interpolator) {
        animator.setInterpolator(interpolator);
    }

    /**
     * Clamped to 1..5; level 1 turns damping off, since steps are divided by it.
     */
    public void setDampingLevel(int level) {
        if (level < 1) {
            level = 1;
        } else if (level > 5) {
            level = 5;
        }

        dampingLevel = level;
    }

    public void setDoubleTapAction(DoubleTapAction action) {
        this.doubleTapAction = action;
    }

    public void setFlingSlop(float flingSlop) {
        gestureDetector.setFlingSlop(flingSlop);
    }

    /**
     * Re-fits only when the intrinsic size changes, so a new image the size of the old one keeps
     * the current zoom and matrix. A null drawable leaves the stored size and matrices unchanged.
     */
    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);

        if (drawable != null) {
            int width = drawable.getIntrinsicWidth();
            int height = drawable.getIntrinsicHeight();
            if (width != imageWidth || height != imageHeight) {
                recalculateLayout(updateImageSize(width, height));
            }
        }
    }

    /**
     * Long-press detection stays on while either an action or a listener needs it.
     */
    public void setLongPressAction(LongPressAction action) {
        this.longPressAction = action;
        gestureDetector.setLongClickEnabled(longClickListener != null || action != LongPressAction.NONE);
    }

    public void setLongPressTimeout(int timeout) {
        gestureDetector.setLongPressTimeout(timeout);
    }

    public void setMatrixChangeListener(OnMatrixChangeListener listener) {
        matrixChangeListener = listener;
    }

    public void setMaxScale(float scale) {
        setMaxScaleX(scale);
        setMaxScaleY(scale);
    }

    /**
     * Maximum scales below 1 are raised to 1, so the fitted size always stays reachable.
     */
    public void setMaxScaleX(float scale) {
        maxScaleX = scale < 1 ? 1 : scale;
    }

    public void setMaxScaleY(float scale) {
        maxScaleY = scale < 1 ? 1 : scale;
    }

    public void setMinScale(float scale) {
        setMinScaleX(scale);
        setMinScaleY(scale);
    }

    /**
     * Minimum scales must lie in (0, 1]; any other value becomes 1, which stops zooming out below
     * the fit.
     */
    public void setMinScaleX(float scale) {
        minScaleX = scale > 1 || scale <= 0 ? 1 : scale;
    }

    public void setMinScaleY(float scale) {
        minScaleY = scale > 1 || scale <= 0 ? 1 : scale;
    }

    public void setMoveSensitive(boolean sensitive) {
        gestureDetector.setMoveSensitive(sensitive);
    }

    public void setOnDirectionFlingListener(OnDirectionFlingListener listener) {
        directionFlingListener = listener;
    }

    public void setOnDoubleClickListener(OnDoubleClickListener listener) {
        doubleClickListener = listener;
    }

    public void setOnExtraTouchListener(OnExtraTouchListener listener) {
        extraTouchListener = listener;
    }

    /**
     * Overload taking this class's listener interface, separate from View.setOnLongClickListener.
     */
    public void setOnLongClickListener(OnLongClickListener listener) {
        gestureDetector.setLongClickEnabled(listener != null || longPressAction != LongPressAction.NONE);
        longClickListener = listener;
    }

    public void setOnScaleChangedListener(OnScaleChangedListener listener) {
        scaleChangedListener = listener;
    }

    public void setOnSingleClickListener(OnSingleClickListener listener) {
        singleClickListener = listener;
    }

    public void setOnUserScaleImageListener(Runnable runnable) {
        this.userScaleRunnable = runnable;
    }

    public void setPinchAction(PinchAction action) {
        this.pinchAction = action;
    }

    public void setScrollAction(ScrollAction action) {
        this.scrollAction = action;
    }

    public void setSingleTapAction(SingleTapAction action) {
        this.singleTapAction = action;
    }

    public void setZoomInStepSize(float stepSize) {
        setZoomInStepSizeX(stepSize);
        setZoomInStepSizeY(stepSize);
    }

    /**
     * Zoom-in steps below 1 become 1, which makes a step change nothing.
     */
    public void setZoomInStepSizeX(float stepSize) {
        zoomInStepSizeX = stepSize < 1 ? 1 : stepSize;
    }

    public void setZoomInStepSizeY(float stepSize) {
        zoomInStepSizeY = stepSize < 1 ? 1 : stepSize;
    }

    public void setZoomOutStepSize(float stepSize) {
        setZoomOutStepSizeX(stepSize);
        setZoomOutStepSizeY(stepSize);
    }

    /**
     * Zoom-out steps must lie in (0, 1]; other values become 1.
     */
    public void setZoomOutStepSizeX(float stepSize) {
        zoomOutStepSizeX = stepSize > 1 || stepSize <= 0 ? 1 : stepSize;
    }

    public void setZoomOutStepSizeY(float stepSize) {
        zoomOutStepSizeY = stepSize > 1 || stepSize <= 0 ? 1 : stepSize;
    }

    /**
     * Rebuilds baseMatrix to fit and centre the image in the view. For a new image imageMatrix is
     * reset to identity; otherwise it gets the current zoom about the view centre, shifted by the
     * saved focus ratios. Skipped until the view has a size.
     */
    protected void recalculateLayout(boolean imageChanged) {
        int width = getWidth();
        int height = getHeight();

        if (width == 0 || height == 0) {
            return;
        }

        int imageWidth = this.imageWidth;
        int imageHeight = this.imageHeight;

        float scale = computeBaseScale(width, height, imageWidth, imageHeight);
        initialScale = scale;

        this.baseMatrix.reset();

        this.baseMatrix.setScale(initialScale, initialScale);
        // Centres the fitted image: a 4000x3000 image in a 1080x1920 view is scaled by 0.27 to
        // 1080x810 and moved down (1920 - 810) / 2 = 555.
        this.baseMatrix.postTranslate((width - imageWidth * scale) / 2, (height - imageHeight * scale) / 2);

        initialImageBounds.set(0.0f, 0.0f, imageWidth, imageHeight);
        this.baseMatrix.mapRect(initialImageBounds);

        imageMatrix.reset();
        if (imageChanged) {
            currentScaleX = 1;
            currentScaleY = 1;
        } else {
            imageMatrix.postScale(currentScaleX, currentScaleY, getWidth() / 2f, getHeight() / 2f);
            float imageWidth1 = imageWidth * initialScale * currentScaleX;
            float imageHeight1 = imageHeight * initialScale * currentScaleY;
            // Puts the image centre back at the same fraction of its overflow as before; ratio 0.5
            // with 1000 px of overflow shifts it 500 px.
            float px = (imageWidth1 - getWidth()) * focusRatioX;
            float py = (imageHeight1 - getHeight()) * focusRatioY;
            imageMatrix.postTranslate(px, py);
        }

        // Applies only the translation part of the correction, at once and without animation, then
        // clears the offsets so a later plan starts from zero.
        computeBoundsCorrection(1, 1);
        imageMatrix.postTranslate(pendingDx, pendingDy);
        pendingDx = 0;
        pendingDy = 0;

        setImageMatrixImpl(imageMatrix);
    }

    /**
     * Fit-inside scale decided by the tighter axis: an image relatively wider than the view uses
     * the width ratio, otherwise the height ratio. A 1080x1920 view and a 4000x3000 image give
     * 1080/4000 = 0.27.
     */
    protected float computeBaseScale(int viewWidth, int viewHeight, int imageWidth, int imageHeight) {
        if ((float) viewWidth / viewHeight < (float) imageWidth / imageHeight) {
            return (float) viewWidth / imageWidth;
        }

        return (float) viewHeight / imageHeight;
    }

    /**
     * Whether the latest touch-down landed on the image, as set in onTouchStart.
     */
    private boolean touchInsideImage;

    protected boolean isTouchInsideImage() {
        return touchInsideImage;
    }

    protected boolean hasImageDimensions() {
        return imageHeight > 0 && imageWidth > 0;
    }

    /**
     * True when the image sits where the fit put it, as judged by GeometryUtils.isSameRect.
     */
    public boolean isAtInitialBounds() {
        return GeometryUtils.isSameRect(currentImageBounds, initialImageBounds);
    }

    /**
     * Integers match the XML attribute values; valueOf(int) maps any unknown one to NONE.
     */
    public enum DoubleTapAction {

        NONE(0),
        ZOOM_IN_TO_MAX_SCALE(1),
        ZOOM_OUT_TO_MIN_SCALE(2),
        ZOOM_IN_STEP_BY_STEP(3),
        ZOOM_OUT_STEP_BY_STEP(4),
        RESTORE(5);

        private int mAction;

        DoubleTapAction(int action) {
            this.mAction = action;
        }

        public static DoubleTapAction valueOf(int val) {
            switch (val) {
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
                default:
                    return NONE;
            }
        }

        public int value() {
            return mAction;
        }
    }

    /**
     * Same integer mapping as DoubleTapAction, used for the long-press attribute.
     */
    public enum LongPressAction {

        NONE(0),
        ZOOM_IN_TO_MAX_SCALE(1),
        ZOOM_OUT_TO_MIN_SCALE(2),
        ZOOM_IN_STEP_BY_STEP(3),
        ZOOM_OUT_STEP_BY_STEP(4),
        RESTORE(5);

        private int mAction;

        LongPressAction(int action) {
            this.mAction = action;
        }

        public static LongPressAction valueOf(int val) {
            switch (val) {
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
                default:
                    return NONE;
            }
        }

        public int value() {
            return mAction;
        }
    }

    /**
     * Only SCALE makes pinches change the image.
     */
    public enum PinchAction {

        NONE(0),
        SCALE(1);

        private int mAction;

        PinchAction(int action) {
            this.mAction = action;
        }

        public static PinchAction valueOf(int val) {
            switch (val) {
                case 1:
                    return SCALE;
                default:
                    return NONE;
            }
        }

        public int value() {
            return mAction;
        }
    }

    /**
     * Chooses whether one pointer or several drag the image.
     */
    public enum ScrollAction {

        NONE(0),
        SINGLE_POINTER_DRAG(1),
        MULTIPLE_POINTERS_DRAG(2);

        private int mAction;

        ScrollAction(int action) {
            this.mAction = action;
        }

        public static ScrollAction valueOf(int val) {
            switch (val) {
                case 1:
                    return SINGLE_POINTER_DRAG;
                case 2:
                    return MULTIPLE_POINTERS_DRAG;
                default:
                    return NONE;
            }
        }

        public int value() {
            return mAction;
        }
    }

    /**
     * Same integer mapping as DoubleTapAction, used for the single-tap attribute.
     */
    public enum SingleTapAction {
        NONE(0),
        ZOOM_IN_TO_MAX_SCALE(1),
        ZOOM_OUT_TO_MIN_SCALE(2),
        ZOOM_IN_STEP_BY_STEP(3),
        ZOOM_OUT_STEP_BY_STEP(4),
        RESTORE(5);

        private int mAction;

        SingleTapAction(int action) {
            this.mAction = action;
        }

        public static SingleTapAction valueOf(int val) {
            switch (val) {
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
                default:
                    return NONE;
            }
        }

        public int value() {
            return mAction;
        }
    }

    /**
     * Receives gesture steps and animation frames alike; pinch steps give per-step factors,
     * animation frames give totals since the animation started.
     */
    public interface OnScaleChangedListener {

        void onScaled(float factorX, float factorY);

        void onTranslated(float dx, float dy);
    }

    public interface OnDoubleClickListener {
        void onDoubleClick(GestureImageView gestureImageView);
    }

    public interface OnDirectionFlingListener {
        void onDirectionFlingLeft(GestureImageView gestureImageView);
        void onDirectionFlingDown(GestureImageView gestureImageView);
        void onDirectionFlingRight(GestureImageView gestureImageView);
        void onDirectionFlingUp(GestureImageView gestureImageView);
    }

    /**
     * onTouchEvent ignores the boolean result.
     */
    public interface OnExtraTouchListener {

        boolean onExtraTouch(MotionEvent evt);
    }

    /**
     * onLongClickTapped is called for confirmed single taps.
     */
    public interface OnLongClickListener {

        void onLongClick(GestureImageView gestureImageView);

        void onLongClickTapped(GestureImageView gestureImageView);
    }

    /**
     * Called on every matrix change, including each animation frame, with the combined base and
     * user matrix.
     */
    public interface OnMatrixChangeListener {

        void onMatrixChanged(View view, Matrix matrix, RectF newBounds, RectF initialBounds);
    }

    public interface OnSingleClickListener {
        void onSingleClick(GestureImageView gestureImageView, MotionEvent evt);
    }
}
