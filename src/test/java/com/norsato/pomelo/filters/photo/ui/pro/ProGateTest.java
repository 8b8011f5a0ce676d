package com.norsato.pomelo.filters.photo.ui.pro;

import static app.billing.BillingTestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.android.billingclient.api.PaidPaymentSheet;
import com.norsato.pomelo.filters.photo.R;
import com.norsato.pomelo.filters.photo.ui.MainActivity;
import com.norsato.pomelo.filters.photo.ui.pro.o0.BillingManager;
import com.norsato.pomelo.filters.photo.ui.pro.o0.PurchaseCallback;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;

import java.util.concurrent.atomic.AtomicReference;

import app.billing.BillingTestSupport;
import app.billing2.PurchaseFacade;
import standin.BillingEndpoints;
import standin.PlayLedger;
import standin.StandInServer;

/**
 * The app's pro gate (SubscribePrefs) after the app's start (BillingManager.init, as
 * PomeloApplication runs it), against the stand-in billing and server.
 */
@RunWith(RobolectricTestRunner.class)
public class ProGateTest {

    @BeforeClass
    public static void startServer() throws Exception {
        StandInServer.start();
    }

    @Before
    public void setUp() {
        ShadowChoreographer.setPaused(true); // see ProDialogFlowTest.pauseFrames
        await(PurchaseFacade::checkLogin);
    }

    @After
    public void tearDown() {
        PaidPaymentSheet.uninstall();
        PlayLedger.clear();
    }

    @Test
    public void paidPurchaseFromTheOfferOpensTheGates() throws Exception {
        // The app passes placeholder credentials ("YOUR_APP_ID"), which receipt verification can't
        // read as a number; the test starts the SDK again with an app id of its own.
        BillingTestSupport.startSdk();
        PaidPaymentSheet.install(); // the test's own payment step: Play takes the payment
        MainActivity activity = ProDialogFlowTest.mainActivity();
        View offer = ProDialogFlowTest.openOfferFromMarketTab(activity);

        offer.findViewById(R.id.tv_continue).performClick(); // the yearly plan, chosen by default

        // the receipt is verified, the purchase stored, BillingManager's LiveData tells
        // ProViewModel, which stores the expiry; the offer closes on success
        await(SubscribePrefs::isEnabled);
        await(() -> activity.getSupportFragmentManager().findFragmentByTag("pro_dialog") == null);
        assertTrue(BillingEndpoints.received().contains("POST /v1/order/googlereceipt"));
        assertTrue(PurchaseFacade.getReader().hasPurchase("com.commsource.pomelo.subscription.1year.newuser"));
        assertTrue(SubscribePrefs.isSubscribed());
        // the market tab's Get Pro is gone
        ProDialogFlowTest.settle();
        assertNull(ProDialogFlowTest.findByText(activity.getWindow().getDecorView(), "Get Pro"));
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
