/*
 * Keeps named layers in insertion order and passes every container callback on to them, so a host
 * can treat a whole stack of layers as one LayerListener. Layout, image and drawing calls go to
 * each non-null layer in turn, so layers added later draw over earlier ones. Gesture and event
 * callbacks go to every layer, and their boolean answers are combined with a non-short-circuit OR,
 * so one layer claiming an event never stops the rest from seeing it. Enabling and disabling only
 * toggles each layer's own flag; the map itself changes only through add, remove and clear.
 */
package com.renvozo.widget.layeredimageview;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;

import com.renvozo.widget.layeredimageview.layer.BaseLayer;

import java.util.LinkedHashMap;
import java.util.Map;

public class LayerGroup implements LayerListener {
    private static final String TAG = "com.renvozo.widget.layeredimageview.c";
    /**
     * Maps names to layers, iterating in order of first insertion. That order sets both the
     * drawing order (the first entry is drawn first, at the bottom) and the order in which layers
     * receive events.
     */
    private LinkedHashMap<String, BaseLayer> layers;

    public LayerGroup() {
        layers = new LinkedHashMap<String, BaseLayer>();
    }

    /**
     * Putting a layer under a name that already exists replaces the old layer. LinkedHashMap keeps
     * the key's original slot, so the new layer takes the old one's place in draw and dispatch
     * order instead of moving to the end. Example: add "a", add "b", then add "a" again, and the
     * order stays a, b.
     */
    public void addLayer(String name, BaseLayer layer) {
        layers.put(name, layer);
    }

    /**
     * Returns the layer that was under the name, or null if there was none. From then on the
     * removed layer is no longer measured, drawn or given events.
     */
    public BaseLayer removeLayer(String name) {
        return layers.remove(name);
    }

    public void clearLayers() {
        layers.clear();
    }

    /**
     * Disables each non-null layer without removing it. What a disabled layer still does depends
     * on each layer's own isEnabled checks.
     */
    public void hideLayers() {
        for (Map.Entry<String, BaseLayer> entry : layers.entrySet()) {
            BaseLayer layer = entry.getValue();
            if (layer != null) {
                layer.setEnabled(false);
            }
        }
    }

    public void showLayers() {
        for (Map.Entry<String, BaseLayer> entry : layers.entrySet()) {
            BaseLayer layer = entry.getValue();
            if (layer != null) {
                layer.setEnabled(true);
            }
        }
    }

    /**
     * An unknown name is ignored without error.
     */
    public void setLayerEnabled(String name, boolean enabled) {
        BaseLayer layer = layers.get(name);
        if (layer != null) {
            layer.setEnabled(enabled);
        }
    }

    /**
     * Returns null both when no layer has that name and when the layer is not an instance of clz,
     * so callers cannot tell the two cases apart. Example: asking for DrawMaskLayer.class under a
     * name that holds another layer type gives null, not a ClassCastException.
     */
    public <T extends BaseLayer> T getLayer(Class<T> clz, String name) {
        T l = null;
        BaseLayer layer = layers.get(name);
        if (layer != null && clz.isInstance(layer)) {
            l = clz.cast(layer);
        }
        return l;
    }

    /**
     * True only when a layer exists under the name and is enabled; a missing name reads as not
     * ready.
     */
    public boolean isLayerReady(String layerName) {
        BaseLayer layer = layers.get(layerName);
        return layer == null ? false : layer.isEnabled();
    }

    /**
     * The |= operator calls every layer's handler even after one has returned true, so all layers
     * see the event. The result is true if at least one handled it. Example: answers false, true,
     * false mean all three are called and the result is true.
     */
    @Override
    public boolean handleLayerEvent(LayerEvent event) {
        boolean handled = false;
        for (Map.Entry<String, BaseLayer> entry : layers.entrySet()) {
            handled |= entry.getValue().handleLayerEvent(event);
        }
        return handled;
    }

    /**
     * Passes the event to each layer in map order, with no early exit.
     */
    @Override
    public void dispatchLayerEvent(LayerEvent event) {
        for (Map.Entry<String, BaseLayer> entry : layers.entrySet()) {
            entry.getValue().dispatchLayerEvent(event);
        }
    }

    /**
     * Uses the same any-of rule as handleLayerEvent: every layer is asked, and the event counts as
     * consumed if any one consumed it.
     */
    @Override
    public boolean consumeLayerEvent(LayerEvent event) {
        boolean consumed = false;
        for (Map.Entry<String, BaseLayer> entry : layers.entrySet()) {
            consumed |= entry.getValue().consumeLayerEvent(event);
        }
        return consumed;
    }

    /**
     * Each layer gets the container's measure specs unchanged; the group does no measuring of its
     * own.
     */
    @Override
    public void onMeasure(int specWidth, int specHeight) {
        for (Map.Entry<String, BaseLayer> entry : layers.entrySet()) {
            BaseLayer layer = entry.getValue();
            if (layer != null) {
                layer.onMeasure(specWidth, specHeight);
            }
        }
    }

    /**
     * Passes on both the new and the previous dimensions so each layer can rescale its own state.
     */
    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        for (Map.Entry<String, BaseLayer> entry : layers.entrySet()) {
            BaseLayer layer = entry.getValue();
            if (layer != null) {
                layer.onSizeChanged(w, h, oldw, oldh);
            }
        }
    }

    /**
     * Passes the same bitmap reference to every layer; this method makes no copy.
     */
    @Override
    public void setImageBitmap(Bitmap bitmap) {
        for (Map.Entry<String, BaseLayer> entry : layers.entrySet()) {
            BaseLayer layer = entry.getValue();
            if (layer != null) {
                layer.setImageBitmap(bitmap);
            }
        }
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        for (Map.Entry<String, BaseLayer> entry : layers.entrySet()) {
            BaseLayer layer = entry.getValue();
            if (layer != null) {
                layer.setImageDrawable(drawable);
            }
        }
    }

    /**
     * Every layer gets the same matrix reference, so they all map image coordinates to the view
     * the same way.
     */
    @Override
    public void setImageMatrix(Matrix matrix) {
        for (Map.Entry<String, BaseLayer> entry : layers.entrySet()) {
            BaseLayer layer = entry.getValue();
            if (layer != null) {
                layer.setImageMatrix(matrix);
            }
        }
    }

    /**
     * Layers paint onto the shared canvas in map order, so where they overlap each later layer
     * covers the earlier ones.
     */
    @Override
    public void drawLayer(Canvas canvas) {
        for (Map.Entry<String, BaseLayer> entry : layers.entrySet()) {
            BaseLayer layer = entry.getValue();
            if (layer != null) {
                layer.drawLayer(canvas);
            }
        }
    }

    /**
     * Sends touch points to every layer in order; nothing is returned that could stop them
     * spreading.
     */
    @Override
    public void dispatchTouchPoint(PointF point, MotionEvent event) {
        for (Map.Entry<String, BaseLayer> entry : layers.entrySet()) {
            entry.getValue().dispatchTouchPoint(point, event);
        }
    }

    /**
     * Returns true if any layer wants the gesture. Every layer's onDown still runs, so each can
     * reset its own gesture state.
     */
    @Override
    public boolean onDown(MotionEvent e) {
        boolean handled = false;
        for (Map.Entry<String, BaseLayer> entry : layers.entrySet()) {
            handled |= entry.getValue().onDown(e);
        }
        return handled;
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        boolean handled = false;
        for (Map.Entry<String, BaseLayer> entry : layers.entrySet()) {
            handled |= entry.getValue().onFling(e1, e2, velocityX, velocityY);
        }
        return handled;
    }

    /**
     * Void callbacks such as long-press are sent to all layers with nothing to combine.
     */
    @Override
    public void onLongPress(MotionEvent e) {
        for (Map.Entry<String, BaseLayer> entry : layers.entrySet()) {
            entry.getValue().onLongPress(e);
        }
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        boolean handled = false;
        for (Map.Entry<String, BaseLayer> entry : layers.entrySet()) {
            handled |= entry.getValue().onScroll(e1, e2, distanceX, distanceY);
        }
        return handled;
    }

    @Override
    public void onShowPress(MotionEvent e) {
        for (Map.Entry<String, BaseLayer> entry : layers.entrySet()) {
            entry.getValue().onShowPress(e);
        }
    }

    /**
     * onTouchDown through onTouchChange below all follow the same pattern. Each layer is called in
     * map order and the results are OR-ed, so several layers can react to one touch sequence.
     */
    @Override
    public boolean onTouchDown(MotionEvent e) {
        boolean handled = false;
        for (Map.Entry<String, BaseLayer> entry : layers.entrySet()) {
            handled |= entry.getValue().onTouchDown(e);
        }
        return handled;
    }

    @Override
    public boolean onTouchUp(MotionEvent e) {
        boolean handled = false;
        for (Map.Entry<String, BaseLayer> entry : layers.entrySet()) {
            handled |= entry.getValue().onTouchUp(e);
        }
        return handled;
    }

    @Override
    public boolean onTouchScroll(MotionEvent down, MotionEvent move, float distanceX, float distanceY) {
        boolean handled = false;
        for (Map.Entry<String, BaseLayer> entry : layers.entrySet()) {
            handled |= entry.getValue().onTouchScroll(down, move, distanceX, distanceY);
        }
        return handled;
    }

    @Override
    public boolean onTouchMove(MotionEvent down, MotionEvent move, float distanceX, float distanceY) {
        boolean handled = false;
        for (Map.Entry<String, BaseLayer> entry : layers.entrySet()) {
            handled |= entry.getValue().onTouchMove(down, move, distanceX, distanceY);
        }
        return handled;
    }

    @Override
    public boolean onTouchFling(MotionEvent down, MotionEvent up, float distanceX, float distanceY) {
        boolean handled = false;
        for (Map.Entry<String, BaseLayer> entry : layers.entrySet()) {
            handled |= entry.getValue().onTouchFling(down, up, distanceX, distanceY);
        }
        return handled;
    }

    @Override
    public boolean onTouchSequence(MotionEvent first, MotionEvent second, MotionEvent third) {
        boolean handled = false;
        for (Map.Entry<String, BaseLayer> entry : layers.entrySet()) {
            handled |= entry.getValue().onTouchSequence(first, second, third);
        }
        return handled;
    }

    @Override
    public boolean onTouchLongHold(MotionEvent first) {
        boolean handled = false;
        for (Map.Entry<String, BaseLayer> entry : layers.entrySet()) {
            handled |= entry.getValue().onTouchLongHold(first);
        }
        return handled;
    }

    @Override
    public boolean onTouchTap(MotionEvent first) {
        boolean handled = false;
        for (Map.Entry<String, BaseLayer> entry : layers.entrySet()) {
            handled |= entry.getValue().onTouchTap(first);
        }
        return handled;
    }

    @Override
    public boolean onTouchDragEnd(MotionEvent down, MotionEvent move, float distanceX, float distanceY) {
        boolean handled = false;
        for (Map.Entry<String, BaseLayer> entry : layers.entrySet()) {
            handled |= entry.getValue().onTouchDragEnd(down, move, distanceX, distanceY);
        }
        return handled;
    }

    @Override
    public boolean onTouchHold(MotionEvent down, MotionEvent move, float distanceX, float distanceY) {
        boolean handled = false;
        for (Map.Entry<String, BaseLayer> entry : layers.entrySet()) {
            handled |= entry.getValue().onTouchHold(down, move, distanceX, distanceY);
        }
        return handled;
    }

    @Override
    public boolean onTouchRelease(MotionEvent up) {
        boolean handled = false;
        for (Map.Entry<String, BaseLayer> entry : layers.entrySet()) {
            handled |= entry.getValue().onTouchRelease(up);
        }
        return handled;
    }

    @Override
    public boolean onTouchChange(MotionEvent first, MotionEvent second) {
        boolean handled = false;
        for (Map.Entry<String, BaseLayer> entry : layers.entrySet()) {
            handled |= entry.getValue().onTouchChange(first, second);
        }
        return handled;
    }

    /**
     * Sent to all layers with no result, like onLongPress.
     */
    @Override
    public void onTouchDoubleEvent(MotionEvent first, MotionEvent second) {
        for (Map.Entry<String, BaseLayer> entry : layers.entrySet()) {
            entry.getValue().onTouchDoubleEvent(first, second);
        }
    }

    /**
     * The group can scroll in a direction if any one layer can; with no layers it reports false.
     */
    @Override
    public boolean canScrollHorizontally(int direction) {
        boolean canScroll = false;
        for (Map.Entry<String, BaseLayer> entry : layers.entrySet()) {
            canScroll |= entry.getValue().canScrollHorizontally(direction);
        }
        return canScroll;
    }

    @Override
    public boolean canScrollVertically(int direction) {
        boolean canScroll = false;
        for (Map.Entry<String, BaseLayer> entry : layers.entrySet()) {
            canScroll |= entry.getValue().canScrollVertically(direction);
        }
        return canScroll;
    }
}
