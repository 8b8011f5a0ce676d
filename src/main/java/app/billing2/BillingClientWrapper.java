/*
 * Declares the billing operations the purchase code needs beyond listener registration: starting a
 * purchase flow, handling activity results, refreshing and querying purchases by SKU type,
 * consuming, revoking and refunding a purchase, and creating a history source for restore. Results
 * come back through the purchase.callback interfaces passed in, not through return values.
 * PurchaseManager and the helpers it creates receive this interface rather than a concrete client.
 */
package app.billing2;

import android.app.Activity;
import android.content.Intent;

import com.nordadex.purchases.product.data.Product;
import com.nordadex.purchases.product.data.SubsPurchaseHolder;
import com.nordadex.purchases.purchase.data.MTGPurchase;

import purchase.callback.ErrorCodeCallback;
import purchase.callback.PurchaseBatchCallback;
import purchase.callback.PurchaseFailureCallback;
import purchase.callback.PurchaseFlowRegistry;
import restore.HistoryPurchaseSource;

public interface BillingClientWrapper extends PurchaseFlowRegistry {

    void launchPurchaseFlow(Activity activity, Product sku, SubsPurchaseHolder deviceSku);


    /**
     * BaseBillingClient leaves this empty, so results are ignored unless a subclass overrides
     * it.
     */
    void onActivityResult(int requestCode, int resultCode, Intent data);

    HistoryPurchaseSource createHistorySource();

    void revokePurchase(MTGPurchase purchaseData, PurchaseFailureCallback consumePurchaseCallback);

    void refreshPurchases();

    void refundPurchase(MTGPurchase purchase, PurchaseFailureCallback callback);

    void queryPurchases(String skuType, PurchaseBatchCallback restoreCallback);

    void consumeAsync(MTGPurchase purchase, ErrorCodeCallback callback);

}
