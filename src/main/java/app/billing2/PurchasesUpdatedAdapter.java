/*
 * Holds a PurchaseBatchCallback; when d is called with a BillingResult and a raw purchase list, it
 * passes all three to GoogleBillingManager.QueryPurchasesTask.callOnPurchasesUpdated.
 */
package app.billing2;

import java.util.List;

import purchase.callback.PurchaseBatchCallback;

import com.android.billingclient.api.BillingResult;

/**
 * wrapper for third object method
 */
public final class PurchasesUpdatedAdapter implements com.android.billingclient.api.q {

    private final PurchaseBatchCallback listener;

    public PurchasesUpdatedAdapter(PurchaseBatchCallback listener) {
        this.listener = listener;
    }

    @Override
    public final void d(BillingResult responseCode, List purchases) {
        GoogleBillingManager.QueryPurchasesTask.callOnPurchasesUpdated(listener, responseCode, purchases);
    }
}
