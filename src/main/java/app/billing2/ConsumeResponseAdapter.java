/*
 * Captures the purchase and the caller's callback for one consume request. When the billing
 * library reports the consume response, GoogleBillingManager.handleConsumeResult receives them
 * together with the BillingResult and the purchase token.
 */
package app.billing2;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeResponseListener;
import com.nordadex.purchases.purchase.data.MTGPurchase;

import purchase.callback.ErrorCodeCallback;

public final class ConsumeResponseAdapter implements ConsumeResponseListener {

    private final GoogleBillingManager billingManager;

    private final MTGPurchase purchase;

    private final ErrorCodeCallback callback;

    public ConsumeResponseAdapter(GoogleBillingManager billingManager, MTGPurchase purchase, ErrorCodeCallback callback) {
        this.billingManager = billingManager;
        this.purchase = purchase;
        this.callback = callback;
    }

    @Override
    public final void onConsumeResponse(BillingResult billingResult, String purchaseToken) {
        billingManager.handleConsumeResult(purchase, callback, billingResult, purchaseToken);
    }
}
