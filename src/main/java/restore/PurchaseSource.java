/*
 * Base for purchase fetchers, which share the billing client field and report a batch through
 * start's handler.
 */
package restore;

import app.billing2.BillingClientWrapper;
import purchase.callback.PurchaseBatchHandler;

public abstract class PurchaseSource {
    protected BillingClientWrapper client;

    public PurchaseSource(BillingClientWrapper client) {
        this.client = client;
    }

    public abstract void start(PurchaseBatchHandler handler);
}
