/*
 * Receives a response code together with the list of purchases produced.
 */
package purchase.callback;

import com.nordadex.purchases.purchase.data.MTGPurchase;

import java.util.List;

public interface PurchaseBatchCallback {
    void onBatchResult(int responseCode, List<MTGPurchase> purchases);
}
