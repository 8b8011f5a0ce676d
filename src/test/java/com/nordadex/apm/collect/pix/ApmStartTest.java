package com.nordadex.apm.collect.pix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.Application;

import com.nordadex.apm.collect.base.PixApmContext;
import com.nordadex.apm.collect.base.control.PixDynamicControl;
import com.norsato.pomelo.filters.photo.utils.GdprUtils;
import com.renvozo.library.LibrariesTestSupport;

import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.function.Predicate;

import standin.ApmEndpoints;

/**
 * The APM as the app's start (PomeloApplication.onCreate, InitTask) sets it going: errors and
 * crashes reach the report server, the server's config decides what the next start collects, and
 * GDPR holds reports back.
 */
@RunWith(RobolectricTestRunner.class)
public class ApmStartTest {

    @BeforeClass
    public static void beforeTheAppStarts() throws Exception {
        LibrariesTestSupport.beforeTheAppStarts();
        // The server's config switches on what the app leaves off: okhttp collection.
        ApmEndpoints.setControl(new JSONObject().put("okhttp_sw", 1));
    }

    private static Predicate<JSONObject> event(String name, String text) {
        return e -> name.equals(e.optString("event_name")) && e.optString("stack_info").contains(text);
    }

    private static JSONObject awaitEvent(Predicate<JSONObject> match, long millis) {
        return LibrariesTestSupport.await(() -> {
            for (JSONObject event : ApmEndpoints.events()) {
                if (match.test(event)) {
                    return event;
                }
            }
            return null;
        }, millis);
    }

    @Test
    public void appStartSetsApmGoingAndReportsErrorsByTheServersConfigUnlessGdprHoldsThemBack() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        PixApmContext context = ApmPixAIO.getSupervisor().getPixContext();
        assertNotNull(context.getCollector(PixApmContext.ApmCollectorTypeEnum.CRASH));
        assertNull(context.getCollector(PixApmContext.ApmCollectorTypeEnum.OKHTTP));

        ApmCrash.INSTANCE.postCatchedException(new IllegalStateException("posted by the app"), 1);
        JSONObject posted = awaitEvent(event("android_custom_err", "posted by the app"), 15_000);
        assertNotNull("custom error not reported", posted);
        assertEquals(2, posted.getInt("event_source"));
        ApmEndpoints.Report report = ApmEndpoints.reports().get(0);
        assertEquals(ApmEndpoints.APP_KEY, report.clientInfo.getString("app_key"));
        assertEquals(1, report.encryptVersion);

        Thread.getDefaultUncaughtExceptionHandler()
                .uncaughtException(Thread.currentThread(), new IllegalArgumentException("crashed on purpose"));
        JSONObject crash = awaitEvent(event("android_crash", "crashed on purpose"), 30_000);
        assertNotNull("crash not reported", crash);
        assertEquals("java", crash.getString("type"));

        // The start fetched the server's config and stored it; the next
        // start (a fresh process, with no APM running yet) collects by it.
        assertNotNull(LibrariesTestSupport.await(() -> PixDynamicControl.INSTANCE.getLocalControl().contains("okhttp_sw") ? "" : null, 10_000));
        assertFalse(ApmEndpoints.configQueries().isEmpty());
        Field supervisor = ApmPixAIO.class.getDeclaredField("supervisor");
        supervisor.setAccessible(true);
        supervisor.set(null, null);
        app.onCreate();
        assertNotNull(ApmPixAIO.getSupervisor().getPixContext().getCollector(PixApmContext.ApmCollectorTypeEnum.OKHTTP));

        // The GDPR dialog places the user in the GDPR area; until the user agrees, reports wait.
        GdprUtils.setConsent(true);
        ApmCrash.INSTANCE.postCatchedException(new IllegalStateException("held back"), 1);
        assertNull(awaitEvent(event("android_custom_err", "held back"), 2_000));
        assertFalse(ApmEndpoints.events().isEmpty());
    }
}
