/*
 * Turns touch input on a GL texture view into pan, pinch-zoom, double-tap zoom and long-press
 * gestures by editing one 4x4 column-major transform. Only its scale (entries 0 and 5) and
 * translation (entries 12 and 13) are read back, all in normalized device coordinates from -1 to
 * 1. onTouch sends each action to a handler that changes the matrix, and applyMatrix hands it to
 * the renderer on the GL thread. When a gesture ends, settleAfterGesture starts a background task
 * that eases the image back inside the viewport or scale limits. These tasks write the same matrix
 * as the touch handlers, and stop early on the zoomAnimating and resetting flags and on gestureId.
 */
package com.norsato.pomelo.filters.photo.ui.imagestudio.opengl;

import android.content.Context;
import android.graphics.PointF;
import android.opengl.Matrix;
import android.view.MotionEvent;
import android.view.View;

import com.norsato.pomelo.filters.photo.ui.imagestudio.egl.GLTextureView;
import com.norsato.pomelo.filters.photo.utils.DensityUtils;
import com.norsato.pomelo.filters.photo.utils.NamedTask;
import com.norsato.pomelo.filters.photo.utils.TaskExecutors;
import com.norsato.pomelo.filters.photo.utils.opengl.GLMatrixConstants;
import com.renvozo.library.util.Debug.Debug;

/**
 *提供基本的包括动画在内的触摸事件
 */
public class MTGLBaseListener implements View.OnTouchListener {

    /**
     * A pinch can push the scale past this limit, at a damped rate; settleAfterGesture then
     * animates it back to exactly MAX_SCALE.
     */
    private static final float MAX_SCALE = 8f;
    private static final float MID_ZOOM_SCALE = 2.5f;
    private static final float DOUBLE_TAP_ZOOM_SCALE = 5f;
    /**
     * Share of a pinch step that is taken back once the scale is below 1 or above MAX_SCALE,
     * pulling the span ratio toward 1.
     */
    private static final float ZOOM_DAMPING = 0.75f;
    /**
     * Handlers divide each pan delta by the scale and multiply it by this factor, so the image
     * moves two thirds of the finger's travel.
     */
    private static final float PAN_FACTOR = 2f / 3f;
    /**
     * Every eased animation takes 50 steps with a 4 ms sleep after each, so it lasts at least
     * about 200 ms.
     */
    private static final int ANIM_STEPS = 50;
    private static final int FRAME_DELAY_MS = 4;
    /**
     * Pixel distances, set in the constructor from 10 dp (drag start) and 20 dp (double-tap
     * radius).
     */
    final private float touchSlop;
    final private int doubleTapSlop;
    /**
     * Windows in milliseconds, measured from lastTouchTime, which only the ordinary branch of
     * handleDown sets.
     */
    protected static final int SINGLE_TAP_WINDOW_MS = 100;
    protected static final int DOUBLE_TAP_WINDOW_MS = 400;
    protected static final int LONG_PRESS_DELAY_MS = 400;
    protected static final float DEFAULT_MARGIN_DP = 10f;

    protected GLTextureView view;
    protected ImageRenderer renderer;
    protected long lastTouchTime;
    /**
     * Read and written by the UI thread, by background animation tasks and by the GL-thread
     * runnable queued in applyMatrix.
     */
    private float[] matrix = new float[16];
    /**
     * Set before a double-tap zoom task is submitted and cleared when it ends; other animations
     * check it and stop.
     */
    private boolean zoomAnimating = false;
    /**
     * Set by resetZoom and cleared by animateBackToOriginal, both on its early identity return and
     * after its last step.
     */
    private boolean resetting = false;
    private Runnable longPressRunnable = null;
    private boolean panning = false;
    /**
     * Bumped on every ACTION_DOWN; animateTranslation compares it with the value it captured, so a
     * new touch stops that animation.
     */
    private volatile int gestureId = 0;
    private LongPressListener longPressListener = null;

    protected TouchMode touchMode = TouchMode.NONE;

    /**
     * Normalized position of the last handled pointer, the base for the next pan delta and the
     * center for a double-tap zoom.
     */
    protected float lastNormX = 0, lastNormY = 0;
    private float downX = 0, downY = 0;
    /**
     * Distance in pixels between the first two pointers at the previous zoom step; beginPinchZoom
     * must set it before handleZoom divides by it.
     */
    private float lastPinchSpan = 1f;
    /**
     * Normalized midpoint of the previous zoom step; handleZoom compares pinchCenter with it to
     * get the pan delta, then copies pinchCenter into it.
     */
    protected PointF pinchStartCenter = new PointF();
    protected PointF pinchCenter = new PointF();

    public MTGLBaseListener(final Context context, final GLTextureView view) {
        this.view = view;
        // Only the scale and translation entries are used, so the matrix starts as identity,
        // meaning scale 1 with no offset.
        touchSlop = DensityUtils.dp2px(context, DEFAULT_MARGIN_DP);
        doubleTapSlop = DensityUtils.dp2px(context, 20f);
        Matrix.setIdentityM(matrix, 0);
    }

    /**
     * Reads corners computed by the latest isOutOfBounds call; a y above -1 means the image's
     * lower edge sits above the viewport bottom.
     */
    private boolean isBottomEdgeInside() {
        return corner1[1] > -1;
    }

    /**
     * True only when the down is inside the 400 ms window and within doubleTapSlop pixels on each
     * axis of the recorded down point.
     */
    private boolean isWithinDoubleTap(final float x, final float y) {
        return isWithinDoubleTapWindow()
                && Math.abs(downX - x) < doubleTapSlop
                && Math.abs(downY - y) < doubleTapSlop;
    }

    private boolean isWithinDoubleTapWindow() {
        return System.currentTimeMillis() - lastTouchTime < DOUBLE_TAP_WINDOW_MS;
    }

    private boolean isLeftEdgeInside() {
        return corner1[0] > -1;
    }

    private boolean isRightEdgeInside() {
        return corner4[0] < 1;
    }

    private boolean isTopEdgeInside() {
        return corner4[1] < 1;
    }
    /**
     * Takes the midpoint of pointers 0 and 1 in pixels, then normalizes it, so it needs at least
     * two pointers in the event.
     */
    private void storePinchCenter(final PointF pointF, final MotionEvent event) {
        final float normX = ((event.getX(0) + event.getX(1)) / 2);
        final float normY = ((event.getY(0) + event.getY(1)) / 2);
        pointF.set(normalizeX(normX), normalizeY(normY));
    }

    /**
     * Transformed quad vertices in homogeneous form, filled by isOutOfBounds and read by the edge
     * checks in animateTranslation.
     */
    float[] corner1 = new float[4];
    float[] corner2 = new float[4];
    float[] corner3 = new float[4];
    float[] corner4 = new float[4];

    /**
     * Fills corner1 to corner4 as a side effect, so it must run before animateTranslation reads
     * them; settleAfterGesture keeps this order.
     */
    private boolean isOutOfBounds(final float[] matrix) {
        float[] box = GLMatrixConstants.DEFAULT_VERTICES;
        if (renderer != null) {
            box = renderer.getVertices();
        }

        // w is 1 so that multiplyMV adds the matrix translation to each vertex; the renderer's
        // vertices are used when a renderer is set.
        final float[] c1 = new float[]{box[0], box[1], 0, 1};
        final float[] c2 = new float[]{box[2], box[3], 0, 1};
        final float[] c3 = new float[]{box[4], box[5], 0, 1};
        final float[] c4 = new float[]{box[6], box[7], 0, 1};

        Matrix.multiplyMV(corner1, 0, matrix, 0, c1, 0);
        Matrix.multiplyMV(corner2, 0, matrix, 0, c2, 0);
        Matrix.multiplyMV(corner3, 0, matrix, 0, c3, 0);
        Matrix.multiplyMV(corner4, 0, matrix, 0, c4, 0);
        // 任一角的边缘落在视口内部即需要修正
        final boolean corner1Inside = corner1[0] > -1 || corner1[1] > -1;
        final boolean corner2Inside = corner2[0] < 1 || corner2[1] > -1;
        final boolean corner3Inside = corner3[0] > -1 || corner3[1] < 1;
        final boolean corner4Inside = corner4[0] < 1 || corner4[1] < 1;
        return corner1Inside || corner2Inside || corner3Inside || corner4Inside;
    }

    /**
     * Queues a shared runnable that, after 400 ms, notifies the listener and switches to
     * LONG_CLICK; cancelLongPress removes it when the finger moves or lifts.
     */
    private void scheduleLongPress() {
        if (view != null && longPressListener != null) {
            if (longPressRunnable == null) {
                longPressRunnable = new Runnable() {
                    @Override
                    public void run() {
                        longPressListener.onLongPressStart();
                        touchMode = TouchMode.LONG_CLICK;
                    }
                };
            }
            view.postDelayed(longPressRunnable, LONG_PRESS_DELAY_MS);
            // panning is cleared only in this branch, so without a view or listener it keeps the
            // value the last gesture left.
            panning = false;
        }
    }

    /**
     * Runs the onBeforeRender hook on the calling thread, then queues a GL-thread task that reads
     * the matrix field at that moment and requests a frame.
     */
    private void applyMatrix() {
        if (view != null && renderer != null) {
            onBeforeRender();
            view.queueEvent(new Runnable() {
                @Override
                public void run() {
                    renderer.setTransformMatrix(matrix);
                    view.requestRender();
                }
            });
        }
    }

    /**
     * Writes both diagonal entries, keeping the scale uniform; other entries are untouched.
     */
    private void setScale(final float scale) {
        matrix[0] = scale;
        matrix[5] = scale;
    }

    private void setTranslateX(final float translateX) {
        matrix[12] = translateX;
    }

    private void setTranslateY(final float translateY) {
        matrix[13] = translateY;
    }

    /**
     * Euclidean distance in pixels between pointers 0 and 1.
     */
    private float getPinchSpan(final MotionEvent event) {
        final float dx = event.getX(0) - event.getX(1);
        final float dy = event.getY(0) - event.getY(1);
        return (float) Math.sqrt(dx * dx + dy * dy);
    }


    /**
     * Eases the translation so that the image edges found by isOutOfBounds come back to the
     * viewport edges, per axis and on a worker thread.
     */
    private void animateTranslation() {
        final int startGesture = gestureId;
        TaskExecutors.getExecutor().execute(new NamedTask("TransAnimTask") {
            @Override
            public void runTask() {
                float stepX = 0;
                float targetX = 0;
                float stepY = 0;
                float targetY = 0;
                // With both side edges inside, the image is narrower than the viewport and is
                // centered; with one inside, that edge is pulled to its border; with neither, this
                // axis stays as it is.
                if (isLeftEdgeInside() && isRightEdgeInside()) {
                    stepX = (0 - getTranslateX()) / ANIM_STEPS;
                    targetX = 0;
                } else {
                    if (isRightEdgeInside()) {
                        if (getScale() * getFitScaleX() > 1) {
                            // For example, with getScale() times getFitScaleX() equal to 3,
                            // targetX is 1 - 3 = -2; with a product of 1 or less it stays 0, which
                            // centers the image.
                            targetX = 1f - getScale() * getFitScaleX();
                        }
                        stepX = (targetX - getTranslateX()) / ANIM_STEPS;
                    } else if (isLeftEdgeInside()) {
                        if (getScale() * getFitScaleX() > 1) {
                            targetX = getScale() * getFitScaleX() - 1;
                        }
                        stepX = (targetX - getTranslateX()) / ANIM_STEPS;
                    }
                }
                if (isTopEdgeInside() && isBottomEdgeInside()) {
                    stepY = (0 - getTranslateY()) / ANIM_STEPS;
                    targetY = 0;
                } else {
                    // y grows upward, so a lower edge inside moves the image up to a positive
                    // target, and an upper edge inside moves it down.
                    if (isBottomEdgeInside()) {
                        if (getScale() * getFitScaleY() > 1) {
                            targetY = getScale() * getFitScaleY() - 1;
                        }
                        stepY = (targetY - getTranslateY()) / ANIM_STEPS;
                    } else if (isTopEdgeInside()) {
                        if (getScale() * getFitScaleY() > 1) {
                            targetY = 1f - getScale() * getFitScaleY();
                        }
                        stepY = (targetY - getTranslateY()) / ANIM_STEPS;
                    }
                }
                // Stop when a double-tap zoom or reset starts, leaving that animation in charge of
                // the matrix, or when a new touch begins, leaving the matrix to the user.
                for (int step = 0; step < ANIM_STEPS; step++) {
                    if (zoomAnimating || resetting || startGesture != gestureId) {
                        return;
                    }
                    if (stepX != 0) {
                        setTranslateX(getTranslateX() + stepX);
                    }
                    if (stepY != 0) {
                        setTranslateY(getTranslateY() + stepY);
                    }
                    applyMatrix();
                    try {
                        Thread.sleep(FRAME_DELAY_MS);
                    } catch (InterruptedException e) {
                        Debug.logException(e);
                        Thread.currentThread().interrupt();
                    }
                }

                if (startGesture != gestureId) {
                    return;
                }
                // Snaps to the exact target; a zero target is not written, so a centered or
                // untouched axis keeps the value the 50 steps reached.
                if (targetX != 0) {
                    setTranslateX(targetX);
                }
                if (targetY != 0) {
                    setTranslateY(targetY);

                }
                applyMatrix();
            }
        });

    }

    /**
     * Runs after a pinch ends above MAX_SCALE, easing the scale down to 8 while the point under
     * the last pinch center stays in place.
     */
    private void animateBackToMaxScale() {
        TaskExecutors.getExecutor().execute(new NamedTask("Back2MaxScaleTask") {
            @Override
            public void runTask() {
                final float scaleStep = (MAX_SCALE - getScale()) / ANIM_STEPS;
                final float startTrans = getTranslateX();
                final float startTransY = getTranslateY();
                final float oldScale = getScale();
                // The image point under center c is (c - t) / scale, so keeping it at c at scale 8
                // needs t' = c - (c - t) / old * 8; with c = 0.5, t = 0 and old = 10, t' is 0.1.
                final float maxTransX = pinchCenter.x - (pinchCenter.x - startTrans) / oldScale * MAX_SCALE;
                final float transStep = (maxTransX - startTrans) / ANIM_STEPS;
                final float maxTransY = pinchCenter.y - (pinchCenter.y - startTransY) / oldScale * MAX_SCALE;
                final float transStepY = (maxTransY - startTransY) / ANIM_STEPS;
                for (int i = 0; i < ANIM_STEPS; i++) {
                    if (zoomAnimating || resetting) {
                        return;
                    }
                    setScale(getScale() + scaleStep);
                    setTranslateX(getTranslateX() + transStep);
                    setTranslateY(getTranslateY() + transStepY);
                    applyMatrix();
                    try {
                        Thread.sleep(FRAME_DELAY_MS);
                    } catch (InterruptedException e) {
                        Debug.logException(e);
                        Thread.currentThread().interrupt();
                    }
                }
                setScale(MAX_SCALE);
                setTranslateX(pinchCenter.x - (pinchCenter.x - startTrans) / oldScale * MAX_SCALE);
                setTranslateY(pinchCenter.y - (pinchCenter.y - startTransY) / oldScale * MAX_SCALE);
                onAnimationEnd();
                applyMatrix();
            }
        });
    }

    protected int getViewLeft() {
        return view != null ? view.getLeft() : 0;
    }

    protected float getScale() {
        return matrix[0];
    }

    protected int getViewTop() {
        return view != null ? view.getTop() : 0;
    }

    protected float getTranslateX() {
        return matrix[12];
    }

    protected float getTranslateY() {
        return matrix[13];
    }

    protected int getViewWidth() {
        return view != null ? view.getWidth() : 0;
    }

    /**
     * Checks only the scale and translation entries, the four this class writes directly.
     */
    public boolean isIdentity() {
        return getScale() == 1 && getTranslateX() == 0 && getTranslateY() == 0;
    }

    /**
     * True for 100 ms after the last down that was not taken as a double tap.
     */
    protected boolean isWithinSingleTapWindow() {
        return System.currentTimeMillis() - lastTouchTime < SINGLE_TAP_WINDOW_MS;
    }

    /**
     * DRAG pans only after the finger leaves the touch slop; ZOOM and QUICK_ZOOM rescale on every
     * move; any other mode ignores moves.
     */
    protected void handleMove(final MotionEvent event) {
        if (touchMode == TouchMode.DRAG) {
            // Crossing the slop the first time cancels the pending long press, sets panning and
            // rebases lastNorm, so the first pan delta is 0 and the image does not jump.
            if (!panning && (Math.abs(downX - event.getX()) > touchSlop || Math.abs(downY - event.getY()) > touchSlop)) {
                cancelLongPress();
                lastNormX = normalizeX(event.getX());
                lastNormY = normalizeY(event.getY());
            }
            if (panning) {
                handlePan(event);
            }
        } else if (touchMode == TouchMode.ZOOM || touchMode == TouchMode.QUICK_ZOOM) {
            handleZoom(event);
        }
    }

    private void resetToOriginal() {
        animateBackToOriginal(null);
    }

    /**
     * 取消长按
     */
    private void cancelLongPress() {
        // Besides removing the pending long-press runnable, this sets panning, so callers in
        // touch-up and pinch start leave panning true until scheduleLongPress clears it.
        if (view != null && longPressRunnable != null) {
            view.removeCallbacks(longPressRunnable);
        }
        panning = true;
    }


    /**
     * Runs on the second tap of a double tap; at scale 5 or above it resets to identity, otherwise
     * it zooms in around lastNormX and lastNormY.
     */
    private void handleSingleTap() {
        if (!zoomAnimating && !resetting) {
            if (getScale() >= DOUBLE_TAP_ZOOM_SCALE) {
                resetZoom();
            } else {
                animateDoubleTapZoom(lastNormX, lastNormY);
            }
        }

    }

    /**
     * Setting resetting first makes settleAfterGesture and the running animations stand down while
     * the reset runs.
     */
    private void resetZoom() {
        resetting = true;
        resetToOriginal();
    }

    /**
     * Eases scale and translation to the next zoom level around the given normalized center, then
     * clears zoomAnimating.
     */
    private void animateDoubleTapZoom(final float centerX, final float centerY) {
        zoomAnimating = true;
        TaskExecutors.getExecutor().execute(new NamedTask("DoubleClickScaleTask") {
            @Override
            public void runTask() {
                // Levels go 1 to 2.5 to 5: below 2.5 the target is 2.5, below 5 it is 5, otherwise
                // it goes back to 1.
                float targetScale;
                if (getScale() < MID_ZOOM_SCALE) {
                    targetScale = MID_ZOOM_SCALE;
                } else if (getScale() < DOUBLE_TAP_ZOOM_SCALE) {
                    targetScale = DOUBLE_TAP_ZOOM_SCALE;
                } else {
                    targetScale = 1f;
                }

                final float zoomScaleStep = (targetScale - getScale()) / ANIM_STEPS;
                final float startTransX = getTranslateX();
                final float startTransY = getTranslateY();
                final float startScale = getScale();
                // Same anchor rule as animateBackToMaxScale; from scale 1, t = 0 and center 0.5,
                // the target translation is 0.5 - 0.5 * 2.5 = -0.75.
                final float maxTransX = centerX - (centerX - startTransX) / startScale * targetScale;
                final float panStepX = (maxTransX - startTransX) / ANIM_STEPS;
                final float maxTransY = centerY - (centerY - startTransY) / startScale * targetScale;
                final float panStepY = (maxTransY - startTransY) / ANIM_STEPS;

                // This loop checks no flags, so it always runs all 50 steps once started.
                for (int i = 0; i < ANIM_STEPS; i++) {
                    setScale(getScale() + zoomScaleStep);
                    setTranslateX(getTranslateX() + panStepX);
                    setTranslateY(getTranslateY() + panStepY);
                    applyMatrix();
                    try {
                        Thread.sleep(FRAME_DELAY_MS);
                    } catch (InterruptedException e) {
                        Debug.logException(e);
                        Thread.currentThread().interrupt();
                    }
                }
                setScale(targetScale);
                setTranslateX(centerX - (centerX - startTransX) / startScale * targetScale);
                setTranslateY(centerY - (centerY - startTransY) / startScale * targetScale);
                onAnimationEnd();
                applyMatrix();
                zoomAnimating = false;
            }
        });
    }

    public void setImageRenderer(ImageRenderer renderer) {
        this.renderer = renderer;
    }

    /**
     * 设置长按监听
     * @param listener 长按监听
     */
    public void setLongPressListener(final LongPressListener listener) {
        longPressListener = listener;
    }

    /**
     * Keeps the given array itself, not a copy, so later gestures write into the caller's array;
     * null is ignored.
     */
    public void setMatrix(final float[] array) {
        if (array != null) {
            matrix = array;
        }
    }

    /**
     * translateM multiplies the offset by the current scale, undoing the division; at scale 4, a
     * 0.3 move gives 0.05, and matrix[12] gains 4 * 0.05 = 0.2.
     */
    protected void handlePan(final MotionEvent event) {
        final float panX = normalizeX(event.getX());
        final float panY = normalizeY(event.getY());
        final float actualPanX = (panX - lastNormX) / getScale() * PAN_FACTOR;
        final float actualPanY = (panY - lastNormY) / getScale() * PAN_FACTOR;
        Matrix.translateM(matrix, 0, actualPanX, actualPanY, 0);
        lastNormX = panX;
        lastNormY = panY;
        applyMatrix();
    }

    /**
     * The long-press end callback fires only if the runnable had switched to LONG_CLICK;
     * cancelLongPress then drops any long press still pending.
     */
    protected void handleTouchUp(MotionEvent event) {
        onAnimationEnd();
        settleAfterGesture();
        if (longPressListener != null && touchMode == TouchMode.LONG_CLICK) {
            longPressListener.onLongPressEnd();
        }
        cancelLongPress();
        touchMode = TouchMode.NONE;
    }

    protected void onAnimationEnd() {
    }

    protected void onBeforeRender() {
    }

    /**
     * Maps pixels to -1..1 from left to right; x = 0 gives -1 and x = width gives 1.
     */
    protected float normalizeX(float x) {
        return (x / getViewWidth()) * 2 - 1;
    }


    /**
     * Flips y so the top pixel row maps to 1 and the bottom to -1, matching GL's upward y.
     */
    protected float normalizeY(float y) {
        return 1 - (y / getViewHeight()) * 2;
    }

    protected int getViewHeight() {
        return view != null ? view.getHeight() : 0;
    }

    /**
     * Inverse of the renderer's ratio; without a renderer the fit scale is 1.
     */
    protected float getFitScaleY() {
        return renderer != null ? 1 / renderer.getScaleRatioY() : 1;
    }

    protected float getFitScaleX() {
        return renderer != null ? 1 / renderer.getScaleRatioX() : 1;
    }

    /**
     * Scales by the ratio of the current pinch span to the last one, pans by the midpoint's
     * movement, then moves the translation so the point under the pinch center stays fixed.
     */
    protected void handleZoom(final MotionEvent event) {
        final float oldScale = getScale();
        final float rawSpan = getPinchSpan(event);
        float span = rawSpan / lastPinchSpan;
        // Damping example: a 0.8 ratio below scale 1 becomes 0.8 + 0.2 * 0.75 = 0.95; a 1.2 ratio
        // above scale 8 becomes 1.2 - 0.2 * 0.75 = 1.05.
        if (getScale() < 1 && rawSpan < lastPinchSpan) {
            span = span + (1f - span) * ZOOM_DAMPING;
        } else if (getScale() > MAX_SCALE && rawSpan > lastPinchSpan) {
            span = span - (span - 1) * ZOOM_DAMPING;
        }
        lastPinchSpan = rawSpan;
        // scaleM multiplies the scale entries by span and leaves the translation entries
        // unchanged.
        Matrix.scaleM(matrix, 0, span, span, 0);
        storePinchCenter(pinchCenter, event);
        final float panX = pinchCenter.x - pinchStartCenter.x;
        final float panY = pinchCenter.y - pinchStartCenter.y;
        pinchStartCenter.x = pinchCenter.x;
        pinchStartCenter.y = pinchCenter.y;
        float actualPanX = panX / getScale() * PAN_FACTOR;
        float actualPanY = panY / getScale() * PAN_FACTOR;
        Matrix.translateM(matrix, 0, actualPanX, actualPanY, 0f);

        // Uses the translation already moved by the pan, with oldScale from before scaleM and the
        // new scale after it.
        setTranslateX(pinchCenter.x - (pinchCenter.x - getTranslateX()) / oldScale * getScale());
        setTranslateY(pinchCenter.y - (pinchCenter.y - getTranslateY()) / oldScale * getScale());

        applyMatrix();
    }


    /**
     * A second finger is ignored during a long press; otherwise it starts a zoom, records the
     * start center and span, and cancels any pending long press.
     */
    protected void beginPinch(final MotionEvent event) {
        if (touchMode == TouchMode.LONG_CLICK) {
            return;
        }
        touchMode = TouchMode.ZOOM;
        beginPinchZoom(event);
        cancelLongPress();
    }

    protected void beginPinchZoom(final MotionEvent event) {
        storePinchCenter(pinchStartCenter, event);
        lastPinchSpan = getPinchSpan(event);
    }

    /**
     * When a finger lifts mid-zoom the mode goes to NONE, so the remaining finger neither zooms
     * nor pans until the next down.
     */
    protected void handlePointerUp() {
        if (touchMode == TouchMode.ZOOM || touchMode == TouchMode.QUICK_ZOOM) {
            touchMode = TouchMode.NONE;
        }
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // Masking removes the pointer index bits so that secondary pointer downs and ups match
        // their cases.
        final int action = (event.getAction() & MotionEvent.ACTION_MASK);
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                handleDown(event);
                break;
            case MotionEvent.ACTION_MOVE:
                handleMove(event);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                handleTouchUp(event);
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                beginPinch(event);
                break;
            case MotionEvent.ACTION_POINTER_UP:
                handlePointerUp();
                break;
            default:
                break;
        }
        // Every event is consumed, so this listener takes the whole gesture stream.
        return true;
    }


    /**
     * Raising gestureId first stops any translation animation still running from the previous
     * gesture.
     */
    protected void handleDown(final MotionEvent event) {
        gestureId++;
        // The double-tap branch leaves lastTouchTime and the down point as they were, so another
        // tap in the same window and radius also takes this branch.
        if (isWithinDoubleTap(event.getX(), event.getY()) && touchMode != TouchMode.ZOOM) {
            handleSingleTap();
            touchMode = TouchMode.NONE;
        } else {
            downX = event.getX();
            downY = event.getY();
            lastNormX = normalizeX(event.getX());
            lastNormY = normalizeY(event.getY());
            lastTouchTime = System.currentTimeMillis();
            touchMode = TouchMode.DRAG;
            scheduleLongPress();
        }
    }

    /**
     * 手势结束后缓动修正缩放与位置
     */
    protected void settleAfterGesture() {
        // Does nothing while a zoom or reset animation runs; above MAX_SCALE it eases back down,
        // and otherwise acts only when some image edge has come inside the viewport.
        if (!zoomAnimating && !resetting) {
            if (getScale() > MAX_SCALE) {
                animateBackToMaxScale();
                return;
            } else if (!isOutOfBounds(matrix)) {
                return;
            }
            // At scale 1 or below the image cannot cover the viewport, so it goes back to
            // identity; above 1 it is slid back to the edges.
            if (getScale() <= 1) {
                resetToOriginal();
            } else {
                animateTranslation();
            }
        }
    }

    /**
     * 动画恢复至初始位置
     * @param animationEndCallback 动画结束后回调
     */
    public void animateBackToOriginal(MTGLSurfaceView.AnimationEndCallback animationEndCallback) {
        // Already at identity the callback runs at once on the calling thread; otherwise it runs
        // on the worker thread after the last step.
        if (isIdentity()) {
            if (animationEndCallback != null) {
                animationEndCallback.onAnimationEnd();
            }
            resetting = false;
            return;
        }
        TaskExecutors.getExecutor().execute(new NamedTask("Back2OriAnimTask") {
            @Override
            public void runTask() {
                final float finalScaleStep = (1f - getScale()) / ANIM_STEPS;
                final float finalTransXStep = -getTranslateX() / ANIM_STEPS;
                final float finalTransYStep = -getTranslateY() / ANIM_STEPS;

                for (int step = 0; step < ANIM_STEPS; step++) {
                    setScale(getScale() + finalScaleStep);
                    setTranslateX(getTranslateX() + finalTransXStep);
                    setTranslateY(getTranslateY() + finalTransYStep);
                    applyMatrix();
                    try {
                        Thread.sleep(FRAME_DELAY_MS);
                    } catch (InterruptedException e) {
                        Debug.logException(e);
                        Thread.currentThread().interrupt();
                    }
                    // Checked after each step, so a double-tap zoom that starts meanwhile stops
                    // this reset before the matrix becomes identity.
                    if (zoomAnimating) {
                        return;
                    }
                }
                // Setting the whole identity clears every entry, including any that scaleM or
                // translateM changed besides scale and translation.
                Matrix.setIdentityM(matrix, 0);
                onAnimationEnd();
                applyMatrix();
                if (animationEndCallback != null) {
                    animationEndCallback.onAnimationEnd();
                }
                resetting = false;
            }
        });
    }


    /**
     * Callbacks fired from the long-press runnable and when a long press ends.
     */
    public interface LongPressListener {
        void onLongPressStart();

        void onLongPressEnd();
    }


    /**
     * This class sets NONE, DRAG, ZOOM and LONG_CLICK; handleMove acts only in DRAG, ZOOM and
     * QUICK_ZOOM.
     */
    protected enum TouchMode {
        NONE, LOCK, DRAG, ZOOM, QUICK_ZOOM, OPERATE, LONG_CLICK
    }

    /**
     * touchMode is not changed here, so if it is still LONG_CLICK, a later handleTouchUp calls
     * onLongPressEnd again.
     */
    public void endLongPress() {
        if (longPressListener != null && touchMode == TouchMode.LONG_CLICK) {
            longPressListener.onLongPressEnd();
        }
    }

    /**
     * Like scheduleLongPress but fires after 5 ms; it uses the same runnable field, so
     * cancelLongPress also removes it.
     */
    public void scheduleShortLongPress() {
        if (view != null && longPressListener != null) {
            if (longPressRunnable == null) {
                longPressRunnable = new Runnable() {
                    @Override
                    public void run() {
                        longPressListener.onLongPressStart();
                        touchMode = TouchMode.LONG_CLICK;
                    }
                };
            }
            view.postDelayed(longPressRunnable, 5);
            panning = false;
        }
    }

    /**
     * 刷新视图
     */
    protected void refreshView() {
        // Requests a frame without queueing the matrix, so the renderer draws with the transform
        // it last got.
        if (view != null) {
            view.requestRender();
        }
    }
}
