package com.norsato.pomelo.filters.photo.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.VelocityTracker;
import android.view.ViewConfiguration;

/**
 * Touch gestures for image views and lists: touch start/move/up, press, single and double tap,
 * long press (its timeout settable), drag and scroll, fling with its direction, and pinch with its
 * focus and scale factor.
 */
public class GestureHelper {

    public interface OnGestureListener {
        boolean onTouchStart(MotionEvent evt);

        boolean onTouchMove(MotionEvent evt);

        boolean onTouchUp(MotionEvent evt);

        boolean onDownTouch(MotionEvent evt);

        void onShowPress(MotionEvent evt);

        void onSingleTap(MotionEvent upEvent, MotionEvent downEvent);

        boolean onSingleTapConfirmed(MotionEvent evt);

        boolean onDoubleTap(MotionEvent start, MotionEvent current, MotionEvent original);

        void onLongPress(MotionEvent evt);

        boolean onScroll(MotionEvent start, MotionEvent current, float dx, float dy);

        boolean onDragMove(MotionEvent start, MotionEvent current, float dx, float dy);

        boolean onFlingStart(MotionEvent start, MotionEvent current);

        boolean onFling(MotionEvent start, MotionEvent end, float velocityX, float velocityY);

        boolean onDirectionFlingLeft(MotionEvent start, MotionEvent current, float velocityX, float velocityY);

        boolean onDirectionFlingRight(MotionEvent start, MotionEvent current, float velocityX, float velocityY);

        boolean onDirectionFlingUp(MotionEvent start, MotionEvent current, float velocityX, float velocityY);

        boolean onDirectionFlingDown(MotionEvent start, MotionEvent current, float velocityX, float velocityY);

        boolean onScaleBegin(GestureHelper gestureHelper);

        boolean onScale(GestureHelper gestureHelper);

        void onScaleEnd(GestureHelper gestureHelper);
    }

    /** Every callback does nothing; subclasses take the ones they need. */
    public static class SimpleGestureListener implements OnGestureListener {
        /** The first finger went down. */
        public boolean onDown(MotionEvent e) {
            return false;
        }

        /** The last finger went up. */
        public boolean onUp(MotionEvent e) {
            return false;
        }

        @Override public boolean onTouchStart(MotionEvent evt) { return onDown(evt); }
        @Override public boolean onTouchMove(MotionEvent evt) { return false; }
        @Override public boolean onTouchUp(MotionEvent evt) { return onUp(evt); }
        @Override public boolean onDownTouch(MotionEvent evt) { return false; }
        @Override public void onShowPress(MotionEvent evt) { }
        @Override public void onSingleTap(MotionEvent upEvent, MotionEvent downEvent) { }
        @Override public boolean onSingleTapConfirmed(MotionEvent evt) { return false; }
        @Override public boolean onDoubleTap(MotionEvent start, MotionEvent current, MotionEvent original) { return false; }
        @Override public void onLongPress(MotionEvent evt) { }
        @Override public boolean onScroll(MotionEvent start, MotionEvent current, float dx, float dy) { return false; }
        @Override public boolean onDragMove(MotionEvent start, MotionEvent current, float dx, float dy) { return false; }
        @Override public boolean onFlingStart(MotionEvent start, MotionEvent current) { return false; }
        @Override public boolean onFling(MotionEvent start, MotionEvent end, float velocityX, float velocityY) { return false; }
        @Override public boolean onDirectionFlingLeft(MotionEvent start, MotionEvent current, float velocityX, float velocityY) { return false; }
        @Override public boolean onDirectionFlingRight(MotionEvent start, MotionEvent current, float velocityX, float velocityY) { return false; }
        @Override public boolean onDirectionFlingUp(MotionEvent start, MotionEvent current, float velocityX, float velocityY) { return false; }
        @Override public boolean onDirectionFlingDown(MotionEvent start, MotionEvent current, float velocityX, float velocityY) { return false; }
        @Override public boolean onScaleBegin(GestureHelper gestureHelper) { return true; }
        @Override public boolean onScale(GestureHelper gestureHelper) { return false; }
        @Override public void onScaleEnd(GestureHelper gestureHelper) { }
    }

    /** As SimpleGestureListener, with a tap reported as onSingleTapUp. */
    public static class GestureListener extends SimpleGestureListener {
        public boolean onSingleTapUp(MotionEvent e) {
            return false;
        }

        @Override
        public void onSingleTap(MotionEvent upEvent, MotionEvent downEvent) {
            onSingleTapUp(upEvent);
        }
    }

    private final OnGestureListener listener;
    private final ScaleGestureDetector scaleDetector;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final int touchSlop;
    private final int minimumFlingVelocity;
    private final int maximumFlingVelocity;
    private final int doubleTapSlop;

    private VelocityTracker velocityTracker;
    private MotionEvent downEvent;
    private MotionEvent previousUpEvent;
    private MotionEvent previousDownEvent;
    private float lastX;
    private float lastY;
    private boolean dragging;
    private boolean longPressed;
    private boolean scaling;
    private boolean longPressEnabled = true;
    private boolean moveSensitive;
    private int longPressTimeout = ViewConfiguration.getLongPressTimeout();
    private float flingSlop;
    private int pointerCount;
    private float focusX;
    private float focusY;

    private final Runnable longPressTask = this::dispatchLongPress;
    private final Runnable showPressTask = this::dispatchShowPress;
    private final Runnable tapConfirmedTask = this::dispatchTapConfirmed;

    public GestureHelper(Context context, OnGestureListener listener) {
        this.listener = listener;
        ViewConfiguration configuration = ViewConfiguration.get(context);
        touchSlop = configuration.getScaledTouchSlop();
        doubleTapSlop = configuration.getScaledDoubleTapSlop();
        minimumFlingVelocity = configuration.getScaledMinimumFlingVelocity();
        maximumFlingVelocity = configuration.getScaledMaximumFlingVelocity();
        flingSlop = minimumFlingVelocity;
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScaleBegin(ScaleGestureDetector detector) {
                scaling = GestureHelper.this.listener.onScaleBegin(GestureHelper.this);
                return scaling;
            }

            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                return GestureHelper.this.listener.onScale(GestureHelper.this);
            }

            @Override
            public void onScaleEnd(ScaleGestureDetector detector) {
                GestureHelper.this.listener.onScaleEnd(GestureHelper.this);
            }
        });
    }

    public boolean onTouchEvent(MotionEvent event) {
        pointerCount = event.getPointerCount();
        updateFocus(event);
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);
        scaleDetector.onTouchEvent(event);

        boolean handled = false;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                handled = onDown(event);
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
            case MotionEvent.ACTION_POINTER_UP:
                // The drag continues from the new focus, so the image does not jump.
                lastX = focusX;
                lastY = focusY;
                cancelPressTasks();
                break;
            case MotionEvent.ACTION_MOVE:
                handled = onMove(event);
                break;
            case MotionEvent.ACTION_UP:
                handled = onUp(event);
                break;
            case MotionEvent.ACTION_CANCEL:
                cancelPressTasks();
                handled = listener.onTouchUp(event);
                reset();
                break;
            default:
                break;
        }
        return handled;
    }

    private boolean onDown(MotionEvent event) {
        boolean handled = listener.onTouchStart(event);
        handler.removeCallbacks(tapConfirmedTask);
        boolean doubleTap = previousUpEvent != null && previousDownEvent != null
                && event.getEventTime() - previousUpEvent.getEventTime() <= ViewConfiguration.getDoubleTapTimeout()
                && Math.hypot(event.getX() - previousDownEvent.getX(), event.getY() - previousDownEvent.getY()) <= doubleTapSlop;
        if (downEvent != null) {
            downEvent.recycle();
        }
        downEvent = MotionEvent.obtain(event);
        lastX = focusX;
        lastY = focusY;
        dragging = false;
        longPressed = false;
        scaling = false;
        handled |= listener.onDownTouch(event);
        if (doubleTap) {
            handled |= listener.onDoubleTap(previousDownEvent, event, previousUpEvent);
            clearPreviousTap();
        } else {
            handler.postDelayed(showPressTask, ViewConfiguration.getTapTimeout());
            if (longPressEnabled) {
                handler.postDelayed(longPressTask, longPressTimeout);
            }
        }
        return handled;
    }

    private boolean onMove(MotionEvent event) {
        boolean handled = listener.onTouchMove(event);
        if (downEvent == null) {
            return handled;
        }
        float dx = lastX - focusX;
        float dy = lastY - focusY;
        if (!dragging) {
            int slop = moveSensitive ? 0 : touchSlop;
            if (Math.hypot(focusX - downEvent.getX(), focusY - downEvent.getY()) > slop && !longPressed) {
                dragging = true;
                cancelPressTasks();
            }
        }
        if (dragging && (dx != 0 || dy != 0)) {
            handled |= listener.onScroll(downEvent, event, dx, dy);
            handled |= listener.onDragMove(downEvent, event, dx, dy);
            lastX = focusX;
            lastY = focusY;
        }
        return handled;
    }

    private boolean onUp(MotionEvent event) {
        cancelPressTasks();
        boolean handled = false;
        if (downEvent != null && !dragging && !longPressed && !scaling) {
            listener.onSingleTap(event, downEvent);
            clearPreviousTap();
            previousDownEvent = MotionEvent.obtain(downEvent);
            previousUpEvent = MotionEvent.obtain(event);
            handler.postDelayed(tapConfirmedTask, ViewConfiguration.getDoubleTapTimeout());
        } else if (downEvent != null && dragging && !scaling) {
            velocityTracker.computeCurrentVelocity(1000, maximumFlingVelocity);
            float velocityX = velocityTracker.getXVelocity();
            float velocityY = velocityTracker.getYVelocity();
            if (Math.abs(velocityX) > minimumFlingVelocity || Math.abs(velocityY) > minimumFlingVelocity) {
                handled |= listener.onFlingStart(downEvent, event);
                handled |= listener.onFling(downEvent, event, velocityX, velocityY);
                handled |= onDirectionFling(event, velocityX, velocityY);
            }
        }
        handled |= listener.onTouchUp(event);
        reset();
        return handled;
    }

    /** The dominant axis decides the direction, once its speed passes the fling slop. */
    private boolean onDirectionFling(MotionEvent event, float velocityX, float velocityY) {
        if (Math.abs(velocityX) >= Math.abs(velocityY)) {
            if (Math.abs(velocityX) < flingSlop) {
                return false;
            }
            return velocityX < 0 ? listener.onDirectionFlingLeft(downEvent, event, velocityX, velocityY)
                    : listener.onDirectionFlingRight(downEvent, event, velocityX, velocityY);
        }
        if (Math.abs(velocityY) < flingSlop) {
            return false;
        }
        return velocityY < 0 ? listener.onDirectionFlingUp(downEvent, event, velocityX, velocityY)
                : listener.onDirectionFlingDown(downEvent, event, velocityX, velocityY);
    }

    private void updateFocus(MotionEvent event) {
        boolean pointerUp = event.getActionMasked() == MotionEvent.ACTION_POINTER_UP;
        int skipIndex = pointerUp ? event.getActionIndex() : -1;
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
            focusX = sumX / count;
            focusY = sumY / count;
        }
    }

    private void dispatchLongPress() {
        if (downEvent != null && !dragging && !scaling) {
            longPressed = true;
            listener.onLongPress(downEvent);
        }
    }

    private void dispatchShowPress() {
        if (downEvent != null && !dragging) {
            listener.onShowPress(downEvent);
        }
    }

    private void dispatchTapConfirmed() {
        if (previousUpEvent != null) {
            listener.onSingleTapConfirmed(previousUpEvent);
        }
    }

    private void cancelPressTasks() {
        handler.removeCallbacks(longPressTask);
        handler.removeCallbacks(showPressTask);
    }

    private void clearPreviousTap() {
        if (previousDownEvent != null) {
            previousDownEvent.recycle();
            previousDownEvent = null;
        }
        if (previousUpEvent != null) {
            previousUpEvent.recycle();
            previousUpEvent = null;
        }
    }

    private void reset() {
        if (velocityTracker != null) {
            velocityTracker.recycle();
            velocityTracker = null;
        }
        dragging = false;
        scaling = false;
    }

    public float getFocusX() {
        return focusX;
    }

    public float getFocusY() {
        return focusY;
    }

    public int getPointerCount() {
        return pointerCount;
    }

    public float getScaleFactor() {
        return scaleDetector.getScaleFactor();
    }

    public void setLongClickEnabled(boolean enabled) {
        longPressEnabled = enabled;
    }

    public void setIsLongpressEnabled(boolean enabled) {
        setLongClickEnabled(enabled);
    }

    public void setLongPressTimeout(int timeout) {
        longPressTimeout = timeout;
    }

    /** The speed (px/s) on the dominant axis above which a fling also reports its direction. */
    public void setFlingSlop(float flingSlop) {
        this.flingSlop = flingSlop;
    }

    /** When sensitive, any move drags at once, without waiting for the touch slop. */
    public void setMoveSensitive(boolean sensitive) {
        moveSensitive = sensitive;
    }
}
