/*
 * Read-side view of purchases: current and pending lists, lookup and existence checks by product
 * id, the current subscription, a refresh trigger, and registration of PurchasesUpdatedListener
 * observers.
 */
package app.billing2;

import com.nordadex.purchases.purchase.data.MTGPurchase;
import com.nordadex.purchases.purchase.data.SubsPurchase;

import java.util.List;

import purchase.callback.PurchasesUpdatedListener;

public interface PurchaseQuery {

    List<MTGPurchase> getPurchases();

    List<MTGPurchase> getPendingPurchases();

    void addListener(PurchasesUpdatedListener restoreCallback);

    void removeListener(PurchasesUpdatedListener restoreCallback);

    MTGPurchase findPurchase(String productId);

    void refresh();

    SubsPurchase getSubscription();

    boolean hasPurchase(String productId);
}
