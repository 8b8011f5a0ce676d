package com.renvozo.library.gid2;

import static org.junit.Assert.assertNotNull;

import android.app.Application;

import com.renvozo.library.gid.base.GidContext;
import com.renvozo.library.gid.config.ServerRegion;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The gid context built as the app's AnalyticsManager.init builds it, with no external storage
 * mounted: the id provider's state is read without waiting forever on the storage.
 */
@RunWith(RobolectricTestRunner.class)
public class GidStartTest {

    @Test(timeout = 20000)
    public void stateIsReadAfterBuildWithoutExternalStorage() {
        Application app = RuntimeEnvironment.getApplication();

        new GidContext.Builder(app).setAppInfo(ServerRegion.OVERSEAS).build();

        assertNotNull(GidContext.getInstance().getIdProvider().getState(true));
    }
}
