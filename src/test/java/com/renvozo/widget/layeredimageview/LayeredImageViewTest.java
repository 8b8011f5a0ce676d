/*
 * Builds a layer container laid out at 800x1200 with a 400x300 bitmap and three layers added in
 * order: an ImageMatrixLayer set to scroll with one or more fingers and scale on pinch, a Recorder
 * that logs the touch steps it receives, and a MirrorWindowLayer. The tests feed synthetic
 * MotionEvents through dispatchTouchEvent, then check the image bounds and scale the matrix layer
 * leaves on the container, and the sequence the recorder saw. Every event shares the downTime
 * taken in setUp, with its event time offset per step.
 */
package com.renvozo.widget.layeredimageview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.RectF;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.renvozo.widget.layeredimageview.layer.BaseLayer;
import com.renvozo.widget.layeredimageview.layer.ImageMatrixLayer;
import com.renvozo.widget.layeredimageview.layer.MirrorWindowLayer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LayeredImageViewTest {

    /**
     * A bare subclass with only the context constructor, used as the container under test.
     */
    static class Container extends AbsLayerContainer {
        Container(Context context) {
            super(context);
        }
    }

    /** Records the raw steps the container hands on. */
    static class Recorder extends BaseLayer<AbsLayerContainer> {
        /**
         * One entry per step in arrival order, e.g. "down", "move 0,10", "release".
         */
        final List<String> calls = new ArrayList<>();

        Recorder(AbsLayerContainer container) {
            super(container);
        }

        /**
         * Each hook returns true after recording.
         */
        @Override
        public boolean onTouchDown(MotionEvent event) {
            calls.add("down");
            return true;
        }

        @Override
        public boolean onTouchMove(MotionEvent down, MotionEvent move, float dx, float dy) {
            // dx and dy are cast to int, so a move of 10 px down records "move 0,10".
            calls.add("move " + (int) dx + "," + (int) dy);
            return true;
        }

        @Override
        public boolean onTouchLongHold(MotionEvent event) {
            calls.add("second finger");
            return true;
        }

        @Override
        public boolean onTouchRelease(MotionEvent event) {
            calls.add("release");
            return true;
        }

        /**
         * The recording names this "pinch"; imageIsZoomedByAPinch expects it during a two-finger
         * spread.
         */
        @Override
        public boolean consumeLayerEvent(LayerEvent event) {
            calls.add("pinch");
            return true;
        }
    }

    private Container container;
    private ImageMatrixLayer matrixLayer;
    private Recorder recorder;
    private long downTime;

    @Before
    public void setUp() {
        container = new Container(RuntimeEnvironment.getApplication());
        matrixLayer = new ImageMatrixLayer(container);
        // Lets a drag with one or more fingers move the image, so the single-finger drag test pans
        // it.
        matrixLayer.setScrollAction(ImageMatrixLayer.ScrollAction.BOTH_SINGLE_AND_MULTIPLE);
        // A pinch changes the scale, which imageIsZoomedByAPinch measures.
        matrixLayer.setPinchAction(ImageMatrixLayer.PinchAction.SCALE);
        recorder = new Recorder(container);
        // The layers are added under these names in this order: matrix, recorder, mirror.
        container.getLayerManager().addLayer("matrix", matrixLayer);
        container.getLayerManager().addLayer("recorder", recorder);
        container.getLayerManager().addLayer("mirror", new MirrorWindowLayer(container));
        // 400x300 against an 800x1200 view, the numbers the fitting check in
        // imageIsFittedThenPannedByADrag works from.
        container.setImageBitmap(Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888));
        // EXACTLY specs fix the size at 800x1200, and layout gives the container those bounds
        // before any touch.
        container.measure(View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1200, View.MeasureSpec.EXACTLY));
        container.layout(0, 0, 800, 1200);
        // Shared by every event in a test, so they read as one gesture.
        downTime = SystemClock.uptimeMillis();
    }

    @Test
    public void imageIsFittedThenPannedByADrag() {
        // 400x300 fitted into 800x1200: scale 2, centred vertically.
        assertEquals(new RectF(0, 300, 800, 900), container.getImageBounds());
        assertEquals(2f, container.getCurrentScale(), 0.001f);

        // The drag starts at the view's centre.
        touch(MotionEvent.ACTION_DOWN, 0, 400, 600);
        for (int i = 1; i <= 10; i++) {
            // Ten moves 20 ms apart, each 10 px further down, ending 100 px below the start at y
            // 700.
            touch(MotionEvent.ACTION_MOVE, i * 20, 400, 600 + i * 10);
        }
        RectF moved = new RectF(container.getImageBounds());
        assertTrue("dragged down: " + moved, moved.top > 300);
        // The height stays 600, so the drag moves the image without rescaling it.
        assertEquals(moved.height(), 600f, 0.01f);
        assertEquals("down", recorder.calls.get(0));
        // At least one step reports the 10 px downward increment of one move.
        assertTrue(recorder.calls.contains("move 0,10"));
        // Released where the last move ended.
        touch(MotionEvent.ACTION_UP, 220, 400, 700);
        assertTrue(recorder.calls.contains("release"));
    }

    @Test
    public void imageIsZoomedByAPinch() {
        // The first finger goes down at (300, 600), 200 px left of where the second one lands.
        touch(MotionEvent.ACTION_DOWN, 0, 300, 600);
        // The pointer index 1 is shifted into the action, marking the second finger as the one
        // going down.
        twoFingers(MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 10, 300, 500, 600);
        for (int i = 1; i <= 10; i++) {
            // Each step moves the fingers 10 px apart each way, so their 200 px gap reaches 400
            // px, twice the start; from scale 2 the test expects more than 2.5.
            twoFingers(MotionEvent.ACTION_MOVE, 10 + i * 20, 300 - i * 10, 500 + i * 10, 600);
        }
        assertTrue(recorder.calls.contains("second finger"));
        assertTrue(recorder.calls.contains("pinch"));
        assertTrue("zoomed in: " + container.getCurrentScale(), container.getCurrentScale() > 2.5f);
        assertFalse(matrixLayer.isAtBaseScale());
        // Runs whatever the gesture left queued on the main looper.
        ShadowLooper.idleMainLooper();
    }

    /**
     * One pointer with metaState 0; the event is recycled once the container has handled it.
     */
    private void touch(int action, long offset, float x, float y) {
        MotionEvent event = MotionEvent.obtain(downTime, downTime + offset, action, x, y, 0);
        container.dispatchTouchEvent(event);
        event.recycle();
    }

    /**
     * Builds a two-pointer event with ids 0 and 1, both fingers at height y, at x0 and x1.
     */
    private void twoFingers(int action, long offset, float x0, float x1, float y) {
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[2];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[2];
        float[] xs = {x0, x1};
        for (int i = 0; i < 2; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            properties[i].id = i;
            properties[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xs[i];
            coords[i].y = y;
            coords[i].pressure = 1;
            coords[i].size = 1;
        }
        // Both pointers go in; metaState, buttonState, deviceId, edgeFlags, source and flags are 0
        // and both precisions are 1.
        MotionEvent event = MotionEvent.obtain(downTime, downTime + offset, action, 2, properties, coords,
                0, 0, 1, 1, 0, 0, 0, 0);
        container.dispatchTouchEvent(event);
        event.recycle();
    }
}
