/*
 * Pairs a product id with a token, both fixed at construction, with no getters or setters.
 */
package com.renvozo.global.billing.net.data;

public class RequestPurchaseInfo {

    private String productId;
    private String token;

    public RequestPurchaseInfo(String productId, String token) {
        this.productId = productId;
        this.token = token;
    }
}
