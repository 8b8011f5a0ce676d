package com.renvozo.library.analytics.consumer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.os.Environment;

import com.renvozo.library.analytics.event.EventRecord;
import com.renvozo.library.analytics.sdk.content.AnalyticsContext;
import com.renvozo.library.analytics.sdk.content.ConfigHolder;
import com.renvozo.library.analytics.sdk.db.EventContentProvider;
import com.renvozo.library.analytics.sdk.db.EventStoreManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import standin.LibrariesEndpoints;
import standin.StandInServer;

/**
 * Events stored through the event provider are uploaded when the main thread is idle after a
 * forcing event (103): packed, posted to the stand-in, unpacked there, and removed from the store
 * once the server answers "T".
 */
@RunWith(RobolectricTestRunner.class)
public class EventUploaderTest {

    @After
    public void tearDown() {
        StandInServer.stop();
    }

    @Test
    public void storedEventsAreUploadedAndRemoved() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        StandInServer.start();
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.INTERNET, Manifest.permission.ACCESS_NETWORK_STATE);
        Robolectric.setupContentProvider(EventContentProvider.class, app.getPackageName() + ".analytics.EventDbProvider");
        final AnalyticsContext[] holder = new AnalyticsContext[1];
        AnalyticsContext ctx = new AnalyticsContext.ContextBuilder(app, new ConfigHolder() {
            @Override
            public void setConfig(AnalyticsContext context) {
                holder[0] = context;
            }

            @Override
            public AnalyticsContext getConfig() {
                return holder[0];
            }
        }).build();
        waitFor(() -> ctx.getStateManager().isInitialized());

        EventStoreManager.insertEvent(app, new EventRecord.Builder()
                .setEventId("filter_apply").setEventType(1).setEventSource(1)
                .setTime(System.currentTimeMillis()).addParam("name", "F1").build());
        assertEquals(1, EventStoreManager.getEventCount(app));

        EventUploader uploader = new EventUploader((maxId, response) -> { });
        uploader.onStateChanged(103);
        uploader.queueIdle();

        waitFor(() -> !LibrariesEndpoints.get().uploads().isEmpty());
        String uploaded = LibrariesEndpoints.get().uploads().get(0);
        assertTrue(uploaded, uploaded.contains("filter_apply"));
        assertTrue(uploaded, uploaded.contains("F1"));
        waitFor(() -> EventStoreManager.getEventCount(app) == 0);
    }

    private interface Condition {
        boolean holds() throws Exception;
    }

    private static void waitFor(Condition condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.holds()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(20);
        }
    }
}
