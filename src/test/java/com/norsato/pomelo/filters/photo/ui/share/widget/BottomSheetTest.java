/*
 * Builds a BottomSheet with three rows, the last one disabled, and a dismiss action that counts
 * into dismissed. It then finds rows by their text in the shown dialog's view tree. Row clicks go
 * to clicks::add, so clicks holds the position each tapped row reports. Idling the main looper
 * lets the close and any dismiss action finish before the counts are read.
 */
package com.norsato.pomelo.filters.photo.ui.share.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * The long-press share sheet: rows report their 1-based position and close the sheet; only a close
 * without a tap runs the dismiss action; a disabled row can't be tapped and is dimmed.
 */
@RunWith(RobolectricTestRunner.class)
public class BottomSheetTest {

    private Activity activity;
    /**
     * Per-test records filled by the sheet's callbacks: reported positions, and the number of
     * dismiss-action runs.
     */
    private final List<Integer> clicks = new ArrayList<>();
    private int dismissed;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    private Dialog showShareSheet() {
        BottomSheet.create(activity)
                .addItem("Instagram", clicks::add)
                .addItem("Instagram Story", clicks::add)
                .addItemEnabled("Export to Other Apps", clicks::add, false)
                .setDismissAction(() -> dismissed++)
                .show();
        // The shadow's latest dialog is the sheet just shown, since nothing else in the test opens
        // one.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        assertTrue(dialog.isShowing());
        return dialog;
    }

    /**
     * Depth-first search for the first TextView whose text equals the given text exactly;
     * contentEquals also matches styled CharSequence text. Returns null when nothing matches,
     * which the callers do not check.
     */
    private static TextView row(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = row(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void tappedRowReportsItsPositionAndClosesWithoutTheDismissAction() {
        Dialog dialog = showShareSheet();
        // "Instagram Story" is the second row added, so it must report position 2.
        row(dialog.getWindow().getDecorView(), "Instagram Story").performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(List.of(2), clicks);
        assertFalse(dialog.isShowing());
        // A close caused by a tap leaves the dismiss count at 0.
        assertEquals(0, dismissed);
    }

    @Test
    public void cancelRunsTheDismissActionAndDisabledRowsCantBeTapped() {
        Dialog dialog = showShareSheet();
        TextView export = row(dialog.getWindow().getDecorView(), "Export to Other Apps");
        assertFalse(export.isClickable());
        // A tolerance of 0 requires the alpha to be exactly 0.5.
        assertEquals(0.5f, export.getAlpha(), 0f);

        // cancel() closes the sheet without a tap, which must run the dismiss action exactly once.
        dialog.cancel();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, dismissed);
    }
}
