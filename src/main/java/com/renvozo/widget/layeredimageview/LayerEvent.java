package com.renvozo.widget.layeredimageview;

import android.view.ScaleGestureDetector;

/**
 * A pinch step the container hands to its layers.
 */
public class LayerEvent {
    private final ScaleGestureDetector detector;

    public LayerEvent(ScaleGestureDetector detector) {
        this.detector = detector;
    }

    /** The scale factor since the previous step. */
    public float getScaleFactor() {
        return detector.getScaleFactor();
    }

    public float getFocusX() {
        return detector.getFocusX();
    }

    public float getFocusY() {
        return detector.getFocusY();
    }
}
