package app.product.query.callback;

import com.nordadex.purchases.product.data.Product;

import java.util.List;

/**
 * 业务层查询商品详情回调
 *
 */
public interface ProductListCallback {

    /**
     * 商品拉取成功
     */
    void onSuccess(List<Product> products);

    /**
     * 商品拉取失败
     */
    void onFailure(String error);
}
