/*
 * Adapts a PurchaseVerifier to PurchaseBatchHandler, forwarding each batch's result code and list
 * unchanged to the verifier's onUpdate.
 */
package restore;

import com.nordadex.purchases.purchase.data.MTGPurchase;

import purchase.callback.PurchaseBatchHandler;

import java.util.List;

public final class VerifierUpdateListener implements PurchaseBatchHandler {
    public final PurchaseVerifier verifier;

    public VerifierUpdateListener(PurchaseVerifier verifier) {
        this.verifier = verifier;
    }

    @Override
    public final void onBatchResult(int resultCode, List<MTGPurchase> purchases) {
        verifier.onUpdate(resultCode, purchases);
    }
}
