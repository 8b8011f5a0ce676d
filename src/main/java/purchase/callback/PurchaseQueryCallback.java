/*
 * Receives queried purchases, or an integer error code when the query fails.
 */
package purchase.callback;

import com.nordadex.purchases.purchase.data.MTGPurchase;

import java.util.List;

public interface PurchaseQueryCallback {
    void onQueryError(int errorCode);
    void onPurchasesQueried(List<MTGPurchase> purchases);
}
