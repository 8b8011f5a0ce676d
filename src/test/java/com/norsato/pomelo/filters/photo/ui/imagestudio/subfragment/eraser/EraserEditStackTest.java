package com.norsato.pomelo.filters.photo.ui.imagestudio.subfragment.eraser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.norsato.pomelo.filters.photo.utils.AppStoragePaths;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

/** The eraser's undo history: each edit is a PNG step on disk, at most the cap kept. */
@RunWith(RobolectricTestRunner.class)
public class EraserEditStackTest {

    private EraserEditStack stack;

    @After
    public void clear() {
        if (stack != null) {
            stack.clear();
        }
    }

    private static Bitmap photo() {
        Bitmap bitmap = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.BLUE);
        return bitmap;
    }

    /** An edit as elimination makes it: written into the current bitmap, then kept as a step. */
    private void paint(int x, int color) {
        stack.getCurrentBitmap().setPixel(x, 0, color);
        assertTrue(stack.pushStep());
    }

    private static int stepFiles(String dir) {
        String[] names = new File(AppStoragePaths.getExternalFilesDirPath(dir)).list();
        return names == null ? 0 : names.length;
    }

    @Test
    public void editsAreUndoneAndRedoneFromTheirFiles() {
        stack = new EraserEditStack(15, "ERASER_TEST");
        Bitmap original = photo();
        stack.init(original);
        assertFalse(stack.canUndo());
        paint(1, Color.RED);
        paint(2, Color.GREEN);
        assertEquals(3, stepFiles("ERASER_TEST"));

        stack.undo();
        assertEquals(Color.RED, stack.getCurrentBitmap().getPixel(1, 0));
        assertEquals(Color.BLUE, stack.getCurrentBitmap().getPixel(2, 0));
        assertTrue(stack.canRedo());
        stack.redo();
        assertEquals(Color.GREEN, stack.getCurrentBitmap().getPixel(2, 0));

        stack.undo();
        stack.undo();
        assertFalse(stack.canUndo());
        assertEquals(Color.BLUE, stack.getCurrentBitmap().getPixel(1, 0));
        // The original is never written into.
        assertEquals(Color.BLUE, original.getPixel(1, 0));
    }

    @Test
    public void aNewStepAfterUndoDropsTheRedoBranchAndTheCapDropsTheOldest() {
        stack = new EraserEditStack(15, "ERASER_BRANCH");
        stack.init(photo());
        paint(1, Color.RED);
        paint(2, Color.GREEN);
        stack.undo();
        assertTrue(stack.pushStep());
        assertFalse(stack.canRedo());
        // The undone step's file is deleted with it.
        assertEquals(3, stepFiles("ERASER_BRANCH"));

        stack = new EraserEditStack(3, "ERASER_CAP");
        stack.init(photo());
        paint(1, Color.RED);
        paint(2, Color.GREEN);
        paint(3, Color.YELLOW);
        // Cap 3: the base image's step is gone, so undo stops two edits back.
        assertEquals(3, stepFiles("ERASER_CAP"));
        stack.undo();
        stack.undo();
        assertFalse(stack.canUndo());
        assertEquals(Color.RED, stack.getCurrentBitmap().getPixel(1, 0));
        assertEquals(Color.BLUE, stack.getCurrentBitmap().getPixel(2, 0));
    }
}
