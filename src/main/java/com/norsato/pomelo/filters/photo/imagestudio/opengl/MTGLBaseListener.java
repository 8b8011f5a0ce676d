/*
 * Turns touch input on a GL view into a 2D scale-and-translate matrix for a GLEngine renderer. One
 * finger pans, two fingers pinch-zoom about their midpoint, a quick second tap zooms in steps or
 * resets, and a held finger raises a long-press callback. onTouch routes each masked action to
 * onDown, onPointerDown, endPinch, onMove or onUp, which update touchMode and edit the shared
 * 16-float matrix in place. Each change reaches the renderer through pushMatrix, which queues the
 * matrix onto the view's GL thread. On finger lift, settleGesture starts background animations
 * that step the matrix back within the scale limit or the viewport, and the animating and
 * resetting flags keep one animation from starting over another.
 */
package com.norsato.pomelo.filters.photo.imagestudio.opengl;

import android.content.Context;
import android.graphics.PointF;
import android.opengl.Matrix;
import android.view.MotionEvent;
import android.view.View;

import com.norsato.pomelo.filters.photo.imagestudio.egl.GLTextureView;
import com.norsato.pomelo.filters.photo.utils.BackgroundExecutor;
import com.norsato.pomelo.filters.photo.utils.DensityUtils;
import com.norsato.pomelo.filters.photo.utils.NamedTask;
import com.norsato.pomelo.filters.photo.utils.opengl.GlMatrixUtils;
import com.renvozo.library.util.Debug.Debug;

/**
 * Subclasses hook in through onBeforeDraw and onMatrixReset and may override the protected touch
 * handlers; nothing is pushed to the renderer until setRenderer has been called.
 */
public class MTGLBaseListener implements View.OnTouchListener {
    protected GLTextureView view;

    protected GLEngine renderer;

    /**
     * Pinches may overshoot this zoom, with damping, but lifting the finger animates the scale
     * back to it.
     */
    private static final float MAX_SCALE = 8.0f;
    /**
     * Double-tap steps: a scale below 2.5 goes to 2.5 and one below 5 goes to 5; at 5 or more a
     * double tap resets instead.
     */
    private static final float MID_SCALE = 2.5f;
    private static final float DOUBLE_TAP_SCALE = 5.0f;
    /**
     * Share of an out-of-range pinch ratio's distance from 1 that is removed: below scale 1, a
     * ratio of 0.8 becomes 0.8 + 0.2 * 0.75 = 0.95.
     */
    private static final float DAMPING_FACTOR = 0.75f;
    /**
     * Image translation per unit of finger movement in normalized coordinates, so a finger move of
     * 0.3 shifts the image by 0.2.
     */
    private static final float PAN_FACTOR = 0.6666667f;
    /**
     * Each animation makes 50 linear steps with a 4 ms sleep between frames, then snaps to its
     * exact end value.
     */
    private static final int ANIM_STEPS = 50;
    private static final int ANIM_FRAME_SLEEP_MS = 4;

    /**
     * Used by isRecentTouch: a down less than 100 ms ago counts as recent.
     */
    protected static final int QUICK_TAP_WINDOW_MS = 100;
    /**
     * Longest time between two downs, measured from lastTouchTime, for the second one to count as
     * a double tap.
     */
    protected static final int DOUBLE_TAP_TIMEOUT_MS = 400;
    protected static final int LONG_PRESS_DELAY_MS = 400;
    /**
     * Also used, in dp, as the drag slop that cancels the pending long press.
     */
    protected static final float EDGE_MARGIN = 10.0f;

    /**
     * Column-major 4x4 GL matrix; the gesture code changes only index 0 and 5 (equal scales) and
     * 12 and 13 (translation). It is written from the UI thread and from background animation
     * tasks, and it is handed to the renderer on the GL thread.
     */
    private float[] matrix = new float[16];
    /**
     * True while a double-tap zoom runs; the other animations stop their loops once it is set.
     */
    private boolean animating = false;
    /**
     * True from a double-tap reset until the return-to-identity animation finishes; while it is
     * set, settleGesture and finishScaleGesture do nothing.
     */
    private boolean resetting = false;

    /**
     * Created lazily and reused, so removeCallbacks in cancelLongPress finds the same instance
     * that was posted.
     */
    private Runnable longPressTask = null;
    /**
     * Set once the pending long press is removed; onMove pans only after this is true, so a finger
     * held within the slop never moves the image.
     */
    private boolean longPressCanceled = false;

    private GestureCallback gestureCallback = null;

    protected enum TouchMode {
        NONE,
        LOCK,
        DRAG,
        ZOOM,
        QUICK_ZOOM,
        OPERATE,
        LONG_CLICK,
    }

    /**
     * Moves to DRAG after one down, ZOOM after a second pointer, LONG_CLICK once the long press
     * fires, and NONE after lift.
     */
    protected TouchMode touchMode = TouchMode.NONE;

    /**
     * Last touch position in normalized -1..1 coordinates; onDrag moves the image by the change
     * from it, and a double tap uses it as the zoom pivot.
     */
    protected float lastNormX = 0f;
    protected float lastNormY = 0f;
    /**
     * Raw pixel position of the last accepted single-finger down, compared against the slop values
     * for long-press cancel and double-tap detection.
     */
    private float touchDownX = 0f;
    private float touchDownY = 0f;

    /**
     * Finger distance at the previous pinch step; it starts at 1 so the ratio is defined even
     * before recordPinchStart runs.
     */
    private float lastSpan = 1.0f;

    public MTGLBaseListener(Context context, GLTextureView view) {
        super();
        this.view = view;

        // Both slops are in pixels, converted from 10 dp and 20 dp so the thresholds cover the
        // same physical distance at any screen density.
        touchSlop = DensityUtils.dpToPx(context, EDGE_MARGIN);
        doubleTapSlop = DensityUtils.dpToPx(context, 20.0f);

        Matrix.setIdentityM(matrix, 0);
    }

    private final float touchSlop;
    private final int doubleTapSlop;

    /**
     * Maps a pixel x in 0..width to -1..1: x = 0 gives -1, the centre gives 0 and x = width gives
     * 1.
     */
    protected float normalizeX(float x) {
        return x / getViewWidth() * 2f - 1f;
    }

    /**
     * These four checks read the corners last computed by isOutOfBounds, so they are current only
     * after that call.
     */
    private boolean isLeftBorderInside() {
        return topLeft[0] > -1.0f;
    }

    private boolean isTopBorderInside() {
        return topLeft[1] > -1.0f;
    }

    private boolean isRightBorderInside() {
        return bottomRight[0] < 1.0f;
    }

    private boolean isBottomBorderInside() {
        return bottomRight[1] < 1.0f;
    }

    /**
     * Flips y for GL: the top row (y = 0) gives 1 and the bottom row gives -1.
     */
    protected float normalizeY(float y) {
        return 1f - y / getViewHeight() * 2f;
    }

    protected int getViewWidth() {
        return view != null ? view.getWidth() : 0;
    }

    protected int getViewHeight() {
        return view != null ? view.getHeight() : 0;
    }

    protected int getViewLeft() {
        return view != null ? view.getLeft() : 0;
    }

    protected int getViewTop() {
        return view != null ? view.getTop() : 0;
    }

    /**
     * Index 0 serves as the single zoom factor because setScale writes the same value to the x and
     * y scales.
     */
    protected float getScale() {
        return matrix[0];
    }

    protected float getTranslateX() {
        return matrix[12];
    }

    protected float getTranslateY() {
        return matrix[13];
    }

    private void setScale(float scale) {
        matrix[0] = matrix[5] = scale;
    }

    private void setTranslateX(float x) {
        matrix[12] = x;
    }

    private void setTranslateY(float y) {
        matrix[13] = y;
    }

    /**
     * Reciprocal of the renderer's width ratio, or 1 without a renderer; animateBackIntoBounds
     * compares scale times this value with 1 and uses it for the edge-aligned end translation.
     */
    protected float getInverseRatioX() {
        if (renderer != null) {
            float renderRatioW = renderer.getRenderWidthRatio();
            return 1f / renderRatioW;
        }
        return 1f;
    }

    protected float getInverseRatioY() {
        if (renderer != null) {
            float renderRatioH = renderer.getRenderHeightRatio();
            return 1f / renderRatioH;
        }
        return 1f;
    }

    protected void requestRender() {
        if (view != null) {
            view.requestRender();
        }
    }

    /**
     * Pixel distance between the first two pointers, so the event must hold at least two.
     */
    private float pointerDistance(MotionEvent event) {
        float dx = event.getX(0) - event.getX(1);
        float dy = event.getY(0) - event.getY(1);
        return (float) Math.sqrt(dx * dx + dy * dy);
    }

    protected PointF startMidPoint = new PointF();
    protected PointF currentMidPoint = new PointF();

    /**
     * Stored in normalized coordinates so the midpoint shares units with the matrix translation.
     */
    private void computeMidPoint(PointF out, MotionEvent event) {
        float x = (event.getX(0) + event.getX(1)) / 2f;
        float y = (event.getY(0) + event.getY(1)) / 2f;
        out.set(normalizeX(x), normalizeY(y));
    }

    /**
     * Posts the long press through the view, so it runs on the UI thread after 400 ms; nothing is
     * posted without a view or callback. When it fires it notifies the callback and then switches
     * to LONG_CLICK, which keeps a later second finger from starting a zoom.
     */
    private void scheduleLongPress() {
        if (view == null || gestureCallback == null) {
            return;
        }
        if (longPressTask == null) {
            longPressTask = new Runnable() {
                @Override
                public void run() {
                    gestureCallback.onLongPress();
                    touchMode = TouchMode.LONG_CLICK;
                }
            };
        }
        view.postDelayed(longPressTask, LONG_PRESS_DELAY_MS);
        longPressCanceled = false;
    }

    /**
     * Same as scheduleLongPress but fires after 5 ms, so the long-press state begins almost at
     * once.
     */
    public void scheduleShortLongPress() {
        if (view == null || gestureCallback == null) {
            return;
        }
        if (longPressTask == null) {
            longPressTask = new Runnable() {
                @Override
                public void run() {
                    gestureCallback.onLongPress();
                    touchMode = TouchMode.LONG_CLICK;
                }
            };
        }
        view.postDelayed(longPressTask, 5);
        longPressCanceled = false;
    }

    /**
     * Sets the canceled flag even when nothing was posted, and that flag is what lets onMove start
     * panning.
     */
    private void cancelLongPress() {
        if (view != null && null != longPressTask) {
            view.removeCallbacks(longPressTask);
        }
        longPressCanceled = true;
    }

    private boolean isDoubleTapWindow() {
        return System.currentTimeMillis() - lastTouchTime < DOUBLE_TAP_TIMEOUT_MS;
    }

    /**
     * A second down is a double tap only inside the 400 ms window and within doubleTapSlop pixels
     * of the previous down on both axes.
     */
    private boolean isDoubleTap(float x, float y) {
        return isDoubleTapWindow()
                && Math.abs(touchDownX - x) < doubleTapSlop
                && Math.abs(touchDownY - y) < doubleTapSlop;
    }

    /**
     * Runs on a background thread. The end translation keeps the pivot fixed: with scale 1,
     * translation 0 and pivot 0.4, the target 2.5 gives 0.4 - 0.4 * 2.5 = -0.6.
     */
    private void animateDoubleTapZoom(final float pivotX, final float pivotY) {
        animating = true;
        BackgroundExecutor.getInstance().execute(new NamedTask("DoubleClickScaleTask") {
            @Override
            public void runTask() {
                // Steps 1 to 2.5 to 5; at 5 or more the target is 1.
                float targetScale = getScale() < MID_SCALE ? MID_SCALE : getScale() < DOUBLE_TAP_SCALE ? DOUBLE_TAP_SCALE : 1.0f;
                final float stepScale = (targetScale - getScale()) / ANIM_STEPS;
                final float startTx = getTranslateX();
                final float startTy = getTranslateY();
                final float startScale = getScale();
                float endTx = pivotX - (pivotX - startTx) / startScale * targetScale;
                float endTy = pivotY - (pivotY - startTy) / startScale * targetScale;
                final float stepTx = (endTx - startTx) / ANIM_STEPS;
                final float stepTy = (endTy - startTy) / ANIM_STEPS;
                for (int i = 0; i < ANIM_STEPS; i++) {
                    setScale(getScale() + stepScale);
                    setTranslateX(getTranslateX() + stepTx);
                    setTranslateY(getTranslateY() + stepTy);
                    pushMatrix();
                    try {
                        Thread.sleep(ANIM_FRAME_SLEEP_MS);
                    } catch (InterruptedException e) {
                        Debug.logException(e);
                        Thread.currentThread().interrupt();
                    }
                }
                // Snaps to the exact end values, as 50 added float steps can drift from them.
                setScale(targetScale);
                setTranslateX(pivotX - (pivotX - startTx) / startScale * targetScale);
                setTranslateY(pivotY - (pivotY - startTy) / startScale * targetScale);
                onMatrixReset();
                pushMatrix();
                animating = false;
            }
        });
    }

    /**
     * Exact float comparison; the reset animation ends with setIdentityM, so it reaches exactly
     * these values.
     */
    public boolean isIdentity() {
        return getScale() == 1f && getTranslateX() == 0f && getTranslateY() == 0f;
    }

    // 判断变换后图片的四个角点，只要有一个坐标落在可视区域内（边缘出现空白）就为true
    float[] topLeft = new float[4];
    float[] topRight = new float[4];
    float[] bottomLeft = new float[4];
    float[] bottomRight = new float[4];

    /**
     * The corner input holds x,y pairs for top-left, top-right, bottom-left and bottom-right at
     * indices 0..7, and w is 1 so the translation applies. Results are kept in the corner fields
     * for the border checks.
     */
    private boolean isOutOfBounds(float[] matrix) {
        float[] defaultCorner = GlMatrixUtils.DEFAULT_CORNERS;
        if (renderer != null) {
            defaultCorner = renderer.getVertexCoordinates();
        }
        float[] topLeftCorner = new float[]{defaultCorner[0], defaultCorner[1], 0.0f, 1f};
        float[] topRightCorner = new float[]{defaultCorner[2], defaultCorner[3], 0.0f, 1f};
        float[] bottomLeftCorner = new float[]{defaultCorner[4], defaultCorner[5], 0.0f, 1f};
        float[] bottomRightCorner = new float[]{defaultCorner[6], defaultCorner[7], 0.0f, 1f};

        // 通过坐标系矩阵将这四个点重新计算为缩放后的四个坐标
        Matrix.multiplyMV(topLeft, 0, matrix, 0, topLeftCorner, 0);
        Matrix.multiplyMV(topRight, 0, matrix, 0, topRightCorner, 0);
        Matrix.multiplyMV(bottomLeft, 0, matrix, 0, bottomLeftCorner, 0);
        Matrix.multiplyMV(bottomRight, 0, matrix, 0, bottomRightCorner, 0);

        // 角点的任一坐标落在 [-1, 1] 的可视区域内即为true
        boolean topLeftIsOutOfBounds = topLeft[0] > -1 || topLeft[1] > -1;
        boolean topRightIsOutOfBounds = topRight[0] < 1 || topRight[1] > -1;
        boolean bottomLeftIsOutOfBounds = bottomLeft[0] > -1 || bottomLeft[1] < 1;
        boolean bottomRightIsOutOfBounds = bottomRight[0] < 1 || bottomRight[1] < 1;

        return topLeftIsOutOfBounds || topRightIsOutOfBounds ||
                bottomLeftIsOutOfBounds || bottomRightIsOutOfBounds;
    }

    /**
     * Hook run on the thread that pushes a matrix, before the GL hand-off is queued.
     */
    protected void onBeforeDraw() {
    }

    /**
     * Hook run when a gesture lifts and again when an animation reaches its end values.
     */
    protected void onMatrixReset() {
    }

    /**
     * A second down inside the double-tap window returns before recording its position or time, so
     * no long press is scheduled and the next down is still timed from the first one. A running
     * pinch prevents this path.
     */
    protected void onDown(MotionEvent event) {
        if (isDoubleTap(event.getX(), event.getY()) && touchMode != TouchMode.ZOOM) {
            finishScaleGesture();
            touchMode = TouchMode.NONE;
            return;
        }
        touchDownX = event.getX();
        touchDownY = event.getY();
        lastNormX = normalizeX(event.getX());
        lastNormY = normalizeY(event.getY());
        lastTouchTime = System.currentTimeMillis();
        touchMode = TouchMode.DRAG;
        scheduleLongPress();
    }

    /**
     * A second finger switches to pinch mode unless the long press has already fired; recording
     * the pinch start gives the first onZoom step its baseline.
     */
    protected void onPointerDown(MotionEvent event) {
        if (touchMode == TouchMode.LONG_CLICK) {
            return;
        }
        touchMode = TouchMode.ZOOM;
        recordPinchStart(event);
        cancelLongPress();
    }

    protected void onMove(MotionEvent event) {
        if (touchMode == TouchMode.DRAG) {
            // Once the finger leaves the slop, the long press is dropped and the last point is
            // reset to here, so the image does not jump by the slop distance.
            if (!longPressCanceled && (Math.abs(touchDownX - event.getX()) > touchSlop
                    || Math.abs(touchDownY - event.getY()) > touchSlop)) {
                cancelLongPress();
                lastNormX = normalizeX(event.getX());
                lastNormY = normalizeY(event.getY());
            }
            if (longPressCanceled) {
                onDrag(event);
            }
        } else if (touchMode == TouchMode.ZOOM || touchMode == TouchMode.QUICK_ZOOM) {
            onZoom(event);
        }
    }

    /**
     * Runs for both up and cancel: it settles the matrix, ends a fired long press and clears any
     * pending one.
     */
    protected void onUp(MotionEvent event) {
        onMatrixReset();
        settleGesture();

        if (gestureCallback != null && touchMode == TouchMode.LONG_CLICK) {
            gestureCallback.onLongPressEnd();
        }
        cancelLongPress();
        touchMode = TouchMode.NONE;
    }

    /**
     * Lifting any one pointer ends the pinch; because the mode becomes NONE, the remaining finger
     * does not pan until a new down.
     */
    protected void endPinch() {
        if (touchMode == TouchMode.ZOOM || touchMode == TouchMode.QUICK_ZOOM) {
            touchMode = TouchMode.NONE;
        }
    }

    /**
     * True when the last accepted down was less than 100 ms ago.
     */
    protected boolean isRecentTouch() {
        return System.currentTimeMillis() - lastTouchTime < QUICK_TAP_WINDOW_MS;
    }

    protected long lastTouchTime;

    protected void onDrag(MotionEvent event) {
        float cx = normalizeX(event.getX());
        float cy = normalizeY(event.getY());

        float dx = cx - lastNormX;
        float dy = cy - lastNormY;

        // translateM post-multiplies, so the translation grows by scale times the argument;
        // dividing by scale makes the image move PAN_FACTOR times the finger move at any zoom.
        Matrix.translateM(matrix, 0, dx / getScale() * PAN_FACTOR, dy / getScale() * PAN_FACTOR, 0);

        lastNormX = cx;
        lastNormY = cy;

        pushMatrix();
    }

    /**
     * Each step scales by the change in finger distance since the previous step, pans by the
     * midpoint movement, then re-centres the zoom on the midpoint.
     */
    protected void onZoom(MotionEvent event) {
        float prevScale = getScale();
        float span = pointerDistance(event);
        float ratio = span / lastSpan;

        // Past the limits the ratio is damped toward 1: above scale 8, a ratio of 1.2 becomes 1.2
        // - 0.2 * 0.75 = 1.05.
        if (getScale() < 1.0f && span < lastSpan) {
            ratio += (1.0f - ratio) * DAMPING_FACTOR;
        } else if (getScale() > MAX_SCALE && span > lastSpan) {
            ratio -= (ratio - 1.0f) * DAMPING_FACTOR;
        }

        lastSpan = span;

        // scaleM multiplies index 0 and 5 by the ratio and leaves the translation unchanged.
        Matrix.scaleM(matrix, 0, ratio, ratio, 0);

        // Follow the movement of the pinch midpoint
        {
            computeMidPoint(currentMidPoint, event);
            float dx = currentMidPoint.x - startMidPoint.x;
            float dy = currentMidPoint.y - startMidPoint.y;
            startMidPoint.x = currentMidPoint.x;
            startMidPoint.y = currentMidPoint.y;
            Matrix.translateM(matrix, 0, dx / getScale() * PAN_FACTOR, dy / getScale() * PAN_FACTOR, 0);
        }

        // Keep the matrix logically consistent with the pinch pivot
        {
            // Keeps the point under the midpoint fixed: prevScale 1, new scale 2, midpoint 0.5 and
            // translation 0 give 0.5 - 0.5 * 2 = -0.5, and 0.5 * 2 - 0.5 maps back to 0.5.
            float b = currentMidPoint.x - (currentMidPoint.x - getTranslateX()) / prevScale * getScale();
            setTranslateX(b);
            float c = currentMidPoint.y - (currentMidPoint.y - getTranslateY()) / prevScale * getScale();
            setTranslateY(c);
        }

        pushMatrix();
    }

    protected void recordPinchStart(MotionEvent event) {
        computeMidPoint(startMidPoint, event);
        lastSpan = pointerDistance(event);
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // Masking strips the pointer index so that second-finger downs and ups match
        // ACTION_POINTER_DOWN and ACTION_POINTER_UP.
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN: {
                onDown(event);
                break;
            }
            case MotionEvent.ACTION_POINTER_DOWN: {
                onPointerDown(event);
                break;
            }
            case MotionEvent.ACTION_POINTER_UP: {
                endPinch();
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                onMove(event);
                break;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL: {
                onUp(event);
                break;
            }
        }
        // Consuming every event keeps the later actions of the gesture arriving here.
        return true;
    }

    /**
     * Does nothing until both view and renderer are set. The hand-off runs on the GL thread
     * through queueEvent, where the matrix field is given to the renderer and a frame is
     * requested.
     */
    private void pushMatrix() {
        if (view != null && renderer != null) {
            onBeforeDraw();
            view.queueEvent(new Runnable() {
                @Override
                public void run() {
                    renderer.setMatrix(matrix);
                    view.requestRender();
                }
            });
        }
    }

    /**
     * Animates the scale to 8 about the last pinch midpoint and stops if a double-tap zoom or
     * reset begins. Example: scale 10 gives steps of -0.04 per frame.
     */
    private void animateBackToMaxScale() {
        BackgroundExecutor.getInstance().execute(new NamedTask("Back2MaxScaleTask") {
            @Override
            public void runTask() {
                float endScale = MAX_SCALE;
                final float stepScale = (endScale - getScale()) / ANIM_STEPS;
                final float startTx = getTranslateX();
                final float startTy = getTranslateY();
                final float startScale = getScale();
                float endTx = currentMidPoint.x - (currentMidPoint.x - startTx) / startScale * endScale;
                float endTy = currentMidPoint.y - (currentMidPoint.y - startTy) / startScale * endScale;
                final float stepTx = (endTx - startTx) / ANIM_STEPS;
                final float stepTy = (endTy - startTy) / ANIM_STEPS;
                for (int i = 0; i < ANIM_STEPS; i++) {
                    if (animating || resetting) {
                        return;
                    }
                    setScale(getScale() + stepScale);
                    setTranslateX(getTranslateX() + stepTx);
                    setTranslateY(getTranslateY() + stepTy);
                    pushMatrix();
                    try {
                        Thread.sleep(ANIM_FRAME_SLEEP_MS);
                    } catch (InterruptedException e) {
                        Debug.logException(e);
                        Thread.currentThread().interrupt();
                    }
                }
                setScale(endScale);
                setTranslateX(currentMidPoint.x - (currentMidPoint.x - startTx) / startScale * endScale);
                setTranslateY(currentMidPoint.y - (currentMidPoint.y - startTy) / startScale * endScale);
                onMatrixReset();
                pushMatrix();
            }
        });
    }

    private void resetToOriginal() {
        animateBackToOriginal(null);
    }

    /**
     * Slides the translation until the image edges meet the viewport edges, using the corners that
     * settleGesture has just computed through isOutOfBounds. It stops if a new down changes
     * lastTouchTime or if another animation starts.
     */
    private void animateBackIntoBounds() {
        final long startTouchTime = lastTouchTime;
        BackgroundExecutor.getInstance().execute(new NamedTask("TransAnimTask") {
            @Override
            public void runTask() {
                float endTx = 0;
                float stepTx = 0;
                float endTy = 0;
                float stepTy = 0;

                // 左右边界在可视区域内时，计算水平方向的终点与单步平移值
                // 缩放后的宽度不超过可视区域时，终点取 0.0f
                // 如果左右两侧同时在入侵，表明这是一张宽边入侵的图，此时应该将这张图的中心点放置到有效区域中心
                if (isLeftBorderInside() && isRightBorderInside()) {
                    endTx = 0.0f;
                    stepTx = (endTx - getTranslateX()) / ANIM_STEPS;
                } else if (isRightBorderInside()) {
                    // With corners at plus or minus 1, scale 2 and inverse ratio 1, the end value
                    // 1 - 2 = -1 puts the right edge at 2 - 1 = 1; if the scaled width does not
                    // exceed the viewport, the image is centred.
                    endTx = getScale() * getInverseRatioX() > 1f ? 1.0f - getScale() * getInverseRatioX() : 0.0f;
                    stepTx = (endTx - getTranslateX()) / ANIM_STEPS;
                } else if (isLeftBorderInside()) {
                    endTx = getScale() * getInverseRatioX() > 1f ? getScale() * getInverseRatioX() - 1.0f : 0.0f;
                    stepTx = (endTx - getTranslateX()) / ANIM_STEPS;
                }

                // 如果上方或下方边界在入侵，原理与上方左右两侧边界入侵的逻辑类似,但是有一个坐标系的变换
                if (isBottomBorderInside() && isTopBorderInside()) {
                    endTy = 0.0f;
                    stepTy = (endTy - getTranslateY()) / ANIM_STEPS;
                } else if (isTopBorderInside()) {
                    endTy = getScale() * getInverseRatioY() > 1f ? getScale() * getInverseRatioY() - 1.0f : 0.0f;
                    stepTy = (endTy - getTranslateY()) / ANIM_STEPS;
                } else if (isBottomBorderInside()) {
                    endTy = getScale() * getInverseRatioY() > 1f ? 1.0f - getScale() * getInverseRatioY() : 0.0f;
                    stepTy = (endTy - getTranslateY()) / ANIM_STEPS;
                }

                for (int i = 0; i < ANIM_STEPS; i++) {
                    if (animating || resetting || lastTouchTime != startTouchTime) {
                        return;
                    }
                    if (stepTx != 0) {
                        setTranslateX(getTranslateX() + stepTx);
                    }
                    if (stepTy != 0) {
                        setTranslateY(getTranslateY() + stepTy);
                    }
                    pushMatrix();
                    try {
                        Thread.sleep(ANIM_FRAME_SLEEP_MS);
                    } catch (InterruptedException e) {
                        Debug.logException(e);
                        Thread.currentThread().interrupt();
                    }
                }
                if (lastTouchTime != startTouchTime) {
                    return;
                }
                // A zero end also means no correction on that axis, so zero is not written and
                // that axis keeps the value the steps reached.
                if (endTx != 0) {
                    setTranslateX(endTx);
                }
                if (endTy != 0) {
                    setTranslateY(endTy);
                }
                pushMatrix();
            }
        });
    }

    /**
     * Called on lift: above scale 8 it zooms back to 8; otherwise, if the image leaves a gap,
     * scales of 1 or less reset to identity and larger scales slide back into bounds.
     */
    protected void settleGesture() {
        if (animating || resetting) {
            return;
        }

        if (getScale() > MAX_SCALE) {
            animateBackToMaxScale();
            return;
        }

        if (isOutOfBounds(matrix)) {
            if (getScale() <= 1.0f) {
                resetToOriginal();
            } else {
                animateBackIntoBounds();
            }
        }
    }

    /**
     * Handles a double tap: at scale 5 or more it resets to identity, otherwise it zooms around
     * the last recorded normalized touch point.
     */
    private void finishScaleGesture() {
        if (animating || resetting) {
            return;
        }

        if (getScale() >= DOUBLE_TAP_SCALE) {
            startReset();
        } else {
            animateDoubleTapZoom(lastNormX, lastNormY);
        }
    }

    /**
     * The flag blocks settleGesture and further double taps until animateBackToOriginal clears it.
     */
    private void startReset() {
        resetting = true;
        resetToOriginal();
    }

    public void setGestureCallback(GestureCallback callback) {
        gestureCallback = callback;
    }

    /**
     * At identity the callback runs at once on the caller's thread. Otherwise the background task
     * runs it after the animation ends, on that task's thread, and clears resetting there.
     */
    public void animateBackToOriginal(final MTGLSurfaceView.ResetCallback callback) {
        if (isIdentity()) {
            if (callback != null) {
                callback.onReset();
            }
            resetting = false;
            return;
        }

        BackgroundExecutor.getInstance().execute(new NamedTask("Back2OriAnimTask") {
            @Override
            public void runTask() {
                final float stepScale = (1.0f - getScale()) / ANIM_STEPS;
                final float stepTx = -getTranslateX() / ANIM_STEPS;
                final float stepTy = -getTranslateY() / ANIM_STEPS;
                for (int i = 0; i < ANIM_STEPS; i++) {
                    setScale(getScale() + stepScale);
                    setTranslateX(getTranslateX() + stepTx);
                    setTranslateY(getTranslateY() + stepTy);
                    pushMatrix();
                    try {
                        Thread.sleep(ANIM_FRAME_SLEEP_MS);
                    } catch (InterruptedException e) {
                        Debug.logException(e);
                        Thread.currentThread().interrupt();
                    }
                    // A double-tap zoom that starts mid-reset stops this loop before the identity
                    // snap and the callback.
                    if (animating) {
                        return;
                    }
                }
                Matrix.setIdentityM(matrix, 0);
                onMatrixReset();
                pushMatrix();
                if (callback != null) {
                    callback.onReset();
                }
                resetting = false;
            }
        });
    }

    /**
     * Reports the end of a fired long press without changing touchMode or removing a pending one.
     */
    public void cancelLongPressCallback() {
        if (null != gestureCallback && touchMode == TouchMode.LONG_CLICK) {
            gestureCallback.onLongPressEnd();
        }
    }

    public void setRenderer(GLEngine renderer) {
        this.renderer = renderer;
    }

    /**
     * Replaces the array reference, so later gestures edit the caller's array directly; null is
     * ignored.
     */
    public void setMatrix(float[] matrix) {
        if (matrix != null) {
            this.matrix = matrix;
        }
    }

    /**
     * onLongPress runs on the UI thread through the view's postDelayed.
     */
    public interface GestureCallback {
        void onLongPress();

        void onLongPressEnd();
    }
}
