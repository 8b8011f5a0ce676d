/*
 * Gson model of a subscription record, where each field is filled from the JSON key named in its
 * @SerializedName and has a getter and a setter. Times, the price and the IDs are kept as strings,
 * so callers must parse them before doing any arithmetic. cancelReason, paymentState and
 * autoRenewing are primitives, so a missing key leaves their initial values in place.
 */
package com.norsato.pomelo.filters.photo.ui.pro.o0;

import com.google.gson.annotations.SerializedName;

public class GoogleSubscriptionInfo {

    /**
     * These are plain int constants 0, 1 and 2; paymentState is a raw int and can hold values
     * outside them.
     */
    public static final int PAYMENT_PENDING = 0;
    public static final int PAYMENT_RECEIVED = 1;
    public static final int PAYMENT_FREE_TRIAL = 2;

    @SerializedName("kind")
    private String kind;
    @SerializedName("priceCurrencyCode")
    private String priceCurrencyCode;
    /**
     * Gson accepts either a JSON number or a string for this field and stores its text.
     */
    @SerializedName("priceAmountMicros")
    private String priceAmountMicros;
    @SerializedName("countryCode")
    private String countryCode;
    /**
     * Starts at -1 so that a record without this key can be told apart from one whose reason is 0.
     * Gson keeps this initial value because the class has an implicit no-argument constructor.
     */
    @SerializedName("cancelReason")
    private int cancelReason = -1;
    @SerializedName("expiryTimeMillis")
    private String expiryTimeMillis;
    /**
     * Stays false when the key is absent.
     */
    @SerializedName("autoRenewing")
    private boolean autoRenewing;
    @SerializedName("linkedPurchaseToken")
    private String linkedPurchaseToken;
    @SerializedName("startTimeMillis")
    private String startTimeMillis;
    @SerializedName("userCancellationTimeMillis")
    private String userCancellationTimeMillis;
    @SerializedName("orderId")
    private String orderId;
    /**
     * Stays 0 when the key is absent, which is the same value as PAYMENT_PENDING.
     */
    @SerializedName("paymentState")
    private int paymentState;

    public int getCancelReason() {
        return cancelReason;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public String getExpiryTimeMillis() {
        return expiryTimeMillis;
    }

    public String getKind() {
        return kind;
    }

    public String getLinkedPurchaseToken() {
        return linkedPurchaseToken;
    }

    public String getOrderId() {
        return orderId;
    }

    public int getPaymentState() {
        return paymentState;
    }

    public String getPriceAmountMicros() {
        return priceAmountMicros;
    }

    public String getPriceCurrencyCode() {
        return priceCurrencyCode;
    }

    public String getStartTimeMillis() {
        return startTimeMillis;
    }

    public String getUserCancellationTimeMillis() {
        return userCancellationTimeMillis;
    }

    public boolean isAutoRenewing() {
        return autoRenewing;
    }

    public void setAutoRenewing(boolean autoRenewing) {
        this.autoRenewing = autoRenewing;
    }

    public void setCancelReason(int cancelReason) {
        this.cancelReason = cancelReason;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public void setExpiryTimeMillis(String expiryTimeMillis) {
        this.expiryTimeMillis = expiryTimeMillis;
    }

    public void setKind(String kind) {
        this.kind = kind;
    }

    public void setLinkedPurchaseToken(String linkedPurchaseToken) {
        this.linkedPurchaseToken = linkedPurchaseToken;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setPaymentState(int paymentState) {
        this.paymentState = paymentState;
    }

    public void setPriceAmountMicros(String priceAmountMicros) {
        this.priceAmountMicros = priceAmountMicros;
    }

    public void setPriceCurrencyCode(String priceCurrencyCode) {
        this.priceCurrencyCode = priceCurrencyCode;
    }

    public void setStartTimeMillis(String startTimeMillis) {
        this.startTimeMillis = startTimeMillis;
    }

    public void setUserCancellationTimeMillis(String userCancellationTimeMillis) {
        this.userCancellationTimeMillis = userCancellationTimeMillis;
    }
}
