/*
 * Tests of the report path against StandInServer. Each test builds its own ApmReportSupervisor
 * with gid "gid-42" and a PixApmContext over the application. Some tests point the shared
 * ApmReporter at this supervisor; tearDown puts the app's reporter back. Uploads are checked
 * through what ApmEndpoints records, and lag and error events through awaitEvent. A separate test
 * drives PixCacheLog through a failed flush and then a successful one.
 */
package com.nordadex.apm.report;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.nordadex.apm.collect.base.PixApmContext;
import com.nordadex.apm.collect.base.report.ApmReportSupervisor;
import com.nordadex.apm.collect.base.report.ApmReporter;
import com.nordadex.apm.collect.base.report.IPixApmReporter;
import com.nordadex.apm.collect.pix.ApmCrash;
import com.nordadex.apm.config.trace.timing.TimingTask;
import com.nordadex.apm.crash.core.CrashParams;
import com.nordadex.apm.crash.core.PixCacheLog;
import com.nordadex.apm.report.file.ReportFile;
import com.nordadex.apm.trace.BlockTrace;
import com.renvozo.library.LibrariesTestSupport;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowSystemClock;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import standin.ApmEndpoints;
import standin.StandInServer;

/**
 * Reporting rules: a report without a gid stays cached; the server's answers decode; caught errors,
 * timed lags and the crash log reach their report or file. (Reports from the app's start:
 * ApmStartTest.)
 */
@RunWith(RobolectricTestRunner.class)
public class ApmReportTest {

    private ApmReportSupervisor supervisor;
    /**
     * The reporter in place before any test runs. Tests that call
     * ApmReporter.INSTANCE.init(supervisor) replace it, and tearDown restores it.
     */
    private IPixApmReporter appReporter;

    @Before
    public void setUp() throws Exception {
        StandInServer.start();
        ApmEndpoints.reset();
        GDPRManager.setGdprChecker(null);
        Application app = RuntimeEnvironment.getApplication();
        supervisor = new ApmReportSupervisor(false, "standin", "gid-42", "DE", "ad-1");
        new PixApmContext(app, supervisor);
        appReporter = ApmReporter.INSTANCE.getApmReport();
    }

    @After
    public void tearDown() {
        GDPRManager.setGdprChecker(null);
        ApmReporter.INSTANCE.setApmReport(appReporter);
    }

    /**
     * Keeps the first response from either completion callback; compareAndSet stops a second
     * callback from overwriting it. The result is read as soon as uploadSync returns, so it is
     * null unless a callback ran before that return.
     */
    private ReportResponse uploadSync(JSONObject json) {
        AtomicReference<ReportResponse> result = new AtomicReference<>();
        supervisor.get().uploadSync(json, null, new ReportListener() {
            @Override public void onStart() { }
            @Override public void onComplete(boolean success, ReportResponse response) { result.compareAndSet(null, response); }
            @Override public void onPreUploadFile(List<ReportFile> fileList) { }
            @Override public void onUploadFileComplete(int uploadCount, int successCount) { }
            @Override public void onFilesCollected(List<ReportFile> fileList) { }
            @Override public void onReportComplete(boolean success, ReportResponse response) { result.compareAndSet(null, response); }
        }, false);
        return result.get();
    }

    @Test
    public void reportWithoutGidIsKeptInCacheNotSent() throws Exception {
        // The gid is cleared in two places, on the supervisor and on its report context. The test
        // then expects a failed response, nothing at the server and at least one cached entry.
        supervisor.setGid(null);
        supervisor.get().getReportContext().setGid(null);

        ReportResponse response = uploadSync(new JSONObject().put("event_name", "android_custom_err"));

        assertFalse(response.isSuccess());
        assertTrue(ApmEndpoints.reports().isEmpty());
        assertTrue(com.nordadex.apm.report.cache.DataCache.Companion.getInstance().getCachesDataCount() > 0);
    }

    @Test
    public void syncUploadHasReachedTheServerWhenItReturns() throws Exception {
        // There is no wait here: the count must already be 1 when uploadReportSync returns.
        supervisor.uploadReportSync(new JSONObject().put("event_name", "android_custom_err"), null, false);

        assertEquals(1, ApmEndpoints.reports().size());
    }

    @Test
    public void serverAnswerDecodesIntoResponse() {
        // Code 0 decodes as success and 10004 as a failure that carries its error text. Input that
        // does not parse gives code -1.
        ReportResponse ok = ReportResponse.Companion.decode("{\"code\":0,\"message\":\"ok\"}");
        ReportResponse bad = ReportResponse.Companion.decode("{\"code\":10004}");
        ReportResponse broken = ReportResponse.Companion.decode("not json");

        assertTrue(ok.isSuccess());
        assertFalse(bad.isSuccess());
        assertEquals("app_key 错误", bad.getErrorInfo());
        assertEquals(-1, broken.getCode());
    }

    /**
     * Matches the event name and looks for the text anywhere in the event's JSON, so the empty
     * text at the lag test matches any android_lag event. The wait lasts up to 15 s.
     */
    private static JSONObject awaitEvent(String name, String text) {
        // The wait runs the main looper; the lag monitor asks for every next frame, so frames come
        // only as the clock moves, as on a device.
        ShadowChoreographer.setPaused(true);
        return LibrariesTestSupport.await(() -> {
            for (JSONObject event : ApmEndpoints.events()) {
                if (name.equals(event.optString("event_name")) && event.toString().contains(text)) {
                    return event;
                }
            }
            return null;
        }, 15_000);
    }

    @Test
    public void caughtExceptionIsReportedWhileSlowMethodTreesAreOff() {
        // Reports go through this test's supervisor, which has a gid.
        ApmReporter.INSTANCE.init(supervisor);
        // CrashParams.instance is shared, so the finally block restores slow-method trees for
        // later tests even when the assertion fails.
        CrashParams.instance.setEnableCollectSlowMethodTree(false);
        try {
            ApmCrash.INSTANCE.postCatchedException(new IllegalStateException("no slow-method trees"), 1);
            assertNotNull("custom error not reported", awaitEvent("android_custom_err", "no slow-method trees"));
        } finally {
            CrashParams.instance.setEnableCollectSlowMethodTree(true);
        }
    }

    @Test
    public void timedBlockIsReportedAsStartingItsGapBeforeItsEnd() throws Exception {
        ApmReporter.INSTANCE.init(supervisor);
        // A traced method that took 900 ms, so the lag has method info to report.
        BlockTrace.enterMethod(1);
        ShadowSystemClock.advanceBy(Duration.ofMillis(900));
        BlockTrace.onFrame();
        BlockTrace.exitMethod(1);

        // Frames 2 s apart: the lag started 2 s before the report's time.
        new TimingTask(1_000_000_000L, 3_000_000_000L).run();

        JSONObject lag = awaitEvent("android_lag", "");
        assertNotNull("lag not reported", lag);
        // The TimingTask frame times are 1_000_000_000 and 3_000_000_000 ns, which are
        // 2_000_000_000 ns or 2000 ms apart. The last frame time is therefore expected 2000 ms
        // before the report's time.
        assertEquals(lag.getLong("time") - 2_000, lag.getLong("trace_last_frame_time"));
    }

    @Test
    public void crashLogIsWrittenOnceItsFileCanBeMadeAfterAFailedWrite() throws Exception {
        PixCacheLog.INSTANCE.init(RuntimeEnvironment.getApplication());
        // mFilePath is a static field, hence get(null). It holds the log file's path, which exists
        // only after init.
        Field path = PixCacheLog.class.getDeclaredField("mFilePath");
        path.setAccessible(true);
        File file = new File((String) path.get(null));
        // A folder in the log file's place: the file can't be made, and the first flush fails.
        File inTheWay = new File(file, "folder");
        assertTrue(inTheWay.mkdirs());
        char[] full = new char[31_000];
        Arrays.fill(full, 'a');
        PixCacheLog.INSTANCE.saveLog("I", "test", new String(full));

        // The inner folder must be deleted first, because a directory with contents can't be
        // deleted. Both deletes must succeed so the second save finds the path free.
        assertTrue(inTheWay.delete() && file.delete());
        PixCacheLog.INSTANCE.saveLog("I", "test", "written after the folder went");

        // A short second message is enough: the test expects the file to be created then, holding
        // that text.
        assertTrue(file.isFile());
        assertTrue(new String(Files.readAllBytes(file.toPath()), "UTF-8").contains("written after the folder went"));
    }
}
