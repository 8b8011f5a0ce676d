package com.renvozo.widget.layeredimageview;

import android.content.Context;
import android.graphics.PointF;
import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.VelocityTracker;
import android.view.ViewConfiguration;

/**
 * The touch-gesture core the gesture helpers share: keeps the focus (the middle of the fingers
 * down), the down event, the velocity and the platform's pinch; a drag starts once the focus leaves
 * the down point by more than the slop, and a long press (posted by the subclass) stops it from
 * starting; on release a drag that is fast enough and no pinch is a fling, and an untouched press
 * is a tap. Subclasses turn these steps into their listeners' calls.
 */
public abstract class TouchGestureCore {
    protected final Handler handler = new Handler(Looper.getMainLooper());
    protected final int touchSlop;
    protected final int minimumFlingVelocity;
    private final int maximumFlingVelocity;
    private final ScaleGestureDetector scaleDetector;
    private final Runnable longPressTask = this::dispatchLongPress;
    private final PointF focus = new PointF();

    private VelocityTracker velocityTracker;
    protected MotionEvent downEvent;
    protected float lastX;
    protected float lastY;
    protected boolean scrolling;
    protected boolean longPressed;
    protected boolean scaling;

    protected TouchGestureCore(Context context) {
        ViewConfiguration configuration = ViewConfiguration.get(context);
        touchSlop = configuration.getScaledTouchSlop();
        minimumFlingVelocity = configuration.getScaledMinimumFlingVelocity();
        maximumFlingVelocity = configuration.getScaledMaximumFlingVelocity();
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScaleBegin(ScaleGestureDetector detector) {
                scaling = scaleBegin();
                return scaling;
            }

            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                return scale();
            }

            @Override
            public void onScaleEnd(ScaleGestureDetector detector) {
                scaleEnd();
            }
        });
    }

    /** The first finger went down; the down event and the flags are already set. */
    protected abstract boolean down(MotionEvent event);

    /** Any move, down event or not (it is null before the first down). */
    protected abstract boolean move(MotionEvent event);

    /** Release with the down point untouched: no drag, long press or pinch. */
    protected abstract boolean tap(MotionEvent up);

    /** Release of a fast drag without a pinch. */
    protected abstract boolean fling(MotionEvent up, float velocityX, float velocityY);

    /** The last finger went up, or the gesture was cancelled. */
    protected abstract boolean release(MotionEvent event);

    protected abstract void longPress();

    protected abstract boolean scaleBegin();

    protected abstract boolean scale();

    protected abstract void scaleEnd();

    /** A drag ended, by release or cancel. */
    protected void dragEnd(MotionEvent event) {
    }

    public boolean onTouchEvent(MotionEvent event) {
        updateFocus(event, focus);
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);
        scaleDetector.onTouchEvent(event);
        boolean handled = false;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (downEvent != null) {
                    downEvent.recycle();
                }
                downEvent = MotionEvent.obtain(event);
                markFocus();
                scrolling = false;
                longPressed = false;
                scaling = false;
                return down(event);
            case MotionEvent.ACTION_POINTER_DOWN:
            case MotionEvent.ACTION_POINTER_UP:
                // The drag continues from the new focus, so the image does not jump.
                markFocus();
                cancelPress();
                return false;
            case MotionEvent.ACTION_MOVE:
                return move(event);
            case MotionEvent.ACTION_UP:
                cancelPress();
                if (downEvent != null && scrolling) {
                    dragEnd(event);
                    velocityTracker.computeCurrentVelocity(1000, maximumFlingVelocity);
                    float velocityX = velocityTracker.getXVelocity();
                    float velocityY = velocityTracker.getYVelocity();
                    if (!scaling && (Math.abs(velocityX) > minimumFlingVelocity || Math.abs(velocityY) > minimumFlingVelocity)) {
                        handled = fling(event, velocityX, velocityY);
                    }
                } else if (downEvent != null && !longPressed && !scaling) {
                    handled = tap(event);
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                cancelPress();
                if (downEvent != null && scrolling) {
                    dragEnd(event);
                }
                break;
            default:
                return false;
        }
        handled |= release(event);
        velocityTracker.recycle();
        velocityTracker = null;
        scrolling = false;
        scaling = false;
        return handled;
    }

    /** True once the focus has left the down point by more than slop, unless a long press came first. */
    protected boolean scrollsPast(int slop) {
        if (!scrolling && !longPressed && Math.hypot(focus.x - downEvent.getX(), focus.y - downEvent.getY()) > slop) {
            scrolling = true;
            cancelPress();
        }
        return scrolling;
    }

    /** The next move's distance is taken from the focus now. */
    protected void markFocus() {
        lastX = focus.x;
        lastY = focus.y;
    }

    protected void postLongPress(long timeout) {
        handler.postDelayed(longPressTask, timeout);
    }

    protected void cancelPress() {
        handler.removeCallbacks(longPressTask);
    }

    private void dispatchLongPress() {
        if (downEvent != null && !scrolling && !scaling) {
            longPressed = true;
            longPress();
        }
    }

    /** The middle of the fingers that stay down after the event (one going up is left out). */
    public static void updateFocus(MotionEvent event, PointF focus) {
        int skipIndex = event.getActionMasked() == MotionEvent.ACTION_POINTER_UP ? event.getActionIndex() : -1;
        float sumX = 0;
        float sumY = 0;
        int count = 0;
        for (int i = 0; i < event.getPointerCount(); i++) {
            if (i == skipIndex) {
                continue;
            }
            sumX += event.getX(i);
            sumY += event.getY(i);
            count++;
        }
        if (count > 0) {
            focus.set(sumX / count, sumY / count);
        }
    }

    public float getFocusX() {
        return focus.x;
    }

    public float getFocusY() {
        return focus.y;
    }

    public float getScaleFactor() {
        return scaleDetector.getScaleFactor();
    }
}
