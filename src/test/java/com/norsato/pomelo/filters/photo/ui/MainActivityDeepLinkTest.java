package com.norsato.pomelo.filters.photo.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import com.norsato.pomelo.filters.photo.ui.market.PresetDetailActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.StandInServer;

/** A pomelo:// link given to the home screen reaches the screen its host names. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityDeepLinkTest {

    @BeforeClass
    public static void startServer() throws Exception {
        StandInServer.start();
    }

    @Test
    public void aPresetInfoLinkOpensThePresetsDetail() {
        Application app = RuntimeEnvironment.getApplication();
        // Granted before the activity is built, so the permission checks made during setup find
        // them granted.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        Intent link = new Intent(app, MainActivity.class).setData(Uri.parse("pomelo://presetInfo?item=101"));
        // setup drives the activity through create, start, resume and becoming visible before the
        // link is looked at.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, link).setup().get();
        // The link is held until the views are laid out, then handed on.
        shadowOf(Looper.getMainLooper()).idle();
        // Robolectric records each startActivity call, and this returns the next recorded intent,
        // or null if nothing was started.
        Intent next = shadowOf(main).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(PresetDetailActivity.class.getName(), next.getComponent().getClassName());
        // The query value "101" is passed on unchanged as a string.
        assertEquals("101", next.getStringExtra(PresetDetailActivity.EXTRA_PRESET_ID));
    }
}
