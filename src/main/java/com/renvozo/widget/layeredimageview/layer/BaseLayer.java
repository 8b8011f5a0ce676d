/*
 * Holds the default behaviour shared by the concrete layers: every listener callback here either
 * does nothing or returns false, so a subclass overrides only the events it reacts to. Each layer
 * is bound to one container at construction, and subclasses reach it through getContainer for
 * mapping touch points, matrices and invalidation. An enabled flag, true at first, is stored here,
 * but this class never reads it; subclasses such as EraseLayer and MirrorWindowLayer check it
 * before acting on touches or drawing.
 */
package com.renvozo.widget.layeredimageview.layer;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;

import com.renvozo.widget.layeredimageview.AbsLayerContainer;
import com.renvozo.widget.layeredimageview.LayerEvent;
import com.renvozo.widget.layeredimageview.LayerListener;

/**
 * A layer with a default no-op implementation of the layer listener, meant to be extended by the
 * concrete layers.
 */
public abstract class BaseLayer<T extends AbsLayerContainer> implements LayerListener {

    /**
     * The enabling status of the layer. Touch events are only handled by an enabled layer. It is
     * set to <code>true</code> by default.
     */
    private boolean enabled = true;

    /**
     * The container instance this layer bases with.
     */
    private T container;

    /**
     * BaseLayer default constructor, which requires a container instance.
     * @param container The container instance.
     */
    public BaseLayer(T container) {
        // A null container is rejected here, and the field is never assigned anywhere else, so
        // getContainer can be called without a null check. getClass().getSimpleName() names the
        // concrete subclass in the message, for example "EraseLayer".
        if (container == null) {
            throw new NullPointerException("It's illegal to pass a null Container instance to "
                    + getClass().getSimpleName() + ".");
        }
        this.container = container;
    }

    @Override
    public boolean onTouchDown(MotionEvent event) {
        // Returning false reports that this layer did not handle the event; the shown subclasses
        // return true from the callbacks where they act on the touch.
        return false;
    }

    @Override
    public boolean onTouchMove(MotionEvent event, MotionEvent historyEvent, float velocityX, float velocityY) {
        return false;
    }

    @Override
    public boolean onTouchScroll(MotionEvent event, MotionEvent historyEvent, float velocityX, float velocityY) {
        return false;
    }

    @Override
    public boolean onTouchRelease(MotionEvent event) {
        return false;
    }

    @Override
    public boolean onTouchSequence(MotionEvent event, MotionEvent historyEvent, MotionEvent firstEvent) {
        return false;
    }

    @Override
    public boolean onTouchLongHold(MotionEvent event) {
        return false;
    }

    @Override
    public boolean onTouchUp(MotionEvent event) {
        return false;
    }

    /**
     * No point is consumed here, and the method has no return value, so nothing is reported back
     * to the caller.
     */
    @Override
    public void dispatchTouchPoint(PointF point, MotionEvent event) {
        // No op.
    }

    @Override
    public boolean onTouchTap(MotionEvent event) {
        return false;
    }

    @Override
    public boolean onTouchDragEnd(MotionEvent event, MotionEvent historyEvent, float velocityX, float velocityY) {
        return false;
    }

    /**
     * This is left empty without a note because it returns void, like the other no-op callbacks.
     */
    @Override
    public void onTouchDoubleEvent(MotionEvent event, MotionEvent historyEvent) {
    }

    @Override
    public boolean onTouchHold(MotionEvent event, MotionEvent historyEvent, float velocityX, float velocityY) {
        return false;
    }

    @Override
    public boolean onTouchFling(MotionEvent event, MotionEvent historyEvent, float velocityX, float velocityY) {
        return false;
    }

    @Override
    public boolean onTouchChange(MotionEvent event, MotionEvent historyEvent) {
        return false;
    }

    @Override
    public void onShowPress(MotionEvent event) {
        // No op.
    }

    @Override
    public void onLongPress(MotionEvent event) {
        // No op.
    }

    @Override
    public boolean onDown(MotionEvent event) {
        return false;
    }

    @Override
    public boolean onFling(MotionEvent event1, MotionEvent event2, float velocityX, float velocityY) {
        return false;
    }

    @Override
    public boolean onScroll(MotionEvent event1, MotionEvent event2, float distanceX, float distanceY) {
        return false;
    }

    /**
     * The layer never claims to scroll in any direction, whatever sign direction has.
     */
    @Override
    public boolean canScrollHorizontally(int direction) {
        return false;
    }

    @Override
    public boolean canScrollVertically(int direction) {
        return false;
    }

    @Override
    public void onSizeChanged(int width, int height, int oldWidth, int oldHeight) {
        // No op.
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // No op.
    }

    /**
     * Nothing is drawn by default; EraseLayer paints its preview bitmap and MirrorWindowLayer its
     * cursor and window by overriding this.
     */
    @Override
    public void drawLayer(Canvas canvas) {
        // No op.
    }

    @Override
    public void setImageBitmap(Bitmap bitmap) {
        // No op.
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        // No op.
    }

    @Override
    public void setImageMatrix(Matrix matrix) {
        // No op.
    }

    @Override
    public void dispatchLayerEvent(LayerEvent layerEvent) {
        // No op.
    }

    @Override
    public boolean handleLayerEvent(LayerEvent layerEvent) {
        return false;
    }

    /**
     * Like handleLayerEvent, this reports that the layer event was not taken by this layer.
     */
    @Override
    public boolean consumeLayerEvent(LayerEvent layerEvent) {
        return false;
    }

    public boolean isEnabled() {
        return enabled;
    }

    /**
     * This only stores the flag; EraseLayer overrides it to also invalidate the container so the
     * change is redrawn.
     */
    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    protected T getContainer() {
        return container;
    }
}
