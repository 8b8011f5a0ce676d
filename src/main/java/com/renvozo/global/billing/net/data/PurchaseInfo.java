/*
 * Holds one purchase as plain mutable fields: product, payment status and type, start and expiry
 * times, grace period flag, acknowledgement, order id and auto-renew flag. Each field has a getter
 * and a setter. toString lists all nine fields.
 */
package com.renvozo.global.billing.net.data;

public class PurchaseInfo {

    private String productId;
    private int paymentStatus;
    private int paymentType;
    /**
     * The time fields are long, but their setters take int, so the widest value they can be set to
     * is 2,147,483,647.
     */
    private long startTimeMs;
    private long expireTimeMs;
    private boolean inGracePeriod;
    /**
     * Stored as an int rather than a boolean, unlike the other flags.
     */
    private int acknowledged;
    private String orderId;
    private boolean autoRenewing;

    public int getAcknowledged() {
        return acknowledged;
    }

    public long getExpireTimeMs() {
        return expireTimeMs;
    }

    public String getOrderId() {
        return orderId;
    }

    public int getPaymentStatus() {
        return paymentStatus;
    }

    public int getPaymentType() {
        return paymentType;
    }

    public String getProductId() {
        return productId;
    }

    public long getStartTimeMs() {
        return startTimeMs;
    }

    public boolean isAutoRenewing() {
        return autoRenewing;
    }

    public boolean isInGracePeriod() {
        return inGracePeriod;
    }

    public void setAcknowledged(int acknowledged) {
        this.acknowledged = acknowledged;
    }

    public void setAutoRenewing(boolean autoRenewing) {
        this.autoRenewing = autoRenewing;
    }

    /**
     * The int argument is widened to long on assignment, so a negative int stays negative.
     */
    public void setExpireTimeMs(int expireTimeMs) {
        this.expireTimeMs = expireTimeMs;
    }

    public void setInGracePeriod(boolean inGracePeriod) {
        this.inGracePeriod = inGracePeriod;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setPaymentStatus(int paymentStatus) {
        this.paymentStatus = paymentStatus;
    }

    public void setPaymentType(int paymentType) {
        this.paymentType = paymentType;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public void setStartTimeMs(int startTimeMs) {
        this.startTimeMs = startTimeMs;
    }

    /**
     * Single quotes wrap only the two String fields, so a null shows as 'null' inside quotes.
     */
    @Override
    public String toString() {
        return "PurchaseInfo{" +
                "productId='" + productId + '\'' +
                ", paymentStatus=" + paymentStatus +
                ", paymentType=" + paymentType +
                ", startTimeMs=" + startTimeMs +
                ", expireTimeMs=" + expireTimeMs +
                ", inGracePeriod=" + inGracePeriod +
                ", orderId='" + orderId + '\'' +
                ", acknowledged=" + acknowledged +
                ", autoRenewing=" + autoRenewing +
                '}';
    }
}
