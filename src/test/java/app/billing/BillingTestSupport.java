package app.billing;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import app.billing2.PurchaseFacade;
import standin.StandInServer;

/** Starts the SDK against the stand-in server and waits on its asynchronous results. */
public final class BillingTestSupport {

    private BillingTestSupport() {
    }

    /** Runs the main looper and lets the SDK's threads and the server work until cond holds. */
    public static void await(BooleanSupplier cond) {
        long end = System.currentTimeMillis() + 60_000;
        while (!cond.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out");
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /** The start the app makes (BillingManager.init's builder), through to billing setup. */
    public static void startSdk() throws Exception {
        StandInServer.start();
        BillingSdk.builder(RuntimeEnvironment.getApplication(), "1001", "app-key")
                .setGid("")
                .setSecretKey("secret-key")
                .setFirebaseId("firebase-id")
                .setAppsFlyerId("appsflyer-id")
                .setAdId("ad-id")
                .init();
        await(PurchaseFacade::checkLogin);
    }
}
