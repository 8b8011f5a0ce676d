/*
 * Requests product details through a ProductQuery and caches successful results by product id. It
 * reports each outcome to the caller and to EventTracker. queryProducts starts the remote query
 * with a ProductQueryAdapter, which routes the answer through onQueryResult to handleQueryResult.
 * Only successful results fill the cache that getProduct reads, and nothing is ever removed from
 * it.
 */
package app.product.query;

import android.text.TextUtils;

import app.billing.Logger;
import billing.analytics.EventTracker;
import app.product.query.callback.ProductListCallback;
import app.util.MainThread;

import com.nordadex.purchases.net.JsonResponseCallback;
import com.nordadex.purchases.net.PurchaseApi;
import com.nordadex.purchases.net.data.ProductPurchaseState;
import com.nordadex.purchases.product.data.Product;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 商品详情管理类
 * <p>
 * 包装远程query，以及操作的结果通知业务层（上报）
 *
 */
public class ProductManager {

    private static final String TAG = ProductManager.class.getSimpleName();

    private final ProductQuery remoteQuery;

    /**
     * Keyed by getProductId; a later result with the same id replaces the earlier Product.
     */
    private Map<String, Product> products = new HashMap<>();

    public ProductManager(ProductQuery remoteQuery) {
        this.remoteQuery = remoteQuery;
    }


    private void handleQueryResult(List skuList, ProductListCallback callback, String productType,
                                   int responseCode, String debugMessage, List skuDetails) {
        // Any nonzero code is a failure: for code 3, the failure is tracked with debugMessage and
        // onFailure("3") is called. Failure callbacks run on the calling thread, while success is
        // posted to the main thread.
        if (responseCode != 0) {
            Map<String, Object> params = new HashMap<>();
            params.put("ids", skuList);
            EventTracker.getInstance().trackEventWithParams("requestProduct", "requestFailed", null, debugMessage, params);
            Logger.errorTagged(TAG, "ResponseCode = " + responseCode + " msg = " + debugMessage);
            if (callback != null) {
                callback.onFailure(responseCode + "");
            }
            return;
        }
        Logger.infoTagged(TAG, "query Product successful - " + productType);
        if (skuDetails != null) {
            EventTracker.getInstance().trackEvent("requestProduct", "requestSuccess");
            Logger.debugTagged(TAG, "query success skuList - " + skuList.toString());
            // skuDetails is treated as a list of Product; each one is cached before the caller is
            // told of success.
            for (Product product : (List<Product>) skuDetails) {
                products.put(product.getProductId(), product);
            }
        } else {
            // A zero code with null details is tracked as a failure and sent to onFailure.
            Map<String, Object> params = new HashMap<>();
            params.put("ids", skuList);
            EventTracker.getInstance().trackEventWithParams("requestProduct", "requestFailed", null, "sku illegal", params);
            if (callback != null) {
                callback.onFailure("sku illegal");
            }
            return;
        }
        if (callback != null) {
            MainThread.runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    callback.onSuccess(skuDetails);
                }
            });
        }
    }


    public Product getProduct(String skuId) {
        // A null or empty id returns null without a map lookup.
        if (TextUtils.isEmpty(skuId)) {
            return null;
        }
        // 从内存中获取
        return products.get(skuId);
    }



    /**
     * Goes straight to PurchaseApi and does not read or change the product cache.
     */
    public void queryPurchaseState(String productId, JsonResponseCallback<ProductPurchaseState> callback) {
        PurchaseApi.queryPurchaseHistory(productId, callback);
    }

    public void onQueryResult(List skuList, ProductListCallback callback, String productType, int responseCode,
                              String debugMessage, List skuDetails) {
        handleQueryResult(skuList, callback, productType, responseCode, debugMessage, skuDetails);
    }

    /**
     * skuList must be non-null, because its toString is logged before the query starts.
     */
    public void queryProducts(String productType, List<String> skuList, ProductListCallback callback) {
        Logger.debugTagged(TAG, "query skuList - " + skuList.toString());
        EventTracker.getInstance().trackEvent("requestProduct", "requestStart");
        remoteQuery.queryProductAsync(productType, skuList, new ProductQueryAdapter(this, skuList, callback, productType));
    }

}
