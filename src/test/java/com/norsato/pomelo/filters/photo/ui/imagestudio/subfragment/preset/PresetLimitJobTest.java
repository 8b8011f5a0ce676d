/*
 * A free user opens the editor and saves one preset through PresetScreen, then taps the strip's
 * first cell. The dialog that shows must offer the "Max 3 Preset" text and not "Add via Preset
 * Code". The My list still holds three presets afterwards, so the tap added nothing.
 */
package com.norsato.pomelo.filters.photo.ui.imagestudio.subfragment.preset;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertNotNull;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.norsato.pomelo.filters.photo.ui.imagestudio.ImageStudioActivity;
import com.norsato.pomelo.filters.photo.ui.imagestudio.effect.EffectEnum;
import com.norsato.pomelo.filters.photo.ui.imagestudio.subfragment.StudioScreen;
import com.norsato.pomelo.filters.photo.ui.pro.SubscribePrefs;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import standin.StandInServer;

/** A free user (the billing stand-in answers unpaid) keeps three My presets: the add tile offers Pro instead. */
@RunWith(RobolectricTestRunner.class)
public class PresetLimitJobTest {

    @BeforeClass
    public static void startServer() throws Exception {
        // Started before the editor opens.
        StandInServer.start();
    }

    @Test
    public void freeUserKeepsThreePresets() throws Exception {
        ImageStudioActivity activity = StudioScreen.open(PresetScreen.photo());
        PresetScreen.savedPreset("Warm", EffectEnum.Brightness, 0.4f);
        RecyclerView strip = PresetScreen.presetStrip(activity, 3);
        // Checked before the tap, so the limit is tested as an unpaid user.
        assertFalse(SubscribePrefs.isEnabled());

        // Cell 0 is the add tile.
        StudioScreen.item(strip, 0).performClick();
        // Lets the dialog show before it is read.
        StudioScreen.settle();

        // The latest dialog's decor view is searched for both texts.
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertNotNull(StudioScreen.findText(dialog, "Max 3 Preset"));
        assertNull(StudioScreen.findText(dialog, "Add via Preset Code"));
        // Still three My presets, so the add tile created no new one.
        assertEquals(3, PresetScreen.myPresets().size());
    }
}
