package com.renvozo.widget.layeredimageview;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;

/**
 * What a layer of an {@link AbsLayerContainer} hears from it: the container's image, size and
 * drawing, its raw touch events, the gestures its {@link LayerGestureDetector} finds, and the
 * pinch as a {@link LayerEvent}. {@link LayerGroup} hands each call on to every layer. The boolean
 * callbacks return whether the layer consumed the event.
 */
public interface LayerListener {

    /** A pinch begins; whether the layer takes part in it. */
    boolean handleLayerEvent(LayerEvent event);

    /** A pinch ends. */
    void dispatchLayerEvent(LayerEvent event);

    /** A pinch step, with the scale factor since the last step. */
    boolean consumeLayerEvent(LayerEvent event);

    void onMeasure(int widthMeasureSpec, int heightMeasureSpec);

    void onSizeChanged(int width, int height, int oldWidth, int oldHeight);

    void setImageBitmap(Bitmap bitmap);

    void setImageDrawable(Drawable drawable);

    void setImageMatrix(Matrix matrix);

    /** Draws the layer over the container's image. */
    void drawLayer(Canvas canvas);

    /** The touch was cancelled; point is where it was, in the container's coordinates. */
    void dispatchTouchPoint(PointF point, MotionEvent event);

    boolean onDown(MotionEvent event);

    boolean onFling(MotionEvent down, MotionEvent up, float velocityX, float velocityY);

    void onLongPress(MotionEvent event);

    /** A drag, with the distance since the last call (as GestureDetector gives it). */
    boolean onScroll(MotionEvent down, MotionEvent move, float distanceX, float distanceY);

    void onShowPress(MotionEvent event);

    /** The first finger goes down. */
    boolean onTouchDown(MotionEvent event);

    /** The last finger goes up. */
    boolean onTouchUp(MotionEvent event);

    /** Fingers move while more than one is down: the down event, this event, the move since the last. */
    boolean onTouchScroll(MotionEvent down, MotionEvent move, float distanceX, float distanceY);

    /** One finger moves: the down event, this event, the move since the last. */
    boolean onTouchMove(MotionEvent down, MotionEvent move, float distanceX, float distanceY);

    /** A fling ends the touch, with its velocity. */
    boolean onTouchFling(MotionEvent down, MotionEvent up, float velocityX, float velocityY);

    /** A double tap: the second down, the first up and the first down. */
    boolean onTouchSequence(MotionEvent event, MotionEvent up, MotionEvent down);

    /** Another finger goes down while one is down. */
    boolean onTouchLongHold(MotionEvent event);

    /** A tap (a down and an up without a drag). */
    boolean onTouchTap(MotionEvent event);

    /** A drag ends: the down event, the up event and the whole move. */
    boolean onTouchDragEnd(MotionEvent down, MotionEvent up, float distanceX, float distanceY);

    /** Not sent by the container's detector; for layers that hand it on. */
    boolean onTouchHold(MotionEvent down, MotionEvent move, float distanceX, float distanceY);

    /** The last finger goes up, before {@link #onTouchUp}. */
    boolean onTouchRelease(MotionEvent event);

    /** One of several fingers goes up: this event and the down event. */
    boolean onTouchChange(MotionEvent event, MotionEvent down);

    /** A single tap that did not become a double tap: this event and the down event. */
    void onTouchDoubleEvent(MotionEvent event, MotionEvent down);

    boolean canScrollHorizontally(int direction);

    boolean canScrollVertically(int direction);
}
