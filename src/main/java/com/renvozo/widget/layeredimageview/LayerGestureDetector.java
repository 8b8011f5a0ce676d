package com.renvozo.widget.layeredimageview;

import android.content.Context;
import android.graphics.PointF;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

/**
 * Turns a container's touch events into the calls of {@link LayerListener}: the raw steps
 * (down, moves, other fingers, up, cancel), the gestures of {@link GestureDetector} and the pinch
 * of {@link ScaleGestureDetector}. Keeps the focus (the middle of the fingers down) of the last
 * event, where the layers zoom.
 */
public class LayerGestureDetector {
    private final LayerListener listener;
    private final GestureDetector gestureDetector;
    private final ScaleGestureDetector scaleDetector;
    private MotionEvent downEvent;
    private float lastX;
    private float lastY;
    private boolean dragged;
    private final PointF focus = new PointF();

    public LayerGestureDetector(Context context, LayerListener listener) {
        this.listener = listener;
        Gestures gestures = new Gestures();
        gestureDetector = new GestureDetector(context, gestures);
        gestureDetector.setOnDoubleTapListener(gestures);
        scaleDetector = new ScaleGestureDetector(context, gestures);
    }

    public float getFocusX() {
        return focus.x;
    }

    public float getFocusY() {
        return focus.y;
    }

    /** Hands the event to the layers; true when any of them (or a gesture) consumed it. */
    public boolean onTouchEvent(MotionEvent event, float pointX, float pointY, AbsLayerContainer container) {
        TouchGestureCore.updateFocus(event, focus);
        boolean handled = scaleDetector.onTouchEvent(event);
        handled |= gestureDetector.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (downEvent != null) {
                    downEvent.recycle();
                }
                downEvent = MotionEvent.obtain(event);
                lastX = event.getX();
                lastY = event.getY();
                dragged = false;
                handled |= listener.onTouchDown(event);
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                lastX = event.getX();
                lastY = event.getY();
                handled |= listener.onTouchLongHold(event);
                break;
            case MotionEvent.ACTION_MOVE: {
                if (downEvent == null) {
                    break;
                }
                float dx = event.getX() - lastX;
                float dy = event.getY() - lastY;
                lastX = event.getX();
                lastY = event.getY();
                dragged |= dx != 0 || dy != 0;
                if (event.getPointerCount() > 1) {
                    handled |= listener.onTouchScroll(downEvent, event, dx, dy);
                } else {
                    handled |= listener.onTouchMove(downEvent, event, dx, dy);
                }
                break;
            }
            case MotionEvent.ACTION_POINTER_UP: {
                int keep = event.getActionIndex() == 0 ? 1 : 0;
                lastX = event.getX(keep);
                lastY = event.getY(keep);
                if (downEvent != null) {
                    handled |= listener.onTouchChange(event, downEvent);
                }
                break;
            }
            case MotionEvent.ACTION_UP:
                handled |= listener.onTouchRelease(event);
                if (dragged && downEvent != null) {
                    handled |= listener.onTouchDragEnd(downEvent, event,
                            event.getX() - downEvent.getX(), event.getY() - downEvent.getY());
                }
                handled |= listener.onTouchUp(event);
                break;
            case MotionEvent.ACTION_CANCEL:
                listener.dispatchTouchPoint(container.mapTouchPoint(pointX, pointY), event);
                handled = true;
                break;
            default:
                break;
        }
        return handled;
    }

    private class Gestures implements GestureDetector.OnGestureListener, GestureDetector.OnDoubleTapListener,
            ScaleGestureDetector.OnScaleGestureListener {
        private MotionEvent lastUp;

        @Override
        public boolean onDown(MotionEvent e) {
            return listener.onDown(e);
        }

        @Override
        public void onShowPress(MotionEvent e) {
            listener.onShowPress(e);
        }

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            if (lastUp != null) {
                lastUp.recycle();
            }
            lastUp = MotionEvent.obtain(e);
            return listener.onTouchTap(e);
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            return listener.onScroll(e1 != null ? e1 : downEvent, e2, distanceX, distanceY);
        }

        @Override
        public void onLongPress(MotionEvent e) {
            listener.onLongPress(e);
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            MotionEvent down = e1 != null ? e1 : downEvent;
            boolean handled = listener.onFling(down, e2, velocityX, velocityY);
            return listener.onTouchFling(down, e2, velocityX, velocityY) | handled;
        }

        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            if (downEvent != null) {
                listener.onTouchDoubleEvent(e, downEvent);
            }
            return true;
        }

        @Override
        public boolean onDoubleTap(MotionEvent e) {
            return listener.onTouchSequence(e, lastUp != null ? lastUp : e, downEvent != null ? downEvent : e);
        }

        @Override
        public boolean onDoubleTapEvent(MotionEvent e) {
            return false;
        }

        @Override
        public boolean onScaleBegin(ScaleGestureDetector detector) {
            return listener.handleLayerEvent(new LayerEvent(detector));
        }

        @Override
        public boolean onScale(ScaleGestureDetector detector) {
            return listener.consumeLayerEvent(new LayerEvent(detector));
        }

        @Override
        public void onScaleEnd(ScaleGestureDetector detector) {
            listener.dispatchLayerEvent(new LayerEvent(detector));
        }
    }
}
