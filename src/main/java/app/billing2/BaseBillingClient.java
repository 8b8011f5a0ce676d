/*
 * Abstract base for billing clients: it gets listener broadcasting from BillingObservable and
 * takes on both the ProductQuery and BillingClientWrapper contracts, while subclasses supply init.
 */
package app.billing2;

import android.content.Intent;

import app.product.query.ProductQuery;

public abstract class BaseBillingClient extends BillingObservable implements ProductQuery, BillingClientWrapper {

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public abstract void init();
}
