/*
 * Contract for an asynchronous product-detail lookup that reports through ProductResultCallback;
 * it also extends PurchaseFlowRegistry.
 */
package app.product.query;

import purchase.callback.PurchaseFlowRegistry;
import app.product.query.callback.ProductResultCallback;

import java.util.List;

/**
 * 拉取商品详情接口
 */
public interface ProductQuery extends PurchaseFlowRegistry {

    void queryProductAsync(String productType, List<String> skuList, ProductResultCallback callback);

}
