package com.renvozo.library.analytics.core.provider;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;

import com.renvozo.library.LibrariesTestSupport;
import com.renvozo.library.sdk.AnalyticsFacade;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import standin.LibrariesEndpoints;

/**
 * The analytics activity-task provider, as the app's start registers the analytics SDK: a screen
 * shown opens a session (app_start, uploaded at once as the app comes to the foreground), a screen
 * left closes it (app_end), and a crash the SDK's handler catches ends the next one with its
 * summary.
 */
@RunWith(RobolectricTestRunner.class)
public class ActivityTaskProviderTest {

    @BeforeClass
    public static void beforeTheAppStarts() throws Exception {
        LibrariesTestSupport.beforeTheAppStarts();
    }

    private static boolean uploaded(String... texts) {
        String all = String.join("\n", LibrariesEndpoints.get().uploads());
        for (String text : texts) {
            if (!all.contains(text)) {
                return false;
            }
        }
        return true;
    }

    @Test
    public void screensOpenAndCloseSessionsAndACrashEndsOne() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.INTERNET, Manifest.permission.ACCESS_NETWORK_STATE);
        LibrariesTestSupport.waitFor(AnalyticsFacade::isSdkReady);
        LibrariesTestSupport.waitFor(() -> Thread.getAllStackTraces().keySet().stream()
                .noneMatch(t -> "MtAnalytics-init".equals(t.getName())));

        ActivityController<Activity> screen = Robolectric.buildActivity(Activity.class).setup();
        LibrariesTestSupport.waitFor(() -> uploaded("app_start"));

        screen.pause().stop();
        LibrariesTestSupport.waitFor(() -> uploaded("app_end"));

        ActivityController<Activity> next = Robolectric.buildActivity(Activity.class).setup();
        LibrariesTestSupport.waitFor(() -> String.join("\n", LibrariesEndpoints.get().uploads()).split("app_start", -1).length == 3);
        Thread.getDefaultUncaughtExceptionHandler()
                .uncaughtException(Thread.currentThread(), new IllegalStateException("session crashed"));
        // The crashed process's screens no longer count: the next screen shown opens a new session.
        ActivityController<Activity> after = Robolectric.buildActivity(Activity.class).setup();
        LibrariesTestSupport.waitFor(() -> String.join("\n", LibrariesEndpoints.get().uploads()).split("app_start", -1).length == 4);
        after.pause().stop();
        next.pause().stop();
        LibrariesTestSupport.waitFor(() -> uploaded("session crashed"));
    }
}
