/*
 * Turns the inherited touch hooks into calls on an OnGestureListener, and adds timing of its own
 * through the base class's handler. A down completes a double tap when it comes within the
 * double-tap timeout of the previous tap's up and within the double-tap slop of that tap's down.
 * Otherwise the down schedules a show-press and, if enabled, a long press. A single tap stores
 * copies of its down and up, and schedules onSingleTapConfirmed for when the double-tap timeout
 * runs out; the next down cancels it. A fling is reported as a start, as raw velocities and, past
 * the fling slop, as one of four directions.
 */
package com.norsato.pomelo.filters.photo.utils;

import android.content.Context;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import com.renvozo.widget.layeredimageview.TouchGestureCore;

/**
 * Touch gestures for image views and lists: touch start/move/up, press, single and double tap,
 * long press (its timeout settable), drag and scroll, fling with its direction, and pinch with its
 * focus and scale factor.
 */
public class GestureHelper extends TouchGestureCore {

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

        /**
         * onTouchStart and onTouchUp route to onDown and onUp, so a subclass can override either
         * name.
         */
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
    private final int doubleTapSlop;

    /**
     * Copies of the last single tap's up and down, owned here. They are obtained in tap and
     * recycled by clearPreviousTap, either when the next tap replaces them or right after a double
     * tap is reported.
     */
    private MotionEvent previousUpEvent;
    private MotionEvent previousDownEvent;
    private boolean longPressEnabled = true;
    private boolean moveSensitive;
    private int longPressTimeout = ViewConfiguration.getLongPressTimeout();
    private float flingSlop;
    /**
     * Set from each event before the base class handles it, so callbacks can read the current
     * count through getPointerCount.
     */
    private int pointerCount;
    /**
     * Set on every down. It is true while the gesture is the second down of a double tap, and that
     * makes tap skip its single-tap handling.
     */
    private boolean isDoubleTapping;

    private final Runnable showPressTask = this::dispatchShowPress;
    private final Runnable tapConfirmedTask = this::dispatchTapConfirmed;

    public GestureHelper(Context context, OnGestureListener listener) {
        super(context);
        this.listener = listener;
        doubleTapSlop = ViewConfiguration.get(context).getScaledDoubleTapSlop();
        // Starts at the inherited minimum fling velocity; setFlingSlop changes it.
        flingSlop = minimumFlingVelocity;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        pointerCount = event.getPointerCount();
        return super.onTouchEvent(event);
    }

    @Override
    protected boolean down(MotionEvent event) {
        boolean handled = listener.onTouchStart(event);
        // Any down cancels a pending onSingleTapConfirmed. A tap followed in time by a down too
        // far away for a double tap is therefore never confirmed.
        handler.removeCallbacks(tapConfirmedTask);
        // Time is measured from the previous up and distance from the previous down. For example,
        // with a 300 ms timeout, a down 250 ms after the last up and within the slop is a double
        // tap; at 350 ms it is not.
        boolean doubleTap = previousUpEvent != null && previousDownEvent != null
                && event.getEventTime() - previousUpEvent.getEventTime() <= ViewConfiguration.getDoubleTapTimeout()
                && Math.hypot(event.getX() - previousDownEvent.getX(), event.getY() - previousDownEvent.getY()) <= doubleTapSlop;
        handled |= listener.onDownTouch(event);
        isDoubleTapping = doubleTap;
        if (doubleTap) {
            // The arguments are the first tap's down, this down and the first tap's up. The stored
            // copies are recycled right after this call, so a listener must not keep them.
            handled |= listener.onDoubleTap(previousDownEvent, event, previousUpEvent);
            clearPreviousTap();
        } else {
            // Neither show-press nor long press is scheduled for the second down of a double tap.
            handler.postDelayed(showPressTask, ViewConfiguration.getTapTimeout());
            if (longPressEnabled) {
                postLongPress(longPressTimeout);
            }
        }
        return handled;
    }

    @Override
    protected boolean move(MotionEvent event) {
        boolean handled = listener.onTouchMove(event);
        if (downEvent == null) {
            return handled;
        }
        float dx = lastX - getFocusX();
        float dy = lastY - getFocusY();
        // With moveSensitive set, any nonzero move scrolls, and the nonzero test skips moves that
        // change nothing. markFocus runs only when a scroll is reported.
        if (scrollsPast(moveSensitive ? 0 : touchSlop) && (dx != 0 || dy != 0)) {
            // Both callbacks receive the same deltas: lastX minus the focus, positive toward
            // smaller x.
            handled |= listener.onScroll(downEvent, event, dx, dy);
            handled |= listener.onDragMove(downEvent, event, dx, dy);
            markFocus();
        }
        return handled;
    }

    @Override
    protected boolean tap(MotionEvent up) {
        // The up that ends a double tap counts as no tap and stores nothing, so it cannot start
        // another double tap.
        if (isDoubleTapping) {
            return false;
        }
        listener.onSingleTap(up, downEvent);
        clearPreviousTap();
        previousDownEvent = MotionEvent.obtain(downEvent);
        previousUpEvent = MotionEvent.obtain(up);
        // onSingleTapConfirmed fires only if no down arrives within the double-tap timeout,
        // because down removes this task.
        handler.postDelayed(tapConfirmedTask, ViewConfiguration.getDoubleTapTimeout());
        return false;
    }

    @Override
    protected boolean fling(MotionEvent up, float velocityX, float velocityY) {
        boolean handled = listener.onFlingStart(downEvent, up);
        handled |= listener.onFling(downEvent, up, velocityX, velocityY);
        // The | chain, rather than ||, makes all three fling callbacks run whichever of them
        // handles it.
        return handled | onDirectionFling(up, velocityX, velocityY);
    }

    @Override
    protected boolean release(MotionEvent event) {
        return listener.onTouchUp(event);
    }

    /** The dominant axis decides the direction, once its speed passes the fling slop. */
    private boolean onDirectionFling(MotionEvent event, float velocityX, float velocityY) {
        // Ties go to the horizontal axis. With a slop of 1000 px/s, velocities (-1200, 300) give
        // left and (500, -400) give nothing, since 500 is below the slop. Velocities (200, -1500)
        // give up, because negative y points up the screen.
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

    @Override
    protected void longPress() {
        listener.onLongPress(downEvent);
    }

    @Override
    protected boolean scaleBegin() {
        return listener.onScaleBegin(this);
    }

    @Override
    protected boolean scale() {
        return listener.onScale(this);
    }

    @Override
    protected void scaleEnd() {
        listener.onScaleEnd(this);
    }

    private void dispatchShowPress() {
        // Skipped when no down is stored or the gesture is already scrolling, so a press that
        // turns into a drag never shows as pressed.
        if (downEvent != null && !scrolling) {
            listener.onShowPress(downEvent);
        }
    }

    private void dispatchTapConfirmed() {
        if (previousUpEvent != null) {
            listener.onSingleTapConfirmed(previousUpEvent);
        }
    }

    @Override
    protected void cancelPress() {
        // Also drops a show-press that has not fired yet.
        super.cancelPress();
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

    public int getPointerCount() {
        return pointerCount;
    }

    /**
     * Read only in down, so a change takes effect from the next down; a long press already posted
     * is not cancelled here.
     */
    public void setLongClickEnabled(boolean enabled) {
        longPressEnabled = enabled;
    }

    public void setIsLongpressEnabled(boolean enabled) {
        setLongClickEnabled(enabled);
    }

    /**
     * Milliseconds, passed to postLongPress. Like setLongClickEnabled, it applies from the next
     * down.
     */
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
