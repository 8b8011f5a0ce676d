/*
 * Converts touches on a ruler into relative pixel offsets. onTouchEvent reports drag moves itself
 * and feeds the GestureDetector, whose onFling starts the Scroller; scroll starts a timed scroll
 * instead. Both animations are stepped on the main looper by the frame Runnable. frame reports
 * each step's delta and, when the Scroller finishes, either ends the gesture after a fling or
 * reports onScrollEnd. dragging, flinging and animating record which phase is running.
 */
package com.norsato.pomelo.filters.photo.ui.imagestudio.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.animation.DecelerateInterpolator;
import android.widget.Scroller;

/**
 * Turns horizontal drags and flings on a ruler into pixel offsets for its ScrollCallback, and
 * animates programmatic scrolls. A drag reports onScrollStart once, then onScroll for each move;
 * when the finger lifts (after any fling has run out) onFlingEnd lets the ruler snap, and once no
 * scroll is running any more onScrollEnd follows.
 */
public class RulerScroller {

    public interface ScrollCallback {
        void onScrollStart();

        void onScroll(int offset);

        void onScrollEnd();

        void onFlingEnd();
    }

    private static final int FRAME_DELAY_MS = 10;
    private static final int MIN_FLING_VELOCITY = 200;

    private final ScrollCallback callback;
    private final GestureDetector gestureDetector;
    private final Scroller scroller;
    private final Handler handler = new Handler(Looper.getMainLooper());

    private float lastTouchX;
    /**
     * Scroller position already reported. The callback takes offsets, not positions, so each frame
     * reports only the difference.
     */
    private int lastScrollX;
    private boolean dragging;
    private boolean flinging;
    private boolean animating;

    private final Runnable frame = new Runnable() {
        @Override
        public void run() {
            boolean running = scroller.computeScrollOffset();
            int x = scroller.getCurrX();
            int delta = x - lastScrollX;
            lastScrollX = x;
            if (delta != 0) {
                callback.onScroll(delta);
            }
            if (running && !scroller.isFinished()) {
                handler.postDelayed(this, FRAME_DELAY_MS);
                return;
            }
            animating = false;
            // A finished fling still has the finger-lift work to do; a plain timed scroll just
            // ends.
            if (flinging) {
                flinging = false;
                finishGesture();
            } else {
                callback.onScrollEnd();
            }
        }
    };

    public RulerScroller(Context context, ScrollCallback callback) {
        this.callback = callback;
        this.scroller = new Scroller(context, new DecelerateInterpolator());
        this.gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Claiming the down event keeps the detector following the gesture, so it can
                // report the fling.
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                if (Math.abs(velocityX) < MIN_FLING_VELOCITY) {
                    return false;
                }
                lastScrollX = 0;
                flinging = true;
                // Starts at 0 with effectively unbounded limits, so the scroller never stops the
                // fling at an edge.
                scroller.fling(0, 0, (int) velocityX, 0, Integer.MIN_VALUE / 2, Integer.MAX_VALUE / 2, 0, 0);
                startAnimation();
                return true;
            }
        });
        // With long press off, a finger that rests before moving can still fling.
        this.gestureDetector.setIsLongpressEnabled(false);
    }

    /** Scrolls by distance pixels over duration ms (at once for 0), then reports onScrollEnd. */
    public void scroll(int distance, int duration) {
        // Cancels a running animation without its end callback. Because flinging is false, the new
        // scroll ends with onScrollEnd only; with duration 0 the first frame reports the whole
        // distance.
        stopAnimation();
        flinging = false;
        lastScrollX = 0;
        scroller.startScroll(0, 0, distance, 0, duration);
        startAnimation();
    }

    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastTouchX = event.getX();
                // Touching a running animation keeps the gesture open: there is no second
                // onScrollStart, and the lift still ends the gesture.
                dragging |= animating;
                stopAnimation();
                flinging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                int delta = (int) (event.getX() - lastTouchX);
                if (delta != 0) {
                    if (!dragging) {
                        dragging = true;
                        callback.onScrollStart();
                    }
                    callback.onScroll(delta);
                    // Advances by the whole-pixel part only, so fractions carry over: from 10.0, a
                    // move to 12.7 reports 2, and the next move to 13.5 reports 1.
                    lastTouchX += delta;
                }
                break;
            default:
                break;
        }
        boolean fling = gestureDetector.onTouchEvent(event);
        int action = event.getActionMasked();
        // After a fling, ending is left to the frame Runnable, which calls finishGesture once the
        // fling runs out.
        if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && !fling && !flinging) {
            finishGesture();
        }
        return true;
    }

    /** The drag or fling is over: the ruler may snap; with nothing left to run the scroll ends. */
    private void finishGesture() {
        if (!dragging && !animating) {
            return;
        }
        dragging = false;
        callback.onFlingEnd();
        // If onFlingEnd started a snap with scroll, animating is true, and onScrollEnd comes when
        // that animation finishes instead.
        if (!animating) {
            callback.onScrollEnd();
        }
    }

    private void startAnimation() {
        animating = true;
        // Removing first keeps a single chain of frames running.
        handler.removeCallbacks(frame);
        handler.post(frame);
    }

    private void stopAnimation() {
        handler.removeCallbacks(frame);
        scroller.forceFinished(true);
        animating = false;
    }
}
