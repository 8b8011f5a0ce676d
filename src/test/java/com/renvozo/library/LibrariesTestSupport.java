package com.renvozo.library;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.os.Environment;
import android.os.Looper;

import com.renvozo.library.analytics.sdk.content.AnalyticsContext;
import com.renvozo.library.analytics.sdk.content.ConfigHolder;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowEnvironment;

import java.util.concurrent.Callable;

import standin.StandInServer;

/**
 * The host's part for the maker's libraries and the APM: the stand-in server, mounted external
 * storage and the network permissions a device gives the app, and bounded waits on the libraries'
 * own threads.
 */
public final class LibrariesTestSupport {

    private LibrariesTestSupport() {
    }

    /**
     * For {@code @BeforeClass}, before the Application is created, so the base URLs point at the
     * stand-in and the start finds the storage mounted. The platform's last crash handler, which a
     * device always has, is where the app's crash handlers hand each crash on to.
     */
    public static void beforeTheAppStarts() throws Exception {
        StandInServer.start();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        pauseFrames();
        Thread.setDefaultUncaughtExceptionHandler((t, e) -> { });
    }

    /** Starts the stand-in, mounts the storage and grants the network permissions. */
    public static Application host() throws Exception {
        StandInServer.start();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        pauseFrames();
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.INTERNET, Manifest.permission.ACCESS_NETWORK_STATE);
        return app;
    }

    /**
     * Frames come only as the clock moves, as on a device: the APM's lag monitor asks for every
     * next frame, and a free-running host choreographer would never let the main looper go idle.
     */
    private static void pauseFrames() {
        ShadowChoreographer.setPaused(true);
    }

    /** An analytics context built on the application, once its state has been read. */
    public static AnalyticsContext analyticsContext(Application app) {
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
        return ctx;
    }

    public interface Condition {
        boolean holds() throws Exception;
    }

    /** Waits up to 15 s for the condition, running the main looper meanwhile. */
    public static void waitFor(Condition condition) {
        if (await(() -> condition.holds() ? Boolean.TRUE : null, 15_000) == null) {
            fail("timed out");
        }
    }

    /** The first non-null value of the call within the time, or null; the main looper runs meanwhile. */
    public static <T> T await(Callable<T> value, long millis) {
        long end = System.currentTimeMillis() + millis;
        try {
            while (true) {
                T result = value.call();
                if (result != null || System.currentTimeMillis() > end) {
                    return result;
                }
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(20);
            }
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
