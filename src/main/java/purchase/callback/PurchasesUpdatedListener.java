package purchase.callback;

import com.nordadex.purchases.purchase.data.MTGPurchase;

import java.util.List;

/**
 * Callback invoked with the updated purchase list.
 */
public interface PurchasesUpdatedListener {

    /**
     * Called once per dispatch with the same list for every listener.
     */
    void onPurchasesUpdated(List<MTGPurchase> purchaseUpdated);

}
