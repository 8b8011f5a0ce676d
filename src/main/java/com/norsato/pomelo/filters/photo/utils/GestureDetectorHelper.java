package com.norsato.pomelo.filters.photo.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.VelocityTracker;
import android.view.ViewConfiguration;

/**
 * Touch gestures for panels, sliders and the camera preview: down and up, every move, scroll past
 * the touch slop and its end, tap, long press, fling, and pinch with its focus and scale factor.
 */
public class GestureDetectorHelper {

    public interface GestureCallback {
        boolean onDown(MotionEvent e);

        boolean onUp(MotionEvent e);

        /** Every move of the gesture, slop or not. */
        boolean onMove(MotionEvent down, MotionEvent current, float distanceX, float distanceY);

        /** Moves once the finger has passed the touch slop. */
        boolean onScroll(MotionEvent down, MotionEvent current, float distanceX, float distanceY);

        void onScrollEnd(MotionEvent down, MotionEvent current);

        boolean onFling(MotionEvent down, MotionEvent up, float velocityX, float velocityY);

        boolean onSingleTapUp(MotionEvent e);

        boolean onTap(MotionEvent up, MotionEvent firstDown);

        void onLongPress(MotionEvent down, MotionEvent current);

        boolean onScaleBegin(GestureDetectorHelper detector);

        boolean onScale(GestureDetectorHelper detector);

        void onScaleEnd(GestureDetectorHelper detector);
    }

    /** Every callback does nothing; subclasses take the ones they need. */
    public static class GestureListener implements GestureCallback {
        @Override public boolean onDown(MotionEvent e) { return false; }
        @Override public boolean onUp(MotionEvent e) { return false; }
        @Override public boolean onMove(MotionEvent down, MotionEvent current, float distanceX, float distanceY) { return false; }
        @Override public boolean onScroll(MotionEvent down, MotionEvent current, float distanceX, float distanceY) { return false; }
        @Override public void onScrollEnd(MotionEvent down, MotionEvent current) { }
        @Override public boolean onFling(MotionEvent down, MotionEvent up, float velocityX, float velocityY) { return false; }
        @Override public boolean onSingleTapUp(MotionEvent e) { return false; }
        @Override public boolean onTap(MotionEvent up, MotionEvent firstDown) { return false; }
        @Override public void onLongPress(MotionEvent down, MotionEvent current) { }
        @Override public boolean onScaleBegin(GestureDetectorHelper detector) { return true; }
        @Override public boolean onScale(GestureDetectorHelper detector) { return false; }
        @Override public void onScaleEnd(GestureDetectorHelper detector) { }
    }

    private final GestureCallback callback;
    private final ScaleGestureDetector scaleDetector;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final int touchSlop;
    private final int minimumFlingVelocity;
    private final int maximumFlingVelocity;
    private final Runnable longPressTask = this::dispatchLongPress;

    private VelocityTracker velocityTracker;
    private MotionEvent downEvent;
    private MotionEvent currentEvent;
    private float lastX;
    private float lastY;
    private boolean scrolling;
    private boolean longPressed;
    private boolean scaling;
    private float focusX;
    private float focusY;

    public GestureDetectorHelper(Context context, GestureCallback callback) {
        this.callback = callback;
        ViewConfiguration configuration = ViewConfiguration.get(context);
        touchSlop = configuration.getScaledTouchSlop();
        minimumFlingVelocity = configuration.getScaledMinimumFlingVelocity();
        maximumFlingVelocity = configuration.getScaledMaximumFlingVelocity();
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScaleBegin(ScaleGestureDetector detector) {
                scaling = GestureDetectorHelper.this.callback.onScaleBegin(GestureDetectorHelper.this);
                return scaling;
            }

            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                return GestureDetectorHelper.this.callback.onScale(GestureDetectorHelper.this);
            }

            @Override
            public void onScaleEnd(ScaleGestureDetector detector) {
                GestureDetectorHelper.this.callback.onScaleEnd(GestureDetectorHelper.this);
            }
        });
    }

    /** Same as onTouchEvent. */
    public boolean handleTouchEvent(MotionEvent event) {
        return onTouchEvent(event);
    }

    public boolean onTouchEvent(MotionEvent event) {
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);
        scaleDetector.onTouchEvent(event);
        updateFocus(event);
        boolean handled = false;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (downEvent != null) {
                    downEvent.recycle();
                }
                downEvent = MotionEvent.obtain(event);
                currentEvent = event;
                lastX = focusX;
                lastY = focusY;
                scrolling = false;
                longPressed = false;
                scaling = false;
                handler.postDelayed(longPressTask, ViewConfiguration.getLongPressTimeout());
                handled = callback.onDown(event);
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
            case MotionEvent.ACTION_POINTER_UP:
                lastX = focusX;
                lastY = focusY;
                handler.removeCallbacks(longPressTask);
                break;
            case MotionEvent.ACTION_MOVE:
                if (downEvent == null) {
                    break;
                }
                currentEvent = event;
                float dx = lastX - focusX;
                float dy = lastY - focusY;
                handled = callback.onMove(downEvent, event, dx, dy);
                if (!scrolling && !longPressed
                        && Math.hypot(focusX - downEvent.getX(), focusY - downEvent.getY()) > touchSlop) {
                    scrolling = true;
                    handler.removeCallbacks(longPressTask);
                }
                if (scrolling && !scaling) {
                    handled |= callback.onScroll(downEvent, event, dx, dy);
                }
                lastX = focusX;
                lastY = focusY;
                break;
            case MotionEvent.ACTION_UP:
                handler.removeCallbacks(longPressTask);
                if (downEvent != null) {
                    if (scrolling) {
                        callback.onScrollEnd(downEvent, event);
                        velocityTracker.computeCurrentVelocity(1000, maximumFlingVelocity);
                        float velocityX = velocityTracker.getXVelocity();
                        float velocityY = velocityTracker.getYVelocity();
                        if (!scaling && (Math.abs(velocityX) > minimumFlingVelocity || Math.abs(velocityY) > minimumFlingVelocity)) {
                            handled |= callback.onFling(downEvent, event, velocityX, velocityY);
                        }
                    } else if (!longPressed && !scaling) {
                        handled |= callback.onSingleTapUp(event);
                        handled |= callback.onTap(event, downEvent);
                    }
                }
                handled |= callback.onUp(event);
                reset();
                break;
            case MotionEvent.ACTION_CANCEL:
                handler.removeCallbacks(longPressTask);
                if (scrolling && downEvent != null) {
                    callback.onScrollEnd(downEvent, event);
                }
                handled = callback.onUp(event);
                reset();
                break;
            default:
                break;
        }
        return handled;
    }

    private void dispatchLongPress() {
        if (downEvent != null && !scrolling && !scaling) {
            longPressed = true;
            callback.onLongPress(downEvent, currentEvent != null ? currentEvent : downEvent);
        }
    }

    private void updateFocus(MotionEvent event) {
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
            focusX = sumX / count;
            focusY = sumY / count;
        }
    }

    private void reset() {
        if (velocityTracker != null) {
            velocityTracker.recycle();
            velocityTracker = null;
        }
        scrolling = false;
        scaling = false;
        currentEvent = null;
    }

    public float getFocusX() {
        return focusX;
    }

    public float getFocusY() {
        return focusY;
    }

    public float getScaleFactor() {
        return scaleDetector.getScaleFactor();
    }
}
