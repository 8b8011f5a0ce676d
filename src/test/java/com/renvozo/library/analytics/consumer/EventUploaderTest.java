package com.renvozo.library.analytics.consumer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.renvozo.library.LibrariesTestSupport;
import com.renvozo.library.a.s.http.HttpClient;
import com.renvozo.library.analytics.event.EventRecord;
import com.renvozo.library.analytics.sdk.db.EventContentProvider;
import com.renvozo.library.analytics.sdk.db.EventStoreManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import standin.LibrariesEndpoints;
import standin.StandInServer;

/**
 * Events stored through the event provider are uploaded when the main thread is idle after a
 * forcing event (103): packed, posted to the stand-in, unpacked there, and removed from the store
 * once the server answers "T"; an event timed after the upload started stays stored.
 */
@RunWith(RobolectricTestRunner.class)
public class EventUploaderTest {

    @After
    public void tearDown() {
        StandInServer.stop();
    }

    @Test
    public void storedEventsAreUploadedAndRemoved() throws Exception {
        Application app = LibrariesTestSupport.host();
        Robolectric.setupContentProvider(EventContentProvider.class, app.getPackageName() + ".analytics.EventDbProvider");
        LibrariesTestSupport.analyticsContext(app);

        // Stored first but timed after the upload starts: it is left for a later upload.
        EventStoreManager.insertEvent(app, new EventRecord.Builder()
                .setEventId("filter_later").setEventType(1).setEventSource(1)
                .setTime(System.currentTimeMillis() + 3_600_000L).build());
        EventStoreManager.insertEvent(app, new EventRecord.Builder()
                .setEventId("filter_apply").setEventType(1).setEventSource(1)
                .setTime(System.currentTimeMillis()).addParam("name", "F1").build());
        assertEquals(2, EventStoreManager.getEventCount(app));

        EventUploader uploader = new EventUploader((maxId, response) -> { });
        uploader.onStateChanged(103);
        uploader.queueIdle();

        LibrariesTestSupport.waitFor(() -> !LibrariesEndpoints.get().uploads().isEmpty());
        String uploaded = LibrariesEndpoints.get().uploads().get(0);
        assertTrue(uploaded, uploaded.contains("filter_apply"));
        assertTrue(uploaded, uploaded.contains("F1"));
        LibrariesTestSupport.waitFor(() -> EventStoreManager.getEventCount(app) < 2);
        Thread.sleep(500);
        assertEquals(1, EventStoreManager.getEventCount(app));
    }

    @Test
    public void readTimeoutHoldsBackTheNextForcedUpload() throws Exception {
        Application app = LibrariesTestSupport.host();
        Robolectric.setupContentProvider(EventContentProvider.class, app.getPackageName() + ".analytics.EventDbProvider");
        List<HttpClient.HttpResponse> answers = new CopyOnWriteArrayList<>();
        EventUploader uploader = new EventUploader((maxId, response) -> answers.add(response));
        List<Socket> held = new CopyOnWriteArrayList<>();
        // A server that takes each request and never answers, so the upload read times out.
        try (ServerSocket silent = new ServerSocket(0, 10, InetAddress.getLoopbackAddress())) {
            new Thread(() -> {
                try {
                    while (true) {
                        held.add(silent.accept());
                    }
                } catch (Exception ignored) {
                }
            }).start();
            System.setProperty(StandInServer.PROPERTY, "http://127.0.0.1:" + silent.getLocalPort());
            LibrariesTestSupport.analyticsContext(app);
            EventStoreManager.insertEvent(app, new EventRecord.Builder()
                    .setEventId("filter_apply").setEventType(1).setEventSource(1)
                    .setTime(System.currentTimeMillis()).build());

            uploader.onStateChanged(103);
            uploader.queueIdle();
            LibrariesTestSupport.waitFor(() -> !answers.isEmpty());
            assertEquals(HttpClient.ERROR_TIMEOUT, answers.get(0).getErrorType());
        } finally {
            for (Socket socket : held) {
                socket.close();
            }
        }
        Thread.sleep(500);

        // Like a server error, the read timeout keeps the next forced upload back (a post now
        // would be refused at once and answer the callback).
        uploader.onStateChanged(103);
        uploader.queueIdle();
        Thread.sleep(1000);
        assertEquals(1, answers.size());
    }
}
