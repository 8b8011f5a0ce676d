/*
 * Drives a restore: it starts the history source, then either reports an error, reports an empty
 * success and clears the verifier cache, or sends the merged list to
 * PurchaseVerifier.verifyRestorePurchases with itself as the callback. The restoring flag blocks a
 * second start until a success or error resets it, and the latest callback passed to restore is
 * the one notified.
 */
package restore;

import com.nordadex.purchases.purchase.data.MTGPurchase;

import app.billing.Logger;
import app.billing2.BillingClientWrapper;
import app.billing2.PurchaseVerifier;
import purchase.callback.PurchaseBatchHandler;
import purchase.callback.PurchaseListCallback;
import purchase.callback.PurchaseQueryCallback;

import java.util.List;

/**
 * Restores history by querying subs and inapp, then verifying the combined list through
 * app.billing2.PurchaseVerifier.
 */
public class RestorePurchaseFlow implements PurchaseListCallback {
    private static final String TAG = RestorePurchaseFlow.class.getSimpleName();

    HistoryPurchaseSource historySource;

    private PurchaseQueryCallback callback;
    /**
     * True from the start of a restore until notifyError or notifySuccess runs; only those two
     * reset it.
     */
    private boolean restoring;

    public RestorePurchaseFlow(BillingClientWrapper client) {
        this.historySource = client.createHistorySource();
    }

    private boolean isRestoring() {
        return restoring;
    }

    private void setRestoring(boolean restoring) {
        this.restoring = restoring;
    }

    public void restore(PurchaseQueryCallback callback) {
        Logger.infoTagged(TAG, "restorePurchaseFlow");
        // Stored even when a restore is already running, so a repeat call redirects the pending
        // result to the newer callback instead of starting another query.
        this.callback = callback;
        if (!isRestoring()) {
            setRestoring(true);
            historySource.start(new PurchaseBatchHandler() {
                @Override
                public void onBatchResult(int resultCode, List<MTGPurchase> purchases) {

                    Logger.infoTagged(TAG, "onUpdatePurchaseListener resultCode = " + resultCode);

                    if (resultCode != 0) {
                        notifyError(resultCode);
                        return;
                    }

                    if (purchases == null || purchases.size() == 0) {
                        //查询成功，但是历史记录为0
                        Logger.warnTagged(TAG, "onUpdatePurchaseListener mtgPurchaseList is empty");
                        // Success is reported before the cache is cleared; the list passed may be
                        // null or empty.
                        notifySuccess(purchases);
                        PurchaseVerifier.clearCache();
                        return;
                    }

                    verifyHistory(purchases);
                }
            });
        }
    }

    private void verifyHistory(List<MTGPurchase> purchases) {
        Logger.infoTagged(TAG, "verifyHistoryPurchase");
        PurchaseVerifier.verifyRestorePurchases(purchases, this);
    }

    private void notifyError(int resultCode) {
        setRestoring(false);
        if (callback != null) {
            callback.onQueryError(resultCode);
        }
    }

    private void notifySuccess(List<MTGPurchase> mtgPurchases) {
        setRestoring(false);
        if (callback != null) {
            callback.onPurchasesQueried(mtgPurchases);
        }
    }

    @Override
    public void onListError(String source, String error) {
        Logger.errorTagged(TAG, "onVerifyFailed");
        // A verification failure carries no numeric code, so the fixed code 100 is reported
        // through onQueryError.
        notifyError(100);
    }

    @Override
    public void onListLoaded(List<MTGPurchase> list) {
        Logger.info("onVerifySuccess:" + list);
        notifySuccess(list);
    }
}
