/*
 * Carries the context of one queryProducts call: the manager, the requested ids, the caller's
 * callback and the product type. When the remote result arrives, it hands all of these back to
 * ProductManager.onQueryResult along with the response code, message and details.
 */
package app.product.query;

import app.product.query.callback.ProductListCallback;
import app.product.query.callback.ProductResultCallback;

import java.util.List;

/**
 * Listen remote query result
 */
public final class ProductQueryAdapter implements ProductResultCallback {

    private final ProductManager manager;

    private final List skuList;

    private final ProductListCallback callback;

    private final String productType;

    public ProductQueryAdapter(ProductManager manager, List skuList, ProductListCallback callback, String productType) {
        this.manager = manager;
        this.skuList = skuList;
        this.callback = callback;
        this.productType = productType;
    }

    @Override
    public final void onProductResult(int responseCode, String message, List skuDetails) {
        manager.onQueryResult(skuList, callback, productType, responseCode, message, skuDetails);
    }
}
