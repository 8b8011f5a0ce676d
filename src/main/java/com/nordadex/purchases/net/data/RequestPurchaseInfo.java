package com.nordadex.purchases.net.data;

/**
 * One entry of an encoded receipt. There are no getters; the fields are set only in the
 * constructor and read by Gson.
 */
public class RequestPurchaseInfo {

    private String productId;
    private String token;
    private int orderType;

    public RequestPurchaseInfo(String productId, String token, int orderType) {
        this.productId = productId;
        this.token = token;
        this.orderType = orderType;
    }
}
