package com.nordadex.apm.collect.pix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.Environment;

import com.nordadex.apm.collect.base.PixApmContext;
import com.nordadex.apm.collect.base.control.PixDynamicControl;
import com.nordadex.apm.collect.base.report.ApmReportSupervisor;
import com.nordadex.apm.collect.control.InitPixCollector;
import com.nordadex.apm.report.GDPRManager;
import com.nordadex.apm.report.error.SharedPreferencesUtils;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.lang.reflect.Field;
import java.util.List;
import java.util.function.Predicate;

import standin.ApmEndpoints;
import standin.StandInServer;

/** The app's start of the APM, as PomeloApplication.onCreate makes it, and what then reaches the server. */
@RunWith(RobolectricTestRunner.class)
public class ApmStartTest {

    private Application app;

    @Before
    public void setUp() throws Exception {
        StandInServer.start();
        ApmEndpoints.reset();
        GDPRManager.setGdprChecker(null);
        app = RuntimeEnvironment.getApplication();
        // The APM's preferences outlive a test: no stored remote config, never fetched.
        SharedPreferencesUtils.Companion.getInstance(app).put("pix_remote_config", "");
        SharedPreferencesUtils.Companion.getInstance(app).put("pix_remote_config_time", 0L);
        // xCrash writes its tombstones to external storage.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // A fresh start for each test: the APM holds its supervisor for the process.
        Field supervisor = ApmPixAIO.class.getDeclaredField("supervisor");
        supervisor.setAccessible(true);
        supervisor.set(null, null);
        // xCrash (set up once per process) hands a caught crash on to the handler it found; this
        // one lets the test live on.
        if (Thread.getDefaultUncaughtExceptionHandler() == null) {
            Thread.setDefaultUncaughtExceptionHandler((t, e) -> { });
        }
    }

    @After
    public void tearDown() {
        GDPRManager.setGdprChecker(null);
    }

    /** Starts the APM the way PomeloApplication.onCreate and AppInitializer.initAfterGdpr do. */
    private void startAsTheApp(boolean gdprPending) {
        ApmPixAIO.InitParameters.setup(new ApmPixAIO.InitParameters(app)
                .setGdprChecker(context -> gdprPending)
                .setChannel("standin")
                .setTestEnvironment(false));
        PrivacyManager.INSTANCE.setDebugMode(false);
        if (!gdprPending) {
            ApmPixAIO.InitParameters.syncPrivacyState(false);
        }
    }

    private static JSONObject awaitEvent(Predicate<JSONObject> match, long millis) throws InterruptedException {
        long deadline = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < deadline) {
            for (JSONObject event : ApmEndpoints.events()) {
                if (match.test(event)) {
                    return event;
                }
            }
            Thread.sleep(50);
        }
        return null;
    }

    @Test
    public void appStartSetsApmGoingAndPostedErrorReachesServer() throws Exception {
        startAsTheApp(false);

        PixApmContext context = ApmPixAIO.getSupervisor().getPixContext();
        assertNotNull(context.getCollector(PixApmContext.ApmCollectorTypeEnum.CRASH));
        assertNotNull(context.getCollector(PixApmContext.ApmCollectorTypeEnum.BLOCK));

        ApmCrash.INSTANCE.postCatchedException(new IllegalStateException("posted by the app"), 1);

        JSONObject event = awaitEvent(e -> "android_custom_err".equals(e.optString("event_name")), 10_000);
        assertNotNull("custom error not reported: " + ApmEndpoints.events(), event);
        assertTrue(event.getString("stack_info"), event.getString("stack_info").contains("posted by the app"));
        assertEquals(2, event.getInt("event_source"));
    }

    @Test
    public void crashCaughtByTheHandlerReachesServer() throws Exception {
        startAsTheApp(false);

        Thread.getDefaultUncaughtExceptionHandler()
                .uncaughtException(Thread.currentThread(), new IllegalArgumentException("crashed on purpose"));

        JSONObject event = awaitEvent(e -> "android_crash".equals(e.optString("event_name")), 30_000);
        assertNotNull("crash not reported: " + ApmEndpoints.events(), event);
        assertEquals("java", event.getString("type"));
        assertTrue(event.getString("stack_info"), event.getString("stack_info").contains("crashed on purpose"));
    }

    @Test
    public void gdprRestrictionHoldsReportsBack() throws Exception {
        startAsTheApp(true);

        ApmCrash.INSTANCE.postCatchedException(new IllegalStateException("held back"), 1);

        assertNull(awaitEvent(e -> "android_custom_err".equals(e.optString("event_name")), 1500));
        assertTrue(ApmEndpoints.configQueries().isEmpty());
    }

    @Test
    public void remoteConfigChangesWhatIsCollected() throws Exception {
        ApmEndpoints.setControl(new JSONObject().put("crash_sw", 0).put("slow_method_sw", 0));
        ApmPixAIO.InitParameters params = new ApmPixAIO.InitParameters(app).setChannel("standin");
        PixApmContext first = new PixApmContext(app, new ApmReportSupervisor(false, "standin", "gid", null, null));
        new InitPixCollector(first, params).startInit();
        // The first init fetches the server's config; the next init collects by it.
        long deadline = System.currentTimeMillis() + 10_000;
        while (!PixDynamicControl.INSTANCE.getLocalControl().contains("crash_sw") && System.currentTimeMillis() < deadline) {
            Thread.sleep(50);
        }
        assertNotNull(first.getCollector(PixApmContext.ApmCollectorTypeEnum.CRASH));

        PixApmContext second = new PixApmContext(app, new ApmReportSupervisor(false, "standin", "gid", null, null));
        new InitPixCollector(second, params).startInit();

        assertNull(second.getCollector(PixApmContext.ApmCollectorTypeEnum.CRASH));
        assertNull(second.getCollector(PixApmContext.ApmCollectorTypeEnum.BLOCK));
        assertNotNull(second.getCollector(PixApmContext.ApmCollectorTypeEnum.STARTUP));
    }
}
