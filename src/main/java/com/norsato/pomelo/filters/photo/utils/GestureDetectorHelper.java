/*
 * Turns the inherited touch hooks into calls on one GestureCallback, and passes the stored
 * downEvent as the start of each gesture. A down keeps a copy of its event and schedules a long
 * press with the platform timeout. Every later move replaces that copy, so a long press can report
 * where the finger is at that moment. Each move goes to onMove, and it also goes to onScroll once
 * it is past the touch slop and no pinch is under way. The scale callbacks get this detector
 * itself, so they can query it during a pinch.
 */
package com.norsato.pomelo.filters.photo.utils;

import android.content.Context;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import com.renvozo.widget.layeredimageview.TouchGestureCore;

/**
 * Touch gestures for panels, sliders and the camera preview: down and up, every move, scroll past
 * the touch slop and its end, tap, long press, fling, and pinch with its focus and scale factor.
 */
public class GestureDetectorHelper extends TouchGestureCore {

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
        /**
         * This is the only default that returns true; every other boolean default here reports the
         * event as not handled.
         */
        @Override public boolean onScaleBegin(GestureDetectorHelper detector) { return true; }
        @Override public boolean onScale(GestureDetectorHelper detector) { return false; }
        @Override public void onScaleEnd(GestureDetectorHelper detector) { }
    }

    private final GestureCallback callback;
    /**
     * A copy of the latest down or move event, obtained by keepCurrent. This class owns it and
     * recycles it before replacing it.
     */
    private MotionEvent currentEvent;

    public GestureDetectorHelper(Context context, GestureCallback callback) {
        super(context);
        this.callback = callback;
    }

    /** Same as onTouchEvent. */
    public boolean handleTouchEvent(MotionEvent event) {
        return onTouchEvent(event);
    }

    @Override
    protected boolean down(MotionEvent event) {
        keepCurrent(event);
        // Uses the platform long-press timeout on every down, whereas GestureHelper lets callers
        // set its own.
        postLongPress(ViewConfiguration.getLongPressTimeout());
        return callback.onDown(event);
    }

    @Override
    protected boolean move(MotionEvent event) {
        // Without a stored down event there is no gesture start to report against, so the move is
        // dropped.
        if (downEvent == null) {
            return false;
        }
        keepCurrent(event);
        // Each delta is the last marked position minus the current focus, so it is positive when
        // the focus moves toward smaller x or y. For example, lastX 120 and focus 100 give dx 20.
        // Both deltas are read before markFocus runs below.
        float dx = lastX - getFocusX();
        float dy = lastY - getFocusY();
        boolean handled = callback.onMove(downEvent, event, dx, dy);
        // The |= keeps onMove's result, so the move counts as handled if either callback handled
        // it. During a pinch only onMove is called.
        if (scrollsPast(touchSlop) && !scaling) {
            handled |= callback.onScroll(downEvent, event, dx, dy);
        }
        markFocus();
        return handled;
    }

    private void keepCurrent(MotionEvent event) {
        // Recycling the old copy before obtaining the new one means at most one copy is alive at a
        // time.
        if (currentEvent != null) {
            currentEvent.recycle();
        }
        currentEvent = MotionEvent.obtain(event);
    }

    @Override
    protected boolean tap(MotionEvent up) {
        // The non-short-circuit | makes onTap run even when onSingleTapUp has already returned
        // true.
        return callback.onSingleTapUp(up) | callback.onTap(up, downEvent);
    }

    @Override
    protected void dragEnd(MotionEvent event) {
        callback.onScrollEnd(downEvent, event);
    }

    @Override
    protected boolean fling(MotionEvent up, float velocityX, float velocityY) {
        return callback.onFling(downEvent, up, velocityX, velocityY);
    }

    @Override
    protected boolean release(MotionEvent event) {
        return callback.onUp(event);
    }

    @Override
    protected void longPress() {
        // Falls back to the down event when no copy is held, so the second argument is never null
        // while downEvent isn't.
        callback.onLongPress(downEvent, currentEvent != null ? currentEvent : downEvent);
    }

    @Override
    protected boolean scaleBegin() {
        return callback.onScaleBegin(this);
    }

    @Override
    protected boolean scale() {
        return callback.onScale(this);
    }

    @Override
    protected void scaleEnd() {
        callback.onScaleEnd(this);
    }
}
