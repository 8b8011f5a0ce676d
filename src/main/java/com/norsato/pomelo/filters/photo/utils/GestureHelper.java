package com.norsato.pomelo.filters.photo.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

/**
 * Gesture detector whose long-press timeout can be set: down, scroll (from the down event), single
 * tap up and long press, reported to a {@link GestureListener}.
 */
public class GestureHelper {

    private final GestureListener listener;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final int touchSlopSquare;
    private boolean longPressEnabled = true;
    private int longPressTimeout = ViewConfiguration.getLongPressTimeout();

    private MotionEvent downEvent;
    private float lastX;
    private float lastY;
    private boolean inLongPress;
    private boolean scrolling;

    private final Runnable longPressTask = new Runnable() {
        @Override
        public void run() {
            if (downEvent != null) {
                inLongPress = true;
                listener.onLongPress(downEvent);
            }
        }
    };

    public GestureHelper(Context context, GestureListener listener) {
        this.listener = listener;
        int touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        touchSlopSquare = touchSlop * touchSlop;
    }

    public void setIsLongpressEnabled(boolean enabled) {
        this.longPressEnabled = enabled;
    }

    public void setLongPressTimeout(int timeout) {
        this.longPressTimeout = timeout;
    }

    public boolean onTouchEvent(MotionEvent e) {
        boolean handled = false;
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (downEvent != null) {
                    downEvent.recycle();
                }
                downEvent = MotionEvent.obtain(e);
                lastX = e.getX();
                lastY = e.getY();
                inLongPress = false;
                scrolling = false;
                handler.removeCallbacks(longPressTask);
                if (longPressEnabled) {
                    handler.postDelayed(longPressTask, longPressTimeout);
                }
                handled = listener.onDown(e);
                break;
            case MotionEvent.ACTION_MOVE:
                if (downEvent == null) {
                    break;
                }
                float dx = lastX - e.getX();
                float dy = lastY - e.getY();
                if (!scrolling) {
                    float fromDownX = e.getX() - downEvent.getX();
                    float fromDownY = e.getY() - downEvent.getY();
                    if (fromDownX * fromDownX + fromDownY * fromDownY > touchSlopSquare) {
                        scrolling = true;
                        if (!inLongPress) {
                            handler.removeCallbacks(longPressTask);
                        }
                    }
                }
                if (scrolling) {
                    handled = listener.onScroll(downEvent, e, dx, dy);
                    lastX = e.getX();
                    lastY = e.getY();
                }
                break;
            case MotionEvent.ACTION_UP:
                handler.removeCallbacks(longPressTask);
                if (!scrolling && !inLongPress) {
                    handled = listener.onSingleTapUp(e);
                }
                inLongPress = false;
                scrolling = false;
                break;
            case MotionEvent.ACTION_CANCEL:
                handler.removeCallbacks(longPressTask);
                inLongPress = false;
                scrolling = false;
                break;
            default:
                break;
        }
        return handled;
    }

    /**
     * Callbacks with empty defaults; override the ones needed.
     */
    public static class GestureListener {
        public boolean onDown(MotionEvent e) {
            return false;
        }

        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            return false;
        }

        public boolean onSingleTapUp(MotionEvent e) {
            return false;
        }

        public void onLongPress(MotionEvent e) {
        }
    }
}
