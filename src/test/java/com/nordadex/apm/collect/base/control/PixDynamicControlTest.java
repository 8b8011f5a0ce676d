/*
 * Tests for the APM's remote control config, which the server sends and the next init reads back
 * from preferences. setUp gives every test a fresh start: it starts StandInServer, resets
 * ApmEndpoints, clears the GDPR checker and blanks both stored preference keys. The first test
 * runs init, waits for the fetch, then runs init again and checks the resulting PixControlState.
 * The second shows that a GDPR restriction stops the fetch. The third feeds JSON straight into
 * PixControlState.
 */
package com.nordadex.apm.collect.base.control;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.nordadex.apm.report.GDPRManager;
import com.nordadex.apm.report.error.SharedPreferencesUtils;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.ApmEndpoints;
import standin.StandInServer;

/** Remote config: fetched signed from the server, kept in prefs, read by the next init. */
@RunWith(RobolectricTestRunner.class)
public class PixDynamicControlTest {

    private Application app;

    @Before
    public void setUp() throws Exception {
        StandInServer.start();
        ApmEndpoints.reset();
        // GDPRManager keeps the checker statically. Setting it to null here, and again in
        // tearDown, keeps a checker set by gdprRestrictionSkipsTheFetch from reaching later tests.
        GDPRManager.setGdprChecker(null);
        app = RuntimeEnvironment.getApplication();
        // The APM's preferences outlive a test: no stored config, never fetched.
        SharedPreferencesUtils.Companion.getInstance(app).put("pix_remote_config", "");
        SharedPreferencesUtils.Companion.getInstance(app).put("pix_remote_config_time", 0L);
    }

    @After
    public void tearDown() {
        GDPRManager.setGdprChecker(null);
    }

    /**
     * The channel "standin" set here is what the first test later finds in the server's recorded
     * config query.
     */
    private PixDynamicControl.InitConfig config(String secret) {
        return new PixDynamicControl.InitConfig()
                .withContext(app)
                .withAppKey(ApmEndpoints.APP_KEY)
                .withAccessKey(ApmEndpoints.ACCESS_KEY)
                .withAppSecret(secret)
                .withChannel("standin")
                .withAppVersion("1.0");
    }

    /**
     * Polls getLocalControl every 50 ms for at most 10 s. On timeout it returns without failing,
     * so a fetch that never lands only shows up in the assertions that follow.
     */
    private void awaitFetch() throws InterruptedException {
        long deadline = System.currentTimeMillis() + 10_000;
        while (PixDynamicControl.INSTANCE.getLocalControl().isEmpty() && System.currentTimeMillis() < deadline) {
            Thread.sleep(50);
        }
    }

    @Test
    public void remoteConfigChangesWhatTheStateAllows() throws Exception {
        // These server values disagree with the app's own arguments: slow_method_sw 0 must switch
        // trace off although the app passes true, and okhttp_sw 1 must switch okhttp on although
        // the app passes false.
        ApmEndpoints.setControl(new JSONObject()
                .put("slow_method_sw", 0)
                .put("crash_sample_rate", 3)
                .put("okhttp_sw", 1)
                .put("cloud_config_period", 60));

        PixDynamicControl.INSTANCE.init(config(ApmEndpoints.SECRET_KEY));
        awaitFetch();
        // The fetched config is read from prefs by the next init.
        PixDynamicControl.INSTANCE.init(config(ApmEndpoints.SECRET_KEY));
        PixControlState state = PixDynamicControl.INSTANCE.getControlState();

        assertFalse(state.isTraceEnabled(true));
        assertTrue(state.isOkhttpEnabled(false));
        assertEquals(3, state.getCrashSamplingRate());
        // unset values keep the app's own
        assertTrue(state.isCustomErrorEnabled(true));
        assertEquals(10, state.getAnrSamplingRate());
        assertEquals("standin", ApmEndpoints.configQueries().get(0).get("channel"));
    }

    @Test
    public void gdprRestrictionSkipsTheFetch() throws Exception {
        GDPRManager.setGdprChecker(context -> true);

        PixDynamicControl.INSTANCE.init(config(ApmEndpoints.SECRET_KEY));
        // The test has no event to wait on, so it sleeps a fixed 300 ms and then checks that no
        // config query reached the server.
        Thread.sleep(300);

        assertTrue(ApmEndpoints.configQueries().isEmpty());
    }

    @Test
    public void sampleRatesAndSwitchesFallBackToTheAppsValues() {
        PixControlState state = new PixControlState();
        // An explicit 0 for anr_sample_rate is kept as 0 and does not fall back to the default of
        // 10. looper_max_msg 7 replaces the app's 100, and msg_threshold is absent, so the app's
        // 2000 is returned.
        state.updateConfig("{\"crash_sw\":0,\"anr_sample_rate\":0,\"looper_max_msg\":7}");

        assertFalse(state.isLogcatUploadEnabled(true));
        assertEquals(0, state.getAnrSamplingRate());
        assertEquals(7, state.getMaxMsg(100));
        assertEquals(2000, state.getMsgThreshold(2000));

        // Input that does not parse drops the previous config, so the app's true comes back for
        // logcat upload and the crash rate returns to 10.
        state.updateConfig("not json");
        assertTrue(state.isLogcatUploadEnabled(true));
        assertEquals(10, state.getCrashSamplingRate());
        // Rate 10 passes the sampling check; INT_OFF_CONTROL never does.
        assertTrue(PixControlBean.Companion.checkReportSampling(10));
        assertFalse(PixControlBean.Companion.checkReportSampling(PixControlBean.INT_OFF_CONTROL));
    }
}
