package app.purchase.sdk.billing.manager;

import android.app.Activity;
import android.text.TextUtils;

import com.nordadex.purchases.net.JsonResponseCallback;
import com.nordadex.purchases.net.PurchaseApi;
import com.nordadex.purchases.net.data.AWOrderInfo;
import com.nordadex.purchases.product.data.Product;
import com.nordadex.purchases.product.data.SubsPurchaseHolder;
import com.nordadex.purchases.purchase.data.MTGPurchase;

import java.util.List;

import app.billing.Logger;
import app.billing2.BillingClientWrapper;
import app.billing2.PurchaseVerifier;
import billing.analytics.EventNames;
import billing.analytics.EventTracker;
import purchase.callback.ErrorCodeCallback;
import purchase.callback.PurchaseFailureCallback;
import purchase.callback.PurchaseFlowCallback;
import purchase.callback.PurchaseListCallback;
import purchase.callback.RestoreCallback;

/**
 * Buys a product: creates the order on the server (POST /v1/order, whose transaction id goes
 * with the purchase), launches the billing flow, and has the server verify the receipt of the
 * purchase that comes back (PurchaseVerifier, which also stores a verified purchase). The caller
 * hears onItemRestored and onRestoreFinished(true) for a verified purchase; onItemFailed and
 * onRestoreFinished(false) when the server doesn't confirm it or the item is already owned; and
 * onRestoreError with the billing code when the flow ends without a purchase (the user cancelled,
 * the product is unknown, ...), or 100 when verification fails.
 */
public class SubscriptionManager {

    private static final String TAG = SubscriptionManager.class.getSimpleName();

    private static final int ITEM_ALREADY_OWNED = 7;
    private static final int VERIFY_FAILED = 100;

    private final BillingClientWrapper billing;

    public SubscriptionManager(BillingClientWrapper billing) {
        this.billing = billing;
    }

    public void launchPurchaseFlow(final Activity activity, final Product product, final SubsPurchaseHolder holder,
                                   final RestoreCallback callback) {
        Logger.infoTagged(TAG, "launchPurchaseFlow " + product.getProductId());
        EventTracker.getInstance().trackEventWithIds(EventNames.PURCHASE, EventNames.PURCHASE_START,
                product.getProductId(), null, null);
        PurchaseApi.createOrder(product, new JsonResponseCallback<AWOrderInfo>() {
            @Override
            public void onResult(AWOrderInfo order) {
                product.awTranId = order.awTransId;
                launch(activity, product, holder, callback);
            }

            @Override
            public void onMessage(String code, String message) {
                // Without an order the flow still runs; the purchase then carries no transaction id.
                Logger.errorTagged(TAG, "createOrder failed, code = " + code + ", msg = " + message);
                launch(activity, product, holder, callback);
            }
        });
    }

    private void launch(Activity activity, final Product product, SubsPurchaseHolder holder, final RestoreCallback callback) {
        billing.addListener(new PurchaseFlowCallback() {
            @Override
            public void onFinished() {
            }

            @Override
            public void onError(int code) {
                // Setup results reach every listener; only a failed setup ends this purchase.
                if (code != 0) {
                    billing.removeListener(this);
                    callback.onRestoreError(code);
                }
            }

            @Override
            public void onPurchasesResult(int code, List<MTGPurchase> purchases) {
                billing.removeListener(this);
                onPurchaseResult(product, code, purchases, callback);
            }
        });
        billing.launchPurchaseFlow(activity, product, holder);
    }

    private void onPurchaseResult(Product product, int code, List<MTGPurchase> purchases, final RestoreCallback callback) {
        MTGPurchase bought = null;
        if (code == 0 && purchases != null) {
            for (MTGPurchase purchase : purchases) {
                if (TextUtils.equals(purchase.getProductId(), product.getProductId())) {
                    bought = purchase;
                }
            }
        }
        if (bought == null) {
            Logger.warnTagged(TAG, "purchase ended without a purchase, code = " + code);
            if (code == ITEM_ALREADY_OWNED) {
                callback.onItemFailed(null);
                callback.onRestoreFinished(false);
            } else {
                EventTracker.getInstance().trackEventWithIds(EventNames.PURCHASE, EventNames.PURCHASE_FAILED,
                        product.getProductId(), null, "code:" + code);
                callback.onRestoreError(code == 0 ? VERIFY_FAILED : code);
            }
            return;
        }
        final MTGPurchase purchase = bought;
        purchase.setAwOrderId(product.awTranId);
        PurchaseVerifier.verifyPurchase(purchase, product, new PurchaseListCallback() {
            @Override
            public void onListError(String code, String desc) {
                Logger.errorTagged(TAG, "verifyPurchase failed, code = " + code + ", msg = " + desc);
                callback.onRestoreError(VERIFY_FAILED);
            }

            @Override
            public void onListLoaded(List<MTGPurchase> verified) {
                if (verified == null || verified.isEmpty()) {
                    callback.onItemFailed(purchase);
                    callback.onRestoreFinished(false);
                    return;
                }
                for (MTGPurchase item : verified) {
                    callback.onItemRestored(item);
                }
                callback.onRestoreFinished(true);
            }
        });
    }

    /** Consumes the purchase with the billing service; the callback gets the billing code. */
    public void consumePurchase(MTGPurchase purchase, ErrorCodeCallback callback) {
        billing.consumeAsync(purchase, callback);
    }

    /** Reports the purchase refunded to the server (/v1/order/android/refund). */
    public void acknowledgePurchase(MTGPurchase purchase, PurchaseFailureCallback callback) {
        billing.refundPurchase(purchase, callback);
    }

    /** Reports the purchase revoked to the server (/v1/order/android/revoke) and drops it. */
    public void unacknowledgePurchase(MTGPurchase purchase, PurchaseFailureCallback callback) {
        billing.revokePurchase(purchase, callback);
    }
}
