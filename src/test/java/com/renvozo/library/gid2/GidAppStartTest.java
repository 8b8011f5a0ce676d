package com.renvozo.library.gid2;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Context;

import com.nordadex.apm.collect.pix.ApmPixAIO;
import com.norsato.pomelo.filters.photo.store.ApplicationConfig;
import com.norsato.pomelo.filters.photo.store.ConfigManager;
import com.renvozo.library.LibrariesTestSupport;
import com.renvozo.library.gid.config.ServerRegion;

import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The gid as the app's start (AnalyticsManager.init) builds its SDK: a gid the older SDK kept is
 * taken over at the next start and broadcast, and the app's receiver hands it to its config and
 * to the APM's reports. (The refresh from the server can't run: its request digest names a hidden
 * algorithm, left as it is.)
 */
@RunWith(RobolectricTestRunner.class)
public class GidAppStartTest {

    private static final String APP_KEY = "0123456789abcdef";

    @BeforeClass
    public static void beforeTheAppStarts() throws Exception {
        LibrariesTestSupport.beforeTheAppStarts();
    }

    @Test
    public void gidTakenOverAtTheNextStartReachesTheAppAndItsReports() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        app.getSharedPreferences(ServerRegion.OVERSEAS.getGidPrefsFile(), Context.MODE_PRIVATE).edit()
                .putString(APP_KEY, new JSONObject().put("gid", "G-1001").put("status", 1).toString())
                .commit();

        app.onCreate();

        LibrariesTestSupport.waitFor(() -> "G-1001".equals(
                ConfigManager.getConfig(ApplicationConfig.class).getString("OVERSEA_GID")));
        assertEquals("G-1001", ApmPixAIO.getSupervisor().getPixContext().getReportSupervisor().get()
                .getReportContext().getGid());
    }
}
