/*
 * Checks that the purchase reader sorts cached subscriptions by expiry: once startSdk has finished
 * its own cache rewrite, one expired and one current subscription are saved to the store, the
 * reader is refreshed, and only the current one counts as held while the lapsed one stays listed.
 */
package app.billing2;

import static app.billing.BillingTestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.nordadex.purchases.net.data.PurchaseInfo;
import com.nordadex.purchases.purchase.data.EntitlementStore;
import com.nordadex.purchases.purchase.data.MTGPurchase;
import com.nordadex.purchases.purchase.data.UserOrderInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;

import app.billing.BillingTestSupport;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class PurchaseStoreTest {

    /**
     * The purchase time is set one second before expiry, and reBuild attaches the order details
     * carrying the expiry.
     */
    private static MTGPurchase subscription(String productId, long expireTimeMs) {
        PurchaseInfo info = new PurchaseInfo();
        info.setPaymentType(1);
        info.setOrderId("order-" + productId);
        info.setExpireTimeMs(expireTimeMs);
        return new MTGPurchase.Builder().setProductId(productId).setPurchaseToken("token-" + productId)
                .setPurchaseTime(expireTimeMs - 1000).build().reBuild(info);
    }

    @Test
    public void cachedSubscriptionsThatExpiredAreNotInForce() throws Exception {
        // startSdk returns only after the start's own cache write has run, so the save below is
        // not overwritten by it.
        BillingTestSupport.startSdk();
        long now = System.currentTimeMillis();
        EntitlementStore.saveUserOrderInfo(new UserOrderInfo(
                Arrays.asList(subscription("store_lapsed", now - 60_000), subscription("store_current", now + 60_000)), null));

        PurchaseFacade.getReader().refresh();
        // Waiting for the current one first makes sure the refresh has run, otherwise the check on
        // the lapsed one could pass before anything was loaded.
        await(() -> PurchaseFacade.getReader().hasPurchase("store_current"));

        assertFalse(PurchaseFacade.getReader().hasPurchase("store_lapsed"));
        assertEquals("store_current", PurchaseFacade.getReader().getSubscription().getProductId());
        // the lapsed one stays on record, only out of force
        assertTrue(PurchaseFacade.getReader().getPurchases().stream().anyMatch(p -> "store_lapsed".equals(p.getProductId())));
    }
}
