/*
 * Collects purchase history in two chained client queries, "subs" then "inapp", and reports one
 * result to the handler saved by start. A failed subs query reports at once and stops the chain;
 * otherwise the inapp callback decides what to report. Either way the handler is cleared after its
 * single report.
 */
package restore;

import com.nordadex.purchases.purchase.data.MTGPurchase;

import app.billing2.BillingClientWrapper;
import purchase.callback.PurchaseBatchCallback;
import purchase.callback.PurchaseBatchHandler;
import app.billing.Logger;

import java.util.ArrayList;
import java.util.List;

public class HistoryPurchaseSource extends PurchaseSource {
    private static final String TAG = HistoryPurchaseSource.class.getSimpleName();

    /**
     * Nulled after the one report; notifyListener skips the call while it is null.
     */
    private PurchaseBatchHandler listener;


    public HistoryPurchaseSource(BillingClientWrapper client) {
        super(client);
    }

    private void notifyListener(int resultCode, List<MTGPurchase> mtgPurchaseList) {
        if (listener != null) {
            listener.onBatchResult(resultCode, mtgPurchaseList);
        }
    }

    private void clearListener() {
        listener = null;
    }

    @Override
    public void start(PurchaseBatchHandler handler) {
        this.listener = handler;
        querySubsHistory();
    }

    private void querySubsHistory() {
        Logger.infoTagged(TAG, "querySubsHistoryPurchase");
        client.queryPurchases("subs", new PurchaseBatchCallback() {
            @Override
            public void onBatchResult(int resultCode, List<MTGPurchase> purchases) {
                if (resultCode == 0) {
                    queryIapHistory(purchases);
                } else {
                    notifyListener(resultCode, purchases);
                    clearListener();
                }
            }
        });
    }

    private void queryIapHistory(final List<MTGPurchase> purchases) {
        Logger.infoTagged(TAG, "queryIAPHistoryPurchase");
        // Computed before the inapp query so its callback can tell whether the subs query returned
        // anything to merge.
        final boolean hasPurchases = purchases != null && purchases.size() > 0;
        client.queryPurchases("inapp", new PurchaseBatchCallback() {
            @Override
            public void onBatchResult(int resultCode, List<MTGPurchase> purchaseList) {
                // On success both lists are concatenated, subs first, and null or empty parts are
                // skipped; for example, two subs and one inapp purchase give a list of three.
                if (resultCode == 0) {
                    List<MTGPurchase> totalPurchases = new ArrayList<>();
                    if (hasPurchases) {
                        totalPurchases.addAll(purchases);
                    }
                    if (purchaseList != null && purchaseList.size() > 0) {
                        totalPurchases.addAll(purchaseList);
                    }
                    notifyListener(resultCode, totalPurchases);
                } else {
                    // On failure the subs list is passed when it is non-empty, otherwise the inapp
                    // list, with the failing code either way.
                    if (hasPurchases) {
                        notifyListener(resultCode, purchases);
                    } else {
                        notifyListener(resultCode, purchaseList);
                    }
                }
                clearListener();
            }
        });
    }

}
