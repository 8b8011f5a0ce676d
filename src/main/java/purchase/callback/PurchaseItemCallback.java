/*
 * Delivers one loaded MTGPurchase, or an error as string code and description.
 */
package purchase.callback;

import com.nordadex.purchases.purchase.data.MTGPurchase;

public interface PurchaseItemCallback {
    void onItemError(String code, String desc);
    void onItemLoaded(MTGPurchase mtgPurchase);
}
