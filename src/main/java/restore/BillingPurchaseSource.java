/*
 * Fetches the client's current purchases by registering a one-shot callback on the shared client
 * and then calling refreshPurchases. The callback detaches itself on a nonzero error or on any
 * purchases result, and passes that outcome to start's handler.
 */
package restore;

import com.nordadex.purchases.purchase.data.MTGPurchase;

import app.billing.Logger;
import app.billing2.BillingClientWrapper;
import purchase.callback.PurchaseBatchHandler;
import purchase.callback.PurchaseFlowCallback;

import java.util.List;

public class BillingPurchaseSource extends PurchaseSource {
    private final static String TAG = BillingPurchaseSource.class.getSimpleName();

    public BillingPurchaseSource(BillingClientWrapper client) {
        super(client);
    }

    @Override
    public void start(PurchaseBatchHandler handler) {
        // Registering first means a result delivered while refreshPurchases is running still
        // reaches this listener.
        client.addListener(new PurchaseFlowCallback() {
            @Override
            public void onError(int resultCode) {
                // Code 0 is ignored, and the listener stays attached until onPurchasesResult
                // arrives.
                if (resultCode != 0) {
                    client.removeListener(this);
                    handler.onBatchResult(resultCode, null);
                }
            }

            @Override
            public void onFinished() {

            }

            @Override
            public void onPurchasesResult(int resultCode, List<MTGPurchase> mtgPurchaseList) {
                if (resultCode == 0) {
                    Logger.infoTagged(TAG, "onPurchasesUpdated resultCode = " + resultCode);
                } else {
                    Logger.errorTagged(TAG, "onPurchasesUpdated resultCode = " + resultCode);
                }
                client.removeListener(this);
                handler.onBatchResult(resultCode, mtgPurchaseList);
            }
        });
        client.refreshPurchases();
    }
}
