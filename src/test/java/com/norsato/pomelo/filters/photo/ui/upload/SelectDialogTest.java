package com.norsato.pomelo.filters.photo.ui.upload;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The upload's profile picker: setting the listener shows the wheel, and closing it reports the
 * item left in the centre, the one it was opened on when the wheel wasn't turned.
 */
@RunWith(RobolectricTestRunner.class)
public class SelectDialogTest {

    @Test
    public void closingReportsTheCentredItem() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<SelectDialog.SelectItem> items = Arrays.asList(
                new SelectDialog.SelectItem("Instagram", "instagram"),
                new SelectDialog.SelectItem("Facebook", "facebook"),
                new SelectDialog.SelectItem("TikTok", "tiktok"));
        List<SelectDialog.SelectItem> picked = new ArrayList<>();

        SelectDialog dialog = new SelectDialog(activity, items.get(1), items);
        dialog.setListener(picked::add);
        assertTrue(dialog.isShowing());
        dialog.dismissDialog();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, picked.size());
        assertSame(items.get(1), picked.get(0));
        assertEquals("facebook", picked.get(0).getValue());
    }
}
