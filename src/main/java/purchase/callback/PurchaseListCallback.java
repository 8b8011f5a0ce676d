/*
 * Delivers a loaded list of MTGPurchase items, or an error with string code and description.
 */
package purchase.callback;

import com.nordadex.purchases.purchase.data.MTGPurchase;

import java.util.List;

public interface PurchaseListCallback {
    void onListError(String code, String desc);
    void onListLoaded(List<MTGPurchase> list);
}
