/*
 * start wraps this object in a VerifierUpdateListener and hands it to the source built in the
 * constructor, so results return through onUpdate. Each call to start registers a new one-shot
 * listener and triggers another refresh.
 */
package restore;

import com.nordadex.purchases.purchase.data.MTGPurchase;

import app.billing.Logger;
import app.billing2.BillingClientWrapper;
import purchase.callback.PurchaseListCallback;

import java.util.List;

/**
 * Listens to BillingPurchaseSource results and sends successful batches to
 * app.billing2.PurchaseVerifier for verification.
 */
public class PurchaseVerifier {
    private static final String TAG = PurchaseVerifier.class.getSimpleName();

    private final BillingPurchaseSource source;

    public PurchaseVerifier(BillingClientWrapper client) {
        this.source = new BillingPurchaseSource(client);
    }

    /**
     * Public entry used by VerifierUpdateListener; it only delegates to handleResult.
     */
    public void onUpdate(int resultCode, List<MTGPurchase> purchases) {
        handleResult(resultCode, purchases);
    }

    private void handleResult(int resultCode, List<MTGPurchase> purchases) {
        // Only code 0 leads to verification; any other code and its list are dropped without
        // logging here.
        if (resultCode == 0) {
            verifyPurchases(purchases);
        }
    }


    private void verifyPurchases(List<MTGPurchase> purchases) {
        Logger.infoTagged(TAG, "verifyPurchase");
        // The verification result is not used here.
        app.billing2.PurchaseVerifier.verifyPurchases(purchases, new PurchaseListCallback() {
            @Override
            public void onListError(String source, String err) {

            }

            @Override
            public void onListLoaded(List<MTGPurchase> updatePurchases) {

            }
        });
    }

    public void start() {
        source.start(new VerifierUpdateListener(this));
    }
}
