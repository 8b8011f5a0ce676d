/*
 * Adapts a RestoreManager.UpdateHandler to the PurchaseBatchHandler interface, passing each
 * batch's result code and list unchanged to onUpdate.
 */
package restore;

import com.nordadex.purchases.purchase.data.MTGPurchase;

import purchase.callback.PurchaseBatchHandler;

import java.util.List;

public final class ForwardingUpdateListener implements PurchaseBatchHandler {
    public final RestoreManager.UpdateHandler handler;

    public ForwardingUpdateListener(RestoreManager.UpdateHandler listener) {
        this.handler = listener;
    }

    @Override
    public final void onBatchResult(int resultCode, List<MTGPurchase> purchases) {
        handler.onUpdate(resultCode, purchases);
    }
}
