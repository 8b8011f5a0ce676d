/*
 * Restore progress: per-item success or failure, an integer error code, and a final success flag.
 */
package purchase.callback;

import com.nordadex.purchases.purchase.data.MTGPurchase;

public interface RestoreCallback {
    void onRestoreFinished(boolean success);

    void onRestoreError(int code);

    void onItemRestored(MTGPurchase mtgPurchase);

    void onItemFailed(MTGPurchase mtgPurchase);
}
