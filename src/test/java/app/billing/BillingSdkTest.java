/*
 * Robolectric tests that drive the billing SDK end to end: each starts it with
 * BillingTestSupport.startSdk, then queries products, launches purchases or restores through
 * PurchaseManager, polling with await until the asynchronous callbacks have reported. Results are
 * caught in AtomicReferences or an Outcome and checked against the products and purchase history
 * the tests set up. The purchase tests differ in whether PaidPaymentSheet is installed: without it
 * a purchase is expected to end with error 1, with it paid, stored and entitled. tearDown removes
 * the sheet and clears PlayLedger, so no test sees another's state.
 */
package app.billing;

import static app.billing.BillingTestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.text.TextUtils;

import com.android.billingclient.api.PaidPaymentSheet;
import com.nordadex.purchases.net.PurchaseContext;
import com.nordadex.purchases.product.data.Product;
import com.nordadex.purchases.product.data.SubsProduct;
import com.nordadex.purchases.purchase.data.MTGPurchase;
import com.nordadex.purchases.purchase.data.SubsPurchase;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import app.billing2.PurchaseFacade;
import app.product.query.callback.ProductListCallback;
import purchase.callback.PurchaseQueryCallback;
import purchase.callback.RestoreCallback;
import purchase.entitlement.callback.EntitlementCallback;
import purchase.entitlement.model.EntitlementInfo;
import standin.PlayLedger;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class BillingSdkTest {

    /** What a RestoreCallback heard. */
    static final class Outcome implements RestoreCallback {
        /**
         * Each purchase reported through onItemRestored, in the order it arrived.
         */
        final List<MTGPurchase> restored = new ArrayList<>();
        /**
         * Boxed so that null means nothing has been heard yet; done() depends on that.
         */
        Boolean finished;
        Integer error;

        @Override
        public void onRestoreFinished(boolean success) {
            finished = success;
        }

        @Override
        public void onRestoreError(int code) {
            error = code;
        }

        @Override
        public void onItemRestored(MTGPurchase purchase) {
            restored.add(purchase);
        }

        @Override
        public void onItemFailed(MTGPurchase purchase) {
            // An item failure counts as a finished but unsuccessful outcome, so done() turns true
            // and buy stops waiting.
            finished = false;
        }

        boolean done() {
            return finished != null || error != null;
        }
    }

    @After
    public void tearDown() {
        // Runs after every test, so a sheet installed or ledger entries recorded by one test never
        // reach the next.
        PaidPaymentSheet.uninstall();
        PlayLedger.clear();
    }

    private static List<Product> queryProducts(String type, String... ids) {
        AtomicReference<List<Product>> products = new AtomicReference<>();
        // A failure throws from the callback rather than setting the reference, so the await below
        // ends only on success or by timing out.
        PurchaseManager.getInstance().queryProducts(type, Arrays.asList(ids), new ProductListCallback() {
            @Override
            public void onSuccess(List<Product> list) {
                products.set(list);
            }

            @Override
            public void onFailure(String error) {
                throw new AssertionError(error);
            }
        });
        // A null list passed to onSuccess would keep the reference empty and end in the timeout
        // failure.
        await(() -> products.get() != null);
        return products.get();
    }

    private static Outcome buy(Product product) {
        // A fresh, fully set-up activity for each purchase launch.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Outcome outcome = new Outcome();
        PurchaseManager.getInstance().launchPurchase(activity, product, outcome);
        // Returns as soon as either a finish or an error has been recorded; items restored before
        // that are already in restored.
        await(outcome::done);
        return outcome;
    }

    private static List<MTGPurchase> restore() {
        AtomicReference<List<MTGPurchase>> restored = new AtomicReference<>();
        PurchaseManager.getInstance().restorePurchases(new PurchaseQueryCallback() {
            @Override
            public void onQueryError(int errorCode) {
                throw new AssertionError("restore error " + errorCode);
            }

            @Override
            public void onPurchasesQueried(List<MTGPurchase> purchases) {
                // A null list becomes an empty one, so the non-null wait below still ends.
                restored.set(purchases == null ? new ArrayList<>() : purchases);
            }
        });
        await(() -> restored.get() != null);
        return restored.get();
    }

    @Test
    public void startSyncsServerTimeRegistersTheUserAndConnectsBilling() throws Exception {
        BillingTestSupport.startSdk();

        await(() -> !TextUtils.isEmpty(PurchaseContext.getInstance().getUserId())
                && PurchaseContext.getInstance().getRemoteTime() > 0);
        // Remote time is in seconds, hence the division of the millisecond clock by 1000; it must
        // lie within 60 seconds of the local clock.
        assertTrue(Math.abs(System.currentTimeMillis() / 1000 - PurchaseContext.getInstance().getRemoteTime()) < 60);
        assertTrue(PurchaseFacade.checkLogin());
        // the ids reach the slots the request signature reads them from
        assertEquals("firebase-id", PurchaseContext.getInstance().getChannel());
        assertEquals("appsflyer-id", PurchaseContext.getInstance().getClientVersion());
        assertEquals("ad-id", PurchaseContext.getInstance().getBuildNumber());
        assertEquals("secret-key", PurchaseContext.getInstance().getAppKey());
    }

    @Test
    public void queryProductsGivesTheStandInPrices() throws Exception {
        BillingTestSupport.startSdk();

        List<Product> subs = queryProducts("subs", "monthly_subscription", "yearly_subscription");
        assertEquals(2, subs.size());
        // The test expects the products back in the order their ids were asked for.
        SubsProduct monthly = (SubsProduct) subs.get(0);
        assertEquals("monthly_subscription", monthly.getProductId());
        assertEquals("$4.99", monthly.getPrice());
        // Micros are the price times a million: 4.99 × 1,000,000 = 4,990,000.
        assertEquals(4_990_000L, monthly.getPriceAmountMicros());
        assertEquals("USD", monthly.getPriceCurrencyCode());
        // ISO 8601 periods: P1M is one month, P1Y one year.
        assertEquals("P1M", monthly.getSubscriptionPeriod());
        assertEquals("P1Y", ((SubsProduct) subs.get(1)).getSubscriptionPeriod());
        // After a query the product can also be fetched by its id alone.
        assertEquals(monthly, PurchaseManager.getInstance().getProduct("monthly_subscription"));

        Product lifetime = queryProducts("inapp", "lifetime_membership").get(0);
        // An "inapp" product comes back as a plain Product, not a SubsProduct.
        assertFalse(lifetime instanceof SubsProduct);
        assertEquals("$39.99", lifetime.getPrice());
    }

    @Test
    public void purchaseEndsUnpaidAndGrantsNothing() throws Exception {
        BillingTestSupport.startSdk();
        Product monthly = queryProducts("subs", "monthly_subscription").get(0);

        Outcome outcome = buy(monthly);

        assertEquals(Integer.valueOf(1), outcome.error); // USER_CANCELED: no payment was taken
        assertTrue(outcome.restored.isEmpty());
        // Neither the SDK's reader nor the ledger's subscription history gains an entry from the
        // unpaid attempt.
        assertFalse(PurchaseFacade.getReader().hasPurchase("monthly_subscription"));
        assertTrue(PlayLedger.history("subs").isEmpty());
    }

    @Test
    public void unknownProductEndsWithCode106() throws Exception {
        BillingTestSupport.startSdk();
        // Built locally and never queried, so the manager has no details for it.
        Product unlisted = new Product.Builder().setProductId("never_queried").setProductType("inapp").build();

        assertEquals(Integer.valueOf(106), buy(unlisted).error);
    }

    @Test
    public void restoreWithNoHistoryReportsNothing() throws Exception {
        BillingTestSupport.startSdk();

        assertTrue(restore().isEmpty());
    }

    @Test
    public void restoreOfALapsedSubscriptionGoesToTheServerAndRestoresNothing() throws Exception {
        BillingTestSupport.startSdk();
        // The long literal keeps the product from overflowing int: 366 × 86,400,000 =
        // 31,622,400,000 ms, so a one-year term bought then ended a day ago.
        long yearAndADayAgo = System.currentTimeMillis() - 366L * 24 * 60 * 60 * 1000;
        PlayLedger.record(new PlayLedger.Entry("GPA.old", "yearly_subscription", "subs", "old-token", yearAndADayAgo, "P1Y"));

        // The entry is in the history, yet the restore reports nothing because its term has run
        // out.
        assertTrue(restore().isEmpty());
        assertFalse(PurchaseFacade.getReader().hasPurchase("yearly_subscription"));
    }

    @Test
    public void paidPurchaseIsVerifiedStoredAndEntitled() throws Exception {
        BillingTestSupport.startSdk();
        PaidPaymentSheet.install();
        Product yearly = queryProducts("subs", "pro_yearly_test").get(0);

        Outcome outcome = buy(yearly);

        assertEquals(Boolean.TRUE, outcome.finished);
        assertEquals(1, outcome.restored.size());
        SubsPurchase purchase = (SubsPurchase) outcome.restored.get(0);
        assertFalse(purchase.isExpired());
        assertNotNull(purchase.getAwOrderId());
        // The purchase is stored asynchronously after finished is reported, so the test waits for
        // the reader to see it.
        await(() -> PurchaseFacade.getReader().hasPurchase("pro_yearly_test"));

        AtomicReference<EntitlementInfo> entitlement = new AtomicReference<>();
        // Entitlements are delivered through the registered listener, so the test waits for the
        // first delivery.
        PurchaseManager.getInstance().registerListener(new EntitlementCallback() {
            @Override
            public void onSuccess(EntitlementInfo info) {
                entitlement.set(info);
            }

            @Override
            public void onError(String errorMessage) {
                throw new AssertionError(errorMessage);
            }
        });
        await(() -> entitlement.get() != null);
        // Entitlements are keyed by product id.
        assertTrue(entitlement.get().entitlements.containsKey("pro_yearly_test"));

        // a restore now finds it in the history and the server confirms it
        List<MTGPurchase> restored = restore();
        assertEquals(1, restored.size());
        assertEquals("pro_yearly_test", restored.get(0).getProductId());
    }
}
