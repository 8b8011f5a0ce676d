/*
 * Process-wide entry point for purchase work. It hands each call to a billing2 PurchaseManager, a
 * ProductManager and an EntitlementManager. These three are built in setUp, which runs only after
 * initialize has posted an InitTask to the main thread and that task has called init. Before that
 * they are null. Some methods check for this and quietly do nothing. queryPurchaseState,
 * getStateStore, registerListener, acknowledgePurchase and consumePurchase need setUp to have run
 * first. The implementation and the product cache share one billing client from BillingFactory.
 */
package app.billing;

import android.app.Activity;
import android.content.Context;

import purchase.entitlement.EntitlementManager;
import purchase.entitlement.callback.EntitlementCallback;
import purchase.entitlement.model.EntitlementInfo;
import app.product.query.ProductManager;
import app.product.query.callback.ProductListCallback;
import app.billing2.BaseBillingClient;
import app.billing2.BillingFactory;
import app.billing2.PurchaseFacade;
import purchase.callback.ErrorCodeCallback;
import purchase.callback.PurchaseFailureCallback;
import purchase.callback.PurchaseQueryCallback;
import purchase.callback.RestoreCallback;
import purchase.callback.TracedPurchaseFlowCallback;
import app.util.MainThread;

import com.nordadex.purchases.net.JsonResponseCallback;
import com.nordadex.purchases.net.PurchaseContext;
import com.nordadex.purchases.net.data.ProductPurchaseState;
import com.nordadex.purchases.product.data.Product;
import com.nordadex.purchases.product.data.SubsPurchaseHolder;
import com.nordadex.purchases.purchase.data.MTGPurchase;

import java.util.List;

public class PurchaseManager {
    public static final String TAG = PurchaseManager.class.getSimpleName();
    private app.billing2.PurchaseManager impl;
    private ProductManager productCache;
    private EntitlementManager stateStore;
    private static PurchaseManager instance;

    private PurchaseManager() {
    }

    /**
     * Creates the single instance lazily on the first call; later calls return the same object.
     */
    public static PurchaseManager getInstance() {
        if (instance == null) {
            synchronized (PurchaseManager.class) {
                instance = new PurchaseManager();
            }
        }
        return instance;
    }

    /**
     * The listener is added before billingManager.init, so it is in place before the client
     * starts. A null config just means no listener is added. Calling this again builds a new
     * client and replaces all three helpers.
     */
    private void setUp(Context context, TracedPurchaseFlowCallback config) {
        BaseBillingClient billingManager = BillingFactory.create(context);

        if (config != null) {
            billingManager.addListener(config);
        }

        impl = new app.billing2.PurchaseManager(billingManager);
        productCache = new ProductManager(billingManager);
        billingManager.init();
        stateStore = new EntitlementManager();
    }

    /**
     * Forwards to impl.consumePurchase. If setup has not run yet, nothing happens and the callback
     * is never called.
     */
    public void verifyPurchase(MTGPurchase purchaseRecord, ErrorCodeCallback callback) {
        if (!BillingSdk.isReady()) {
            callback.onErrorCode(103);
            return;
        }

        if (impl != null) {
            impl.consumePurchase(purchaseRecord, callback);
        }
    }

    public void clearUser() {
        // Stores an empty string, not null. Code that reads the user id later, such as
        // ConfigApi.manualUnlock, then sends an empty gid.
        PurchaseContext.getInstance().setUserId("");
    }

    /**
     * Returns null until setup has created the product cache; after that, lookups go through
     * ProductManager.
     */
    public Product getProduct(String productId) {
        if (productCache == null) {
            return null;
        }
        return productCache.getProduct(productId);
    }

    /**
     * No null check here, so calling this before setup throws NullPointerException.
     */
    public void queryPurchaseState(String productId, JsonResponseCallback<ProductPurchaseState> callback) {
        productCache.queryPurchaseState(productId, callback);
    }

    public void queryProducts(String path, List<String> list, ProductListCallback callback) {
        if (productCache != null) {
            productCache.queryProducts(path, list, callback);
        }
    }

    /**
     * Also needs setup first: stateStore is null until setUp runs.
     */
    public EntitlementInfo getStateStore() {
        return stateStore.getEntitlement();
    }

    public void registerListener(EntitlementCallback callback) {
        stateStore.requestEntitlement(callback);
    }

    /**
     * The application context is passed on instead of the caller's context, so the posted task
     * does not keep an Activity alive. Setup happens inside the posted task, not in this call.
     */
    public void initialize(final Context context, TracedPurchaseFlowCallback config) {
        Logger.infoTagged(TAG, "init");
        final Context appContext = context.getApplicationContext();
        MainThread.runOnMainThread(new InitTask(this, appContext, config));
    }

    public void init(Context appContext, TracedPurchaseFlowCallback config) {
        setUp(appContext, config);
    }

    public void launchPurchaseWithOption(Activity activity, Product product, SubsPurchaseHolder purchaseHolder, RestoreCallback restoreCallback) {
        if (!BillingSdk.isReady()) {
            restoreCallback.onRestoreError(103);
            return;
        }

        if (impl != null) {
            impl.launchPurchaseFlow(activity, product, purchaseHolder, restoreCallback);
        }
    }

    /**
     * Same as launchPurchaseWithOption with no subscription holder, which is passed as null.
     */
    public void launchPurchase(Activity activity, Product product, RestoreCallback restoreCallback) {
        if (!BillingSdk.isReady()) {
            restoreCallback.onRestoreError(103);
            return;
        }

        if (impl != null) {
            impl.launchPurchaseFlow(activity, product, null, restoreCallback);
        }
    }

    /**
     * Looks up the purchase by order id in the shared reader. If the id is unknown, nothing
     * happens and the callback is not called. impl is used without a null check, so setup must
     * have run.
     */
    public void acknowledgePurchase(String orderId, PurchaseFailureCallback callback) {
        MTGPurchase purchase = PurchaseFacade.getReader().findPurchase(orderId);

        if (purchase != null)
            impl.acknowledgePurchase(purchase, callback);
    }

    public void restorePurchases(PurchaseQueryCallback callback) {
        if (!BillingSdk.isReady()) {
            callback.onQueryError(103);
            return;
        }

        if (impl != null) {
            impl.queryPurchaseHistory(callback);
        }
    }

    /**
     * Finds the purchase the same way as acknowledgePurchase but forwards to
     * impl.unacknowledgePurchase. An unknown order id is ignored without calling the callback.
     */
    public void consumePurchase(String orderId, PurchaseFailureCallback callback) {
        MTGPurchase purchase = PurchaseFacade.getReader().findPurchase(orderId);

        if (purchase != null)
            impl.unacknowledgePurchase(purchase, callback);
    }
}
