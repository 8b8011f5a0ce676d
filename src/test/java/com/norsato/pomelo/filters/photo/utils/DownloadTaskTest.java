/*
 * Runs DownloadTask and DownloadQueue against the HTTP server from StandInServer, on files put
 * there by store(), with targets in a TemporaryFolder. Downloads proceed while the test thread
 * waits, so the tests use CountDownLatch and atomics with 10 second limits. They also poll
 * getState() until it reads 0 before they inspect a file. The cases are a cancelled task restarted
 * so that it resumes, a queue that runs two tasks with one failing, and a paused queued task that
 * finishes after schedule().
 */
package com.norsato.pomelo.filters.photo.utils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;
import java.util.Random;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicLong;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import standin.StandInServer;

/**
 * Downloads through DownloadTask (and DownloadQueue) from the stand-in server's storage, where the
 * test first stores a file the way the app uploads one.
 */
@RunWith(RobolectricTestRunner.class)
public class DownloadTaskTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = StandInServer.start();
    }

    @Test
    public void downloadResumesWhereACutLeftIt() throws Exception {
        // 1500 KiB of seeded random bytes, so each run has the same content. The partial-size
        // check below confirms that the cancel came before the whole file was written.
        byte[] content = new byte[1500 * 1024];
        new Random(8).nextBytes(content);
        String url = store(content);
        File target = new File(folder.getRoot(), "presets/resumed.bin");

        CountDownLatch cut = new CountDownLatch(1);
        CountDownLatch finished = new CountDownLatch(1);
        // Stays -1 unless the restarted download reports progress.
        AtomicLong resumedLength = new AtomicLong(-1);
        DownloadTask task = DownloadTask.create(url, target.getPath());
        task.setCancelListener(t -> cut.countDown())
                .setFinishListener((t, path) -> finished.countDown())
                // currentSize is what this response has written, totalSize its length.
                .setProgressListener((t, currentSize, totalSize) -> {
                    // Until the cancel listener has counted cut down, each progress callback
                    // cancels; after that, callbacks come from the restarted request and record
                    // its length.
                    if (cut.getCount() > 0) {
                        t.cancel();
                    } else {
                        resumedLength.set(totalSize);
                    }
                });

        task.start();
        assertTrue(cut.await(10, TimeUnit.SECONDS));
        // Waits for the task to stop before reading the file length, so the partial size no longer
        // changes.
        waitUntilIdle(task);
        long partial = target.length();
        assertTrue("partial " + partial, partial > 0 && partial < content.length);
        // Cancelling must not call the finish listener.
        assertEquals(1, finished.getCount());

        // Restarts the same task on the same target, which already holds the partial file.
        task.start();
        assertTrue(finished.await(10, TimeUnit.SECONDS));
        // The second request asked for the rest only, and the file is whole.
        assertEquals(content.length - partial, resumedLength.get());
        assertArrayEquals(content, Files.readAllBytes(target.toPath()));
    }

    @Test
    public void queuedDownloadWritesTheFileAndAMissingOneFails() throws Exception {
        byte[] content = "preset file".getBytes("UTF-8");
        String url = store(content);
        File target = new File(folder.getRoot(), "one.json");
        // Counts down twice: once for the finished download, once for the failed one.
        CountDownLatch done = new CountDownLatch(2);
        // One-element arrays act as holders that the lambdas can write, since captured locals must
        // be effectively final.
        String[] finishedPath = new String[1];
        boolean[] failed = new boolean[1];

        DownloadQueue queue = new DownloadQueue();
        queue.enqueue(DownloadTask.create(url, target.getPath())
                .setFinishListener((t, path) -> {
                    finishedPath[0] = path;
                    done.countDown();
                }));
        // The queue runs one task at a time: the missing file is asked for after the first ends.
        queue.enqueue(DownloadTask.create(server.baseUrl() + "/files/no-such-file.json", new File(folder.getRoot(), "missing.json").getPath())
                .setFailListener(t -> {
                    failed[0] = true;
                    done.countDown();
                }));

        assertTrue(done.await(10, TimeUnit.SECONDS));
        assertEquals(target.getPath(), finishedPath[0]);
        assertArrayEquals(content, Files.readAllBytes(target.toPath()));
        assertTrue(failed[0]);
        // The URL is no longer reported by the queue once its task has finished.
        assertFalse(queue.hasUrl(url));
    }

    @Test
    public void aPausedDownloadWaitsWithoutFailingAndResumesOnSchedule() throws Exception {
        byte[] content = new byte[1500 * 1024];
        new Random(9).nextBytes(content);
        File target = new File(folder.getRoot(), "paused.bin");
        DownloadQueue queue = new DownloadQueue();
        AtomicBoolean paused = new AtomicBoolean();
        AtomicBoolean failed = new AtomicBoolean();
        CountDownLatch finished = new CountDownLatch(1);
        DownloadTask task = DownloadTask.create(store(content), target.getPath());
        queue.enqueue(task.setFailListener(t -> failed.set(true))
                .setFinishListener((t, path) -> finished.countDown())
                .setProgressListener((t, currentSize, totalSize) -> {
                    // compareAndSet makes only the first progress callback pause the queue.
                    if (paused.compareAndSet(false, true)) {
                        queue.pauseRunning();
                    }
                }));

        // After the pause the task returns to state 0, and the fail listener has not been called.
        waitUntilIdle(task);
        // The paused task is counted as waiting in the queue.
        assertEquals(1, queue.getWaitingCount());
        // schedule() starts the waiting task again, and it must finish with the whole file.
        queue.schedule();
        assertTrue(finished.await(10, TimeUnit.SECONDS));
        assertFalse(failed.get());
        assertArrayEquals(content, Files.readAllBytes(target.toPath()));
    }

    /** Stores bytes on the server's storage with a token from /v1/storage_token; returns its URL. */
    private String store(byte[] content) throws Exception {
        OkHttpClient client = new OkHttpClient();
        String token;
        String uuid;
        // The token endpoint's JSON gives a bearer token and a uuid for the new file.
        try (Response response = client.newCall(new Request.Builder().url(server.baseUrl() + "/v1/storage_token").build()).execute()) {
            com.google.gson.JsonObject json = com.google.gson.JsonParser.parseString(response.body().string()).getAsJsonObject();
            token = json.get("token").getAsString();
            uuid = json.get("uuid").getAsString();
        }
        String url = server.baseUrl() + "/" + uuid + ".bin";
        // The bytes are PUT with the token as a Bearer header; any status other than 200 fails the
        // test.
        try (Response response = client.newCall(new Request.Builder().url(url)
                .put(RequestBody.create(content, MediaType.get("application/octet-stream")))
                .addHeader("Authorization", "Bearer " + token).build()).execute()) {
            assertEquals(200, response.code());
        }
        return url;
    }

    /**
     * Polls every 10 ms for up to 10 s until the task's state is 0, the value these tests treat as
     * idle, then asserts it.
     */
    private static void waitUntilIdle(DownloadTask task) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (task.getState() != 0 && System.currentTimeMillis() < end) {
            Thread.sleep(10);
        }
        assertEquals(0, task.getState());
    }
}
