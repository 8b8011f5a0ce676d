package com.renvozo.library.sdk;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.os.Environment;
import android.os.Looper;

import com.renvozo.library.analytics.observer.intent.ActivityPages.EventParam;
import com.renvozo.library.analytics.sdk.db.EventContentProvider;
import com.renvozo.library.analytics.sdk.db.EventStoreManager;
import com.renvozo.library.analytics.thread.ThreadDispatcher;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowEnvironment;

import java.util.List;

import standin.LibrariesEndpoints;
import standin.StandInServer;

/**
 * Events recorded through the facade, once it is built on the application, are stored and then
 * uploaded to the stand-in server, which unpacks them.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AnalyticsFacadeTest {

    @After
    public void tearDown() {
        StandInServer.stop();
    }

    @Test
    public void recordedEventsAreStoredAndUploaded() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        StandInServer.start();
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.INTERNET, Manifest.permission.ACCESS_NETWORK_STATE);
        Robolectric.setupContentProvider(EventContentProvider.class, app.getPackageName() + ".analytics.EventDbProvider");

        AnalyticsFacade.builder(app).setConsoleLevel(LogLevel.DEBUG).build();
        waitFor(AnalyticsFacade::isSdkReady);
        // The SDK's listeners are attached on its init thread.
        waitFor(() -> Thread.getAllStackTraces().keySet().stream()
                .noneMatch(t -> "MtAnalytics-init".equals(t.getName())));

        AnalyticsFacade.recordEvent("facade_plain");
        AnalyticsFacade.recordEventWithParams("facade_params", new EventParam("filter", "F7"));
        waitFor(() -> EventStoreManager.getEventCount(app) >= 2);

        // The uploader checks the store when the SDK's worker thread goes idle: pass it one task.
        ThreadDispatcher.getInstance().post(() -> { });
        waitFor(() -> {
            List<String> uploads = LibrariesEndpoints.get().uploads();
            String all = String.join("\n", uploads);
            return all.contains("facade_plain") && all.contains("facade_params") && all.contains("F7");
        });
    }

    private interface Condition {
        boolean holds() throws Exception;
    }

    private static void waitFor(Condition condition) throws Exception {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.holds()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }
}
