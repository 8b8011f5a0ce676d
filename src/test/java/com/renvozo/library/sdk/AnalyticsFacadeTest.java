package com.renvozo.library.sdk;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;

import com.norsato.pomelo.filters.photo.analysis.AnalyticsManager;
import com.renvozo.library.LibrariesTestSupport;
import com.renvozo.library.analytics.sdk.content.Switcher;
import com.renvozo.library.analytics.thread.ThreadDispatcher;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.LibrariesEndpoints;

/**
 * The facade as the app's start (AnalyticsManager.init) builds it: events the app logs through
 * AnalyticsManager, as its screens do, are stored and then uploaded to the stand-in server, which
 * unpacks them.
 */
@RunWith(RobolectricTestRunner.class)
public class AnalyticsFacadeTest {

    @BeforeClass
    public static void beforeTheAppStarts() throws Exception {
        LibrariesTestSupport.beforeTheAppStarts();
    }

    @Test
    public void eventsTheAppLogsAreStoredAndUploaded() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.INTERNET, Manifest.permission.ACCESS_NETWORK_STATE);
        LibrariesTestSupport.waitFor(AnalyticsFacade::isSdkReady);
        // The SDK's listeners are attached on its init thread.
        LibrariesTestSupport.waitFor(() -> Thread.getAllStackTraces().keySet().stream()
                .noneMatch(t -> "MtAnalytics-init".equals(t.getName())));

        AnalyticsManager.logEvent("app_plain");
        AnalyticsManager.logEventWithParam("app_params", "filter", "F7");

        // The uploader checks the store when the SDK's worker thread goes idle: pass it one task.
        ThreadDispatcher.getInstance().post(() -> { });
        LibrariesTestSupport.waitFor(() -> {
            String all = String.join("\n", LibrariesEndpoints.get().uploads());
            return all.contains("app_plain") && all.contains("app_params") && all.contains("F7");
        });
    }

    @Test
    public void enablingASwitcherTurnsItOnAndDisablingTurnsItOff() throws Exception {
        LibrariesTestSupport.waitFor(AnalyticsFacade::isSdkReady);

        AnalyticsFacade.enableSwitchers(Switcher.WIFI);
        LibrariesTestSupport.waitFor(() -> AnalyticsFacade.applySwitcher(Switcher.WIFI));

        AnalyticsFacade.disableSwitchers(Switcher.WIFI);
        LibrariesTestSupport.waitFor(() -> !AnalyticsFacade.applySwitcher(Switcher.WIFI));
    }
}
