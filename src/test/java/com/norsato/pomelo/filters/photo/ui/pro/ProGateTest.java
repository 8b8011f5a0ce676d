package com.norsato.pomelo.filters.photo.ui.pro;

import static app.billing.BillingTestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.android.billingclient.api.PaidPaymentSheet;
import com.norsato.pomelo.filters.photo.ui.pro.o0.BillingManager;
import com.norsato.pomelo.filters.photo.ui.pro.o0.PurchaseCallback;
import com.nordadex.purchases.product.data.Product;
import com.nordadex.purchases.purchase.data.MTGPurchase;
import com.nordadex.purchases.purchase.data.SubsPurchase;
import com.renvozo.library.application.BaseApplication;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import app.billing.BillingTestSupport;
import app.billing2.PurchaseFacade;
import app.product.query.callback.ProductListCallback;
import purchase.callback.RestoreCallback;
import standin.PlayLedger;
import standin.StandInServer;

/**
 * The app's billing start (BillingManager.init, as PomeloApplication runs it) and its pro gate
 * (SubscribePrefs), against the stand-in billing and server.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class ProGateTest {

    @Before
    public void setUp() throws Exception {
        StandInServer.start();
        SubscribePrefs.activateSubscription(RuntimeEnvironment.getApplication(), -1L);
        BillingManager.getInstance().init();
        await(PurchaseFacade::checkLogin);
    }

    @After
    public void tearDown() {
        PaidPaymentSheet.uninstall();
        PlayLedger.clear();
    }

    private static Product product(String type, String id) {
        AtomicReference<List<Product>> products = new AtomicReference<>();
        BillingManager.getInstance().querySkuDetails(type, Arrays.asList(id), new ProductListCallback() {
            @Override
            public void onSuccess(List<Product> list) {
                products.set(list);
            }

            @Override
            public void onFailure(String error) {
                throw new AssertionError(error);
            }
        });
        await(() -> products.get() != null);
        return products.get().get(0);
    }

    /** Buys through BillingManager and waits for the SDK's answer. */
    private static List<Object> buy(Product product) {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<Object> heard = new ArrayList<>();
        BillingManager.getInstance().launchPurchase(activity, product, new RestoreCallback() {
            @Override
            public void onRestoreFinished(boolean success) {
                heard.add(success);
            }

            @Override
            public void onRestoreError(int code) {
                heard.add(code);
            }

            @Override
            public void onItemRestored(MTGPurchase purchase) {
            }

            @Override
            public void onItemFailed(MTGPurchase purchase) {
            }
        });
        await(() -> !heard.isEmpty());
        return heard;
    }

    @Test
    public void unpaidPurchaseLeavesEveryGateClosed() {
        Product monthly = product("subs", "monthly_subscription");

        assertEquals(Arrays.asList((Object) 1), buy(monthly)); // USER_CANCELED: nothing was paid

        assertFalse(PurchaseFacade.getReader().hasPurchase("monthly_subscription"));
        assertFalse(SubscribePrefs.isEnabled());
    }

    @Test
    public void paidPurchaseReachesTheAppAndOpensTheGate() throws Exception {
        // The app passes placeholder credentials ("YOUR_APP_ID"), which receipt verification can't
        // read as a number; the test starts the SDK again with an app id of its own.
        BillingTestSupport.startSdk();
        PaidPaymentSheet.install();
        Product yearly = product("subs", "gate_yearly_test");

        assertEquals(Arrays.asList((Object) true), buy(yearly));

        // BillingManager's listener feeds the purchases LiveData the pro view model observes
        await(() -> {
            List<MTGPurchase> purchases = BillingManager.getInstance().getPurchasesLiveData().getValue();
            return purchases != null && purchases.stream().anyMatch(p -> "gate_yearly_test".equals(p.getProductId()));
        });
        SubsPurchase purchase = null;
        for (MTGPurchase p : BillingManager.getInstance().getPurchasesLiveData().getValue()) {
            if ("gate_yearly_test".equals(p.getProductId())) {
                purchase = (SubsPurchase) p;
            }
        }
        // what ProViewModel.onSubscriptionPurchased stores for it
        SubscribePrefs.activateSubscription(RuntimeEnvironment.getApplication(), purchase.getExpireTimeMs());

        assertTrue(SubscribePrefs.isEnabled());
        assertTrue(SubscribePrefs.isSubscribed());
    }

    @Test
    public void restoreThroughBillingManagerFindsNothingToRestore() {
        AtomicReference<Integer> code = new AtomicReference<>();
        PurchaseCallback<Integer> callback = new PurchaseCallback<Integer>() {
            @Override
            public void onSuccess(Integer data) {
                code.set(data);
            }

            @Override
            public void onError(int error, String pkg) {
                assertNull(pkg);
                code.set(error);
            }
        };

        BillingManager.getInstance().queryPurchase("lifetime_membership", callback);
        await(() -> code.get() != null);
        assertEquals(Integer.valueOf(6), code.get()); // no purchase to restore

        code.set(null);
        BillingManager.getInstance().queryPurchase("", callback);
        assertEquals(Integer.valueOf(4), code.get()); // no product asked for
        assertFalse(SubscribePrefs.isEnabled());
    }

    @Test
    public void gateFollowsTheStoredExpiry() {
        android.app.Application app = RuntimeEnvironment.getApplication();

        SubscribePrefs.activateSubscription(app, 0L); // lifetime
        assertTrue(SubscribePrefs.isEnabled());

        SubscribePrefs.activateSubscription(app, System.currentTimeMillis() + 60_000L);
        assertTrue(SubscribePrefs.isEnabled());

        SubscribePrefs.activateSubscription(app, System.currentTimeMillis() - 1L); // lapsed
        assertFalse(SubscribePrefs.isEnabled());

        SubscribePrefs.activateSubscription(app, -1L); // cleared
        assertFalse(SubscribePrefs.isEnabled());
    }
}
