/*
 * Handles a batch result: an integer response code and its purchase list.
 */
package purchase.callback;

import com.nordadex.purchases.purchase.data.MTGPurchase;

import java.util.List;

public interface PurchaseBatchHandler {
    void onBatchResult(int responseCode, List<MTGPurchase> purchases);
}
