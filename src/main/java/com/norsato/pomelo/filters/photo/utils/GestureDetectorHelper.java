package com.norsato.pomelo.filters.photo.utils;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

/**
 * Feeds a view's touch events to the platform's GestureDetector and ScaleGestureDetector and
 * reports them to one GestureCallback, adding the events those two don't give: every down and up,
 * each move with its distance since the previous one, the end of a scroll, and a tap with its down
 * event. getScaleFactor is the span ratio since the current pinch began.
 */
public class GestureDetectorHelper {

    public interface GestureCallback {
        boolean onDown(MotionEvent e);

        boolean onUp(MotionEvent e);

        boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY);

        boolean onMove(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY);

        void onScrollEnd(MotionEvent downEvent, MotionEvent currentEvent);

        boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY);

        boolean onSingleTapUp(MotionEvent e);

        boolean onTap(MotionEvent e, MotionEvent firstDown);

        void onLongPress(MotionEvent e1, MotionEvent e2);

        boolean onScaleBegin(GestureDetectorHelper detector);

        boolean onScale(GestureDetectorHelper detector);

        void onScaleEnd(GestureDetectorHelper detector);
    }

    /** A callback that does nothing and consumes nothing; subclasses override what they need. */
    public static class GestureListener implements GestureCallback {
        @Override public boolean onDown(MotionEvent e) { return false; }

        @Override public boolean onUp(MotionEvent e) { return false; }

        @Override public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) { return false; }

        @Override public boolean onMove(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) { return false; }

        @Override public void onScrollEnd(MotionEvent downEvent, MotionEvent currentEvent) { }

        @Override public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) { return false; }

        @Override public boolean onSingleTapUp(MotionEvent e) { return false; }

        @Override public boolean onTap(MotionEvent e, MotionEvent firstDown) { return false; }

        @Override public void onLongPress(MotionEvent e1, MotionEvent e2) { }

        @Override public boolean onScaleBegin(GestureDetectorHelper detector) { return false; }

        @Override public boolean onScale(GestureDetectorHelper detector) { return false; }

        @Override public void onScaleEnd(GestureDetectorHelper detector) { }
    }

    private final GestureCallback callback;
    private final GestureDetector gestureDetector;
    private final ScaleGestureDetector scaleDetector;
    private MotionEvent downEvent;
    private float lastX;
    private float lastY;
    private boolean scrolled;
    private boolean tapped;
    private float beginSpan;
    private float scaleFactor = 1f;
    private float focusX;
    private float focusY;

    public GestureDetectorHelper(Context context, GestureCallback callback) {
        this.callback = callback;
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                scrolled = true;
                return GestureDetectorHelper.this.callback.onScroll(e1 != null ? e1 : downEvent, e2, distanceX, distanceY);
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                return GestureDetectorHelper.this.callback.onFling(e1 != null ? e1 : downEvent, e2, velocityX, velocityY);
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                tapped = true;
                return GestureDetectorHelper.this.callback.onSingleTapUp(e);
            }

            @Override
            public void onLongPress(MotionEvent e) {
                GestureDetectorHelper.this.callback.onLongPress(downEvent != null ? downEvent : e, e);
            }
        });
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.OnScaleGestureListener() {
            @Override
            public boolean onScaleBegin(ScaleGestureDetector detector) {
                beginSpan = detector.getCurrentSpan();
                update(detector);
                return GestureDetectorHelper.this.callback.onScaleBegin(GestureDetectorHelper.this);
            }

            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                update(detector);
                return GestureDetectorHelper.this.callback.onScale(GestureDetectorHelper.this);
            }

            @Override
            public void onScaleEnd(ScaleGestureDetector detector) {
                update(detector);
                GestureDetectorHelper.this.callback.onScaleEnd(GestureDetectorHelper.this);
            }
        });
    }

    private void update(ScaleGestureDetector detector) {
        scaleFactor = beginSpan > 0 ? detector.getCurrentSpan() / beginSpan : 1f;
        focusX = detector.getFocusX();
        focusY = detector.getFocusY();
    }

    public boolean onTouchEvent(MotionEvent event) {
        boolean handled = false;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (downEvent != null) {
                    downEvent.recycle();
                }
                downEvent = MotionEvent.obtain(event);
                lastX = event.getX();
                lastY = event.getY();
                scrolled = false;
                tapped = false;
                handled = callback.onDown(event);
                break;
            case MotionEvent.ACTION_MOVE:
                handled = callback.onMove(downEvent != null ? downEvent : event, event, lastX - event.getX(), lastY - event.getY());
                lastX = event.getX();
                lastY = event.getY();
                break;
            default:
                break;
        }
        handled |= scaleDetector.onTouchEvent(event);
        handled |= gestureDetector.onTouchEvent(event);
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            MotionEvent down = downEvent != null ? downEvent : event;
            if (scrolled) {
                callback.onScrollEnd(down, event);
            }
            if (tapped && action == MotionEvent.ACTION_UP) {
                handled |= callback.onTap(event, down);
            }
            handled |= callback.onUp(event);
        }
        return handled;
    }

    public boolean handleTouchEvent(MotionEvent event) {
        return onTouchEvent(event);
    }

    public float getScaleFactor() {
        return scaleFactor;
    }

    public float getFocusX() {
        return focusX;
    }

    public float getFocusY() {
        return focusY;
    }
}
