/*
 * Wraps the billing SDK in a lazily created singleton. init configures the SDK from
 * ApplicationConfig values and registers a listener that republishes purchase updates through
 * purchasesLiveData, which callers reach through getPurchasesLiveData. queryPurchase restores past
 * purchases, verifies those that match a product ID, and reports through PurchaseCallback using
 * the numeric error codes 4, 6 and 8. The other methods pass purchase launches, product queries
 * and restore requests straight on to PurchaseManager.
 */
package com.norsato.pomelo.filters.photo.ui.pro.o0;

import android.app.Activity;
import android.text.TextUtils;

import androidx.lifecycle.MutableLiveData;

import com.norsato.pomelo.filters.photo.store.ApplicationConfig;
import com.norsato.pomelo.filters.photo.store.ConfigManager;
import com.renvozo.library.application.BaseApplication;
import com.renvozo.library.util.Debug.Debug;
import com.nordadex.purchases.product.data.Product;
import com.nordadex.purchases.purchase.data.MTGPurchase;

import app.billing.BillingSdk;
import app.billing.Logger;
import app.billing.PurchaseManager;
import app.product.query.callback.ProductListCallback;
import app.billing2.PurchaseFacade;
import purchase.callback.ErrorCodeCallback;
import purchase.callback.PurchaseQueryCallback;
import purchase.callback.PurchasesUpdatedListener;
import purchase.callback.RestoreCallback;
import purchase.callback.TracedPurchaseFlowCallback;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BillingManager {

    /**
     * Maps product IDs to Product objects, and purchaseProduct reads from it.
     */
    private Map<String, Product> productMap = new HashMap<>(8);

    /**
     * Holds the lists posted by the listener that init registers, so it has no value until init
     * has run and an update has arrived.
     */
    private MutableLiveData<List<MTGPurchase>> purchasesLiveData = new MutableLiveData<>();

    private static BillingManager instance = null;

    private BillingManager() {
    }

    /**
     * The outer null test skips the lock once the instance exists. The inner test, done while
     * holding the lock, stops two threads that both saw null from each creating an instance.
     */
    public static BillingManager getInstance() {
        if (instance == null) {
            synchronized (BillingManager.class) {
                if (instance == null) {
                    instance = new BillingManager();
                }
            }
        }
        return instance;
    }

    /**
     * A null or empty pkgId fails at once with error 4. Otherwise the restore either fails with
     * its own code, fails with error 6 when nothing was restored, or goes on to
     * consumeMatchingPurchases.
     */
    public void queryPurchase(final String pkgId, final PurchaseCallback<Integer> callback) {
        if (TextUtils.isEmpty(pkgId)) {
            callback.onError(4, null);//	参数有误
            return;
        }

        PurchaseManager.getInstance().restorePurchases(new PurchaseQueryCallback() {

            @Override
            public void onPurchasesQueried(List<MTGPurchase> purchases) {
                // Null and empty lists both end here with error 6, before any matching is tried.
                if (purchases == null || purchases.size() == 0) {
                    callback.onError(6, null);//无满足条件的已购买项，请重新查询
                    return;
                }
                consumeMatchingPurchases(pkgId, purchases, callback);
            }

            @Override
            public void onQueryError(int errorCode) {
                callback.onError(errorCode, null);
            }
        });
    }

    /**
     * Verifies every purchase whose payment type is 2 and whose product ID equals pkgId, and each
     * verification reports to callback on its own, so two matches can give two results. Error 8 is
     * sent only when nothing matched, for example when all three restored purchases have other
     * product IDs.
     */
    private void consumeMatchingPurchases(String pkgId, List<MTGPurchase> purchases, PurchaseCallback<Integer> callback) {
        boolean hasMatching = false;
        for (MTGPurchase purchase : purchases) {
            if (purchase.getPaymentType() == 2 &&
                    purchase.getProductId().equals(pkgId)) {
                hasMatching = true;
                ErrorCodeCallback errorCodeCallback = new ErrorCodeCallback() {
                    @Override
                    public void onErrorCode(int i) {
                        // A verification code of 0 becomes onSuccess(0); any other code is
                        // reported as error 6 and the original code is lost.
                        if (i == 0) {
                            callback.onSuccess(0);
                        } else {
                            callback.onError(6, null);//验证失败，请重新尝试
                        }
                    }
                };
                PurchaseManager.getInstance().verifyPurchase(purchase, errorCodeCallback);
            }
        }

        // This is checked after the loop so the error is sent once, not once for every purchase
        // that did not match.
        if (!hasMatching) {
            callback.onError(8, null);//无法匹配查询到的购买项，请重新查询)
        }
    }


    public MutableLiveData<List<MTGPurchase>> getPurchasesLiveData() {
        return this.purchasesLiveData;
    }

    /**
     * 初始化
     */
    public void init() {
        Logger.enabled = true;
        PurchaseFacade.getReader().addListener(new PurchasesUpdatedListener() {
            @Override
            public void onPurchasesUpdated(List<MTGPurchase> purchases) {
                Debug.log("ProViewModel", "onUpdateOrders");
                // postValue lets this listener run on any thread; LiveData delivers on the main
                // thread and keeps only the last list if several are posted before delivery.
                purchasesLiveData.postValue(purchases);
            }
        });

        String gid = ConfigManager.getConfig(ApplicationConfig.class).getString("OVERSEA_GID");
        Debug.print("GIDInfo", "订阅中台获取的GID = " + gid);
        BillingSdk
                .builder(BaseApplication.getApplication(),
                        "YOUR_APP_ID",
                        "YOUR_APP_KEY")
                .setGid(gid)
                .setSecretKey("YOUR_SECRET_KEY")
                .setFirebaseId(ConfigManager.getConfig(ApplicationConfig.class).getString("FIREBASE_ID"))
                .setAppsFlyerId(ConfigManager.getConfig(ApplicationConfig.class).getString("APPSFLYER_ID"))
                .setAdId(ConfigManager.getConfig(ApplicationConfig.class).getString("AD_ID"))
                .setCallback(new TracedPurchaseFlowCallback() {
                    @Override
                    public void onError(int code) {
                        // Only logs the code the SDK reports; nothing here retries or records the
                        // result.
                        Logger.info("初始化的结果：" + code);
                    }
                })
                .init();
    }

    /**
     * 购买
     */
    public void launchPurchase(Activity activity, Product productDetails, RestoreCallback callback) {
        // Passes the call straight to PurchaseManager, and the caller's callback receives the
        // outcome.
        PurchaseManager.getInstance().launchPurchase(activity, productDetails, callback);
    }

    public void purchaseProduct(Activity activity, String productId) {
        // If productMap has no entry for this ID the lookup yields null, which is passed on to
        // launchPurchase as it is.
        Product product = productMap.get(productId);
        // Every outcome is only logged, so the caller of purchaseProduct gets no result back.
        RestoreCallback restoreCallback = new RestoreCallback() {
            @Override
            public void onItemRestored(MTGPurchase mtgPurchase) {
                Logger.info("购买成功");
            }

            @Override
            public void onItemFailed(MTGPurchase mtgPurchase) {
                Logger.info("购买失败，已经拥有");
            }

            @Override
            public void onRestoreError(int i) {
                Logger.info("购买失败，code：" + i);
            }

            @Override
            public void onRestoreFinished(boolean b) {

            }
        };
        PurchaseManager.getInstance().launchPurchase(activity, product, restoreCallback);
    }

    /**
     * 查询商品详情
     */
    public void querySkuDetails(String productId, List<String> skuList, ProductListCallback skuDetailsCallback) {
        // Passes the call straight to PurchaseManager, and the results reach skuDetailsCallback.
        PurchaseManager.getInstance().queryProducts(productId, skuList, skuDetailsCallback);
    }

    public void addConnectionListener(PurchaseQueryCallback queryCallback) {
        // Starts the same restore query that queryPurchase uses, but hands its results directly to
        // queryCallback without matching or verification.
        PurchaseManager.getInstance().restorePurchases(queryCallback);
    }
}
