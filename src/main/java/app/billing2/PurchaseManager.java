/*
 * Front end for buying, consuming, acknowledging and restoring purchases over a
 * BillingClientWrapper. Purchase, consume and acknowledge calls go to a SubscriptionManager, and
 * history queries go to a RestorePurchaseFlow; both are created lazily on first use. The
 * PurchaseVerifier is made in the constructor and started when the billing client first reports
 * onFinished. The create methods are protected, so a subclass can supply other implementations.
 */
package app.billing2;

import android.app.Activity;

import com.nordadex.purchases.product.data.Product;
import com.nordadex.purchases.product.data.SubsPurchaseHolder;
import com.nordadex.purchases.purchase.data.MTGPurchase;

import purchase.callback.ErrorCodeCallback;
import purchase.callback.PurchaseFailureCallback;
import purchase.callback.PurchaseQueryCallback;
import purchase.callback.RestoreCallback;
import purchase.callback.TracedPurchaseFlowCallback;
import restore.PurchaseVerifier;
import restore.RestorePurchaseFlow;
import app.purchase.sdk.billing.manager.SubscriptionManager;

/**
 * 管理商品的购买，消耗/确认，恢复购买
 *
 */
public class PurchaseManager {

    private final BillingClientWrapper billing;

    private PurchaseVerifier purchaseVerifier;

    private RestorePurchaseFlow restoreFlow;

    private SubscriptionManager subscriptionManager;


    public PurchaseManager(BillingClientWrapper billing) {
        // Runs before the billing field is assigned, so the factory gets the argument. An override
        // also runs before the subclass's own field initializers.
        purchaseVerifier = createPurchaseVerifier(billing);

        this.billing = billing;
        // A one-shot listener: the first onFinished removes it and then calls startVerifier().
        // Removing inside the callback works because listeners are notified from a copy.
        billing.addListener(new TracedPurchaseFlowCallback() {
            @Override
            public void onFinished() {
                billing.removeListener(this);
                startVerifier();
            }
        });
    }

    /**
     * The first call builds the manager through createSubscriptionManager, and later calls reuse
     * the same instance.
     */
    private SubscriptionManager getSubscriptionManager() {
        if (subscriptionManager == null) {
            synchronized (SubscriptionManager.class) {
                if (subscriptionManager == null) {
                    subscriptionManager = createSubscriptionManager(billing);
                }
            }
        }
        return subscriptionManager;
    }


    private RestorePurchaseFlow getRestoreFlow() {
        if (restoreFlow == null) {
            synchronized (RestorePurchaseFlow.class) {
                if (restoreFlow == null) {
                    restoreFlow = createRestoreFlow(billing);
                }
            }
        }
        return restoreFlow;
    }


    public void consumePurchase(MTGPurchase purchase, ErrorCodeCallback callback) {
        getSubscriptionManager().consumePurchase(purchase, callback);
    }

    public void startVerifier() {
        purchaseVerifier.start();
    }

    /**
     * For a null product, storeCallback gets onRestoreError(106) and no flow starts, so
     * storeCallback must be non-null in that case.
     */
    public void launchPurchaseFlow(Activity activity, Product sd, SubsPurchaseHolder subsPurchaseHolder, RestoreCallback storeCallback) {
        if (sd == null) {
            storeCallback.onRestoreError(106);
            return;
        }
        getSubscriptionManager().launchPurchaseFlow(activity, sd, subsPurchaseHolder, storeCallback);
    }


    protected SubscriptionManager createSubscriptionManager(BillingClientWrapper billingClientWrapper) {
        return new SubscriptionManager(billingClientWrapper);
    }

    protected PurchaseVerifier createPurchaseVerifier(BillingClientWrapper billingClientWrapper) {

        return new PurchaseVerifier(billingClientWrapper);
    }

    protected RestorePurchaseFlow createRestoreFlow(BillingClientWrapper billingClientWrapper) {
        return new RestorePurchaseFlow(billingClientWrapper);
    }


    public void acknowledgePurchase(MTGPurchase purchase, PurchaseFailureCallback consumePurchaseCallback) {
        getSubscriptionManager().acknowledgePurchase(purchase, consumePurchaseCallback);
    }

    /**
     * Delegates to the restore flow, which is created on the first call through createRestoreFlow.
     */
    public void queryPurchaseHistory(final PurchaseQueryCallback restoreCallback) {
        getRestoreFlow().restore(restoreCallback);
    }

    public void unacknowledgePurchase(MTGPurchase purchase, final PurchaseFailureCallback consumePurchaseCallback) {
        getSubscriptionManager().unacknowledgePurchase(purchase, consumePurchaseCallback);
    }


}
