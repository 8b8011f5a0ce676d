/*
 * Builds a 100 x 100 blue photo with an 11-pixel red line at row 50, shows it in an
 * EraserComponent laid out at 200 x 200, and drives one brush stroke along the line with
 * dispatched touch events. A listener keeps a copy of the mask it is handed and counts stroke
 * starts. The test checks the mask's size and coverage, then passes it with a copy of the photo to
 * the inpainting processor. The image source and listener are set before measure and layout, and
 * layout happens before any touch, so the view has its size when the events arrive.
 */
package com.norsato.pomelo.filters.photo.ui.imagestudio.subfragment.eraser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.renvozo.core.processor.MteEliminatePenProcessor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/** A brush stroke on the eraser's view gives the image-sized mask the inpainting is applied with. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EraserMaskTest {

    /**
     * Filled from onMaskReady with a copy, so the assertions read the pixels as they were when the
     * callback ran.
     */
    private Bitmap mask;
    /**
     * Incremented in onStrokeStart; one down, move, up sequence must count exactly one.
     */
    private int strokes;

    @Test
    public void aStrokeGivesAMaskThatIsApplied() throws InterruptedException {
        Bitmap photo = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.BLUE);
        // Red from x 45 to 55 at y 50, so the pixel (50, 50) lies on the line.
        for (int x = 45; x <= 55; x++) {
            photo.setPixel(x, 50, Color.RED);
        }
        EraserComponent component = new EraserComponent(RuntimeEnvironment.getApplication(), null);
        component.setImageSource(photo);
        component.setMaskStateChangeListener(new EraserComponent.MaskStateListener() {
            @Override
            public void onMaskReady(Bitmap maskBitmap, int mode) {
                mask = maskBitmap.copy(Bitmap.Config.ARGB_8888, false);
            }

            @Override
            public void onStrokeStart() {
                strokes++;
            }

            @Override
            public void onStrokeCancelled() {
            }
        });
        // Exactly 200 x 200, twice the photo, so a view point maps to the image by halving it:
        // view (100, 100) becomes image (50, 50).
        component.measure(View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
        component.layout(0, 0, 200, 200);

        // The image fills the view at twice its size: a stroke along the red line.
        long down = SystemClock.uptimeMillis();
        // View (90, 100) is image (45, 50), the red line's left end.
        touch(component, down, MotionEvent.ACTION_DOWN, 0, 90, 100);
        // Drags in the first 100 ms after touch down are not drawn.
        Thread.sleep(120);
        // Event times 130 to 170 ms after the down, and the real clock after the sleep, are both
        // past the 100 ms window; view x 94 to 110 is image x 47 to 55.
        for (int i = 1; i <= 5; i++) {
            touch(component, down, MotionEvent.ACTION_MOVE, 120 + i * 10, 90 + i * 4, 100);
        }
        // Lifts at view x 110, image x 55, the line's right end; the assertions follow with no
        // wait, so the callbacks must have run during these dispatches.
        touch(component, down, MotionEvent.ACTION_UP, 200, 110, 100);

        assertEquals(1, strokes);
        assertNotNull(mask);
        // Width 100 means the mask is sized to the image, not to the 200-pixel view.
        assertEquals(100, mask.getWidth());
        // At least half alpha under the stroke and fully transparent at (10, 10), far from it.
        assertTrue(Color.alpha(mask.getPixel(50, 50)) >= 128);
        assertEquals(0, Color.alpha(mask.getPixel(10, 10)));

        // Applying the mask fills the stroke from the pixels around it.
        Bitmap edited = photo.copy(Bitmap.Config.ARGB_8888, true);
        // The processor edits the mutable copy in place and must report success.
        assertTrue(MteEliminatePenProcessor.eliminatePen_bitmap(edited, mask));
        assertNotEquals(Color.RED, edited.getPixel(50, 50));
        assertEquals(Color.BLUE, edited.getPixel(10, 10));
        // The source photo still holds red, so only the copy was written.
        assertEquals(Color.RED, photo.getPixel(50, 50));
    }

    /**
     * Each event uses the shared down time, with down + offset as its event time, and is recycled
     * after dispatch.
     */
    private static void touch(View view, long down, int action, long offset, float x, float y) {
        MotionEvent event = MotionEvent.obtain(down, down + offset, action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }
}
