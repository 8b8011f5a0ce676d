/*
 * Storage contract for MTGPurchase records. It covers stored and pending lists, membership and
 * acknowledgement checks, and lookup by product id and order. It also covers bulk add, update,
 * remove and clear, plus an initialize and release pair.
 */
package app.billing2;

import com.nordadex.purchases.purchase.data.MTGPurchase;

import java.util.List;

public interface PurchaseStore {


    List<MTGPurchase> getPurchases();

    List<MTGPurchase> getPendingPurchases();

    boolean containsPurchase(MTGPurchase purchase);

    void clear();

    MTGPurchase findPurchase(String productId, String productOrder);

    void addPurchases(List<MTGPurchase> purchaseList);

    void initialize();

    void release();

    boolean isAcknowledged(MTGPurchase purchase);

    boolean containsAll(List<MTGPurchase> purchases);

    void updatePurchases(List<MTGPurchase> purchasesList, boolean inApp);

    void removePurchases(List<MTGPurchase> purchases);
}
