package com.norsato.pomelo.filters.photo.ui.pro;

import static app.billing.BillingTestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;

import com.norsato.pomelo.filters.photo.R;
import com.norsato.pomelo.filters.photo.ui.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;

import app.billing.BillingTestSupport;
import app.billing2.PurchaseFacade;
import standin.BillingEndpoints;
import standin.PlayLedger;
import standin.StandInServer;

/**
 * The pro offer as the app gets there: the app's start has started the billing SDK against the
 * stand-in server; the market tab's "Get Pro" opens the subscribe dialog with the stand-in
 * billing's products and prices; buying from it ends unpaid; restoring from it finds nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class ProDialogFlowTest {

    @BeforeClass
    public static void startServer() throws Exception {
        StandInServer.start();
    }

    /**
     * The app's start runs APM's frame monitor, a frame callback that posts itself again on every
     * frame; with frames run at once (the host's default) the main looper never runs dry. Paused,
     * each frame waits for its vsync time like any delayed post.
     */
    @Before
    public void pauseFrames() {
        ShadowChoreographer.setPaused(true);
    }

    @After
    public void tearDown() {
        PlayLedger.clear();
    }

    static View findByText(View view, String text) {
        if (view instanceof TextView && text.equals(String.valueOf(((TextView) view).getText()))) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findByText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The home screen's "Get Pro" tapped; answers the dialog's view once its prices are in. */
    public static View openOfferFromMarketTab(MainActivity activity) {
        settle();
        View getPro = findByText(activity.getWindow().getDecorView(), "Get Pro");
        assertNotNull("the market tab shows Get Pro", getPro);
        getPro.performClick();
        settle();
        ProSubscribeDialog dialog = (ProSubscribeDialog) activity.getSupportFragmentManager().findFragmentByTag("pro_dialog");
        assertNotNull(dialog);
        View view = dialog.requireView();
        await(() -> view.findViewById(R.id.pb_a).getVisibility() == View.GONE
                && view.findViewById(R.id.pb_b).getVisibility() == View.GONE
                && view.findViewById(R.id.pb_c).getVisibility() == View.GONE);
        return view;
    }

    /** The main looper runs what is due now and in the next moments. */
    static void settle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
    }

    static String text(View dialog, int id) {
        return String.valueOf(((TextView) dialog.findViewById(id)).getText());
    }

    /** The home screen, as a user who has let the app read the photos sees it. */
    public static MainActivity mainActivity() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @Test
    public void appStartStartsTheSdkAndGetProShowsTheStandInPrices() {
        // PomeloApplication's start: BillingManager.init -> BillingSdk -> server time and user
        await(PurchaseFacade::checkLogin);
        List<String> received = BillingEndpoints.received();
        assertTrue(received.toString(), received.contains("GET /v1/system/time"));
        assertTrue(received.toString(), received.stream().anyMatch(r -> r.startsWith("POST /v1/users/")));

        View dialog = openOfferFromMarketTab(mainActivity());

        // The stand-in lists a one-time product at $39.99, a month at $4.99, a year at $29.99.
        assertEquals("LIFETIME\n$39.99\nOne Time", text(dialog, R.id.tv_subscribe_a));
        assertEquals("1 MONTH\n$4.99\n/month", text(dialog, R.id.tv_subscribe_b));
        assertEquals("12 MONTHS\n$2.50\n/month", text(dialog, R.id.tv_subscribe_c));
        assertEquals("-49%", text(dialog, R.id.tv_discount_c));
        assertTrue(text(dialog, R.id.tv_total_price).startsWith("Total:$29.99"));
    }

    @Test
    public void purchaseFromTheOfferEndsUnpaidAndTheGatesStayClosed() {
        MainActivity activity = mainActivity();
        View dialog = openOfferFromMarketTab(activity);
        ProViewModel viewModel = new ViewModelProvider(activity).get(ProViewModel.class);

        dialog.findViewById(R.id.tv_continue).performClick(); // the yearly plan, chosen by default

        // the stand-in's payment step never pays: the purchase ends in an error, membership off
        await(() -> Boolean.FALSE.equals(viewModel.getMembershipActive().getValue()));
        assertFalse(BillingEndpoints.received().contains("POST /v1/order/googlereceipt"));
        assertTrue(PlayLedger.owned("subs").isEmpty());
        assertFalse(PurchaseFacade.getReader().hasPurchase("com.commsource.pomelo.subscription.1year.newuser"));
        assertFalse(SubscribePrefs.isEnabled());
        // the offer stays open and the market tab keeps its Get Pro
        assertNotNull(activity.getSupportFragmentManager().findFragmentByTag("pro_dialog"));
        assertNotNull(findByText(activity.getWindow().getDecorView(), "Get Pro"));
    }

    @Test
    public void restoreFromTheOfferAsksTheServerAndFindsNothing() throws Exception {
        // The app passes placeholder credentials ("YOUR_APP_ID"), which the restore request can't
        // read as a number; the test starts the SDK again with an app id of its own.
        BillingTestSupport.startSdk();
        // Play remembers a yearly subscription that lapsed a day ago (a record, not a payment).
        long yearAndADayAgo = System.currentTimeMillis() - 366L * 24 * 60 * 60 * 1000;
        PlayLedger.record(new PlayLedger.Entry("GPA.old", "yearly_subscription", "subs", "old-token", yearAndADayAgo, "P1Y"));
        MainActivity activity = mainActivity();
        ShadowToast.reset();
        View dialog = openOfferFromMarketTab(activity);
        // Opening the offer restores nothing, so it says nothing until Restore is tapped.
        assertNull(ShadowToast.getTextOfLatestToast());

        dialog.findViewById(R.id.tv_restore).performClick();
        await(() -> ShadowToast.getTextOfLatestToast() != null);

        assertEquals(activity.getString(R.string.sub_restore_fail), ShadowToast.getTextOfLatestToast());
        assertTrue(BillingEndpoints.received().contains("POST /v1/order/restore"));
        assertFalse(PurchaseFacade.getReader().hasPurchase("yearly_subscription"));
        assertFalse(SubscribePrefs.isEnabled());
    }
}
