package app.product.query.callback;

import com.nordadex.purchases.product.data.Product;

import java.util.List;

/**
 * 支付商品详情拉取结果
 *
 */
public interface ProductResultCallback {

    /**
     * 商品详情拉取结果
     */
    void onProductResult(int responseCode, String message, List<Product> products);

}
