package app.billing;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import com.nordadex.purchases.purchase.data.MTGPurchase;

import java.time.Duration;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.BooleanSupplier;

import app.billing2.PurchaseFacade;
import purchase.callback.TracedPurchaseFlowCallback;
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

    /**
     * The start the app makes (BillingManager.init's builder), through to billing setup and the
     * start's own purchases query: its verification clears the purchases in force and rewrites the
     * order cache on the SDK's worker, so a test that seeds the cache before both ended races them.
     */
    public static void startSdk() throws Exception {
        StandInServer.start();
        AtomicBoolean startQueried = new AtomicBoolean();
        BillingSdk.builder(RuntimeEnvironment.getApplication(), "1001", "app-key")
                .setGid("")
                .setSecretKey("secret-key")
                .setFirebaseId("firebase-id")
                .setAppsFlyerId("appsflyer-id")
                .setAdId("ad-id")
                .setCallback(new TracedPurchaseFlowCallback() {
                    @Override
                    public void onPurchasesResult(int responseCode, List<MTGPurchase> purchases) {
                        // Added first, so told last: the start's verification has run by now.
                        startQueried.set(true);
                    }
                })
                .init();
        await(PurchaseFacade::checkLogin);
        await(startQueried::get);
        // The worker runs in order: once this marker has run, the cache write the start queued has too.
        AtomicBoolean workerDone = new AtomicBoolean();
        ThreadDispatcher.getInstance().dispatch(() -> workerDone.set(true));
        await(workerDone::get);
    }
}
