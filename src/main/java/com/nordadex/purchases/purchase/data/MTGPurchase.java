/*
 * Holds one purchase record as a Serializable value: order and product ids, token, time, state,
 * renewal flag, account and profile ids, payment type and status. A record is created through
 * Builder or copied field by field, and reBuild then merges a PurchaseInfo into it. For payment
 * type 1, reBuild returns a SubsPurchase that copies the record and adds subscription data.
 * Equality and hashing depend only on orderId, so records with the same orderId count as one in
 * sets and maps whatever their other fields hold.
 */
package com.nordadex.purchases.purchase.data;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.nordadex.purchases.net.data.PurchaseInfo;

import java.io.Serializable;

public class MTGPurchase implements Serializable {

    /**
     * Fixed explicitly so that serialized instances stay readable; if this value changes,
     * deserializing previously stored objects fails with InvalidClassException.
     */
    private static final long serialVersionUID = -7429468125498430886L;

    protected int paymentType;
    /**
     * A unique order identifier for the transaction.
     */
    protected String orderId;

    /**
     * Represents a product sku.
     */
    protected String productId;
    /**
     * Represents the time the product was purchased.
     */
    protected long purchaseTime;
    /**
     * The token that identifies a purchase.
     */
    protected String purchaseToken;

    /**
     * The state of the purchase.
     */
    protected int purchaseState;
    /**
     * Whether the purchase is auto-renewing.
     */
    protected boolean autoRenewing;

    /**
     * The obfuscated account id.
     */
    protected String obfuscatedAccountId;

    /**
     * The obfuscated profile id.
     */
    protected String obfuscatedProfileId;

    /**
     * Represents the billing order identifier.
     */
    protected String awOrderId;

    /**
     * Status code.
     */
    protected int status;

    /**
     * Copies the builder's values into this record and keeps no reference to the builder.
     */
    public MTGPurchase(Builder builder) {
        paymentType = builder.paymentType;
        orderId = builder.orderId;
        productId = builder.productId;
        purchaseTime = builder.purchaseTime;
        purchaseToken = builder.purchaseToken;
        purchaseState = builder.purchaseState;
        autoRenewing = builder.autoRenewing;
        obfuscatedAccountId = builder.obfuscatedAccountId;
        obfuscatedProfileId = builder.obfuscatedProfileId;
        status = builder.status;
    }

    /**
     * Copy Constructor
     */
    public MTGPurchase(MTGPurchase src) {
        // Shallow copy: the strings are shared references, and they are immutable. SubsPurchase
        // relies on this constructor to carry the base fields over before it adds its own.
        paymentType = src.paymentType;
        orderId = src.orderId;
        productId = src.productId;
        purchaseTime = src.purchaseTime;
        purchaseToken = src.purchaseToken;
        purchaseState = src.purchaseState;
        autoRenewing = src.autoRenewing;
        obfuscatedAccountId = src.obfuscatedAccountId;
        obfuscatedProfileId = src.obfuscatedProfileId;
        awOrderId = src.awOrderId;
        status = src.status;
    }

    /**
     * Only orderId decides equality, compared with the null-tolerant TextUtils.equals, so two
     * records that both lack an orderId are equal. Because the check is instanceof, an MTGPurchase
     * and a SubsPurchase with the same orderId are equal in either direction.
     */
    @Override
    public boolean equals(@Nullable Object obj) {
        if (obj == null) {
            return false;
        }
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof MTGPurchase)) {
            return false;
        }
        MTGPurchase other = (MTGPurchase) obj;
        return TextUtils.equals(orderId, other.orderId);
    }

    public String getAwOrderId() {
        return awOrderId;
    }

    public String getObfuscatedAccountId() {
        return obfuscatedAccountId;
    }

    public String getObfuscatedProfileId() {
        return obfuscatedProfileId;
    }

    /**
     * A unique order identifier for the transaction.
     */
    public String getOrderId() {
        return orderId;
    }

    public int getPaymentType() {
        return paymentType;
    }

    /**
     * Represents a product sku.
     */
    public String getProductId() {
        return productId;
    }

    /**
     * The state of the purchase.
     */
    public int getPurchaseState() {
        return purchaseState;
    }

    /**
     * Represents the time the product was purchased.
     */
    public long getPurchaseTime() {
        return purchaseTime;
    }

    /**
     * The token that identifies a purchase.
     */
    public String getPurchaseToken() {
        return purchaseToken;
    }

    /**
     * Consistent with equals: only orderId is hashed, and null gives 0, so equal records fall into
     * the same bucket.
     */
    @Override
    public int hashCode() {
        return orderId == null ? 0 : orderId.hashCode();
    }

    /**
     * Whether the purchase is auto-renewing.
     */
    public boolean isAutoRenewing() {
        return autoRenewing;
    }

    /**
     * Mutates this record before any copy is made. Payment type and status are always taken from
     * info. Only a record whose orderId is null or empty also takes orderId and auto-renewal from
     * info and gets purchaseState 1; a record that already has an orderId keeps its own values for
     * those.
     */
    public MTGPurchase reBuild(PurchaseInfo info) {
        paymentType = info.getPaymentType();
        status = info.getStatus();
        if (TextUtils.isEmpty(orderId)) {
            orderId = info.getOrderId();
            autoRenewing = info.isAutoRenewing();
            purchaseState = 1;
        }

        // payment type 1 is a subscription
        if (paymentType != 1) {
            return this;
        } else {
            // The subscription copy takes its orderId from info even when this record already had
            // one, and it adds grace-period, trial and expiry data from info.
            return new SubsPurchase(this, info);
        }
    }

    public void setAutoRenewing(boolean autoRenewing) {
        this.autoRenewing = autoRenewing;
    }

    public void setAwOrderId(String awOrderId) {
        this.awOrderId = awOrderId;
    }

    public void setPaymentType(int paymentType) {
        this.paymentType = paymentType;
    }

    @Override
    public String toString() {
        return "MTGPurchase{" +
                "paymentType=" + paymentType +
                ", orderId='" + orderId + '\'' +
                ", productId='" + productId + '\'' +
                ", purchaseTime=" + purchaseTime +
                ", purchaseToken='" + purchaseToken + '\'' +
                ", purchaseState=" + purchaseState +
                ", autoRenewing=" + autoRenewing +
                ", obfuscatedAccountId='" + obfuscatedAccountId + '\'' +
                ", obfuscatedProfileId='" + obfuscatedProfileId + '\'' +
                ", awOrderId='" + awOrderId + '\'' +
                ", status=" + status +
                '}';
    }

    /**
     * Builder Pattern
     */
    public static class Builder {

        /**
         * Package-private so the MTGPurchase constructor can read them directly; any field that is
         * never set stays 0, null or false.
         */
        int paymentType;
        String orderId;
        String productId;
        long purchaseTime;
        String purchaseToken;
        int purchaseState;
        boolean autoRenewing;
        String obfuscatedProfileId;
        String obfuscatedAccountId;
        String awOrderId;
        int status;

        public Builder setAutoRenewing(boolean autoRenewing) {
            this.autoRenewing = autoRenewing;
            return this;
        }

        /**
         * Always returns a plain MTGPurchase whatever paymentType holds; reBuild is what produces
         * the subscription form.
         */
        public MTGPurchase build() {
            return new MTGPurchase(this);
        }

        public Builder setObfuscatedAccountId(String obfuscatedAccountId) {
            this.obfuscatedAccountId = obfuscatedAccountId;
            return this;
        }

        public Builder setObfuscatedProfileId(String obfuscatedProfileId) {
            this.obfuscatedProfileId = obfuscatedProfileId;
            return this;
        }

        public Builder setOrderId(String orderId) {
            this.orderId = orderId;
            return this;
        }

        public Builder setPaymentType(int type) {
            this.paymentType = type;
            return this;
        }

        public Builder setProductId(String productId) {
            this.productId = productId;
            return this;
        }

        public Builder setPurchaseState(int purchaseState) {
            this.purchaseState = purchaseState;
            return this;
        }

        public Builder setPurchaseTime(long purchaseTime) {
            this.purchaseTime = purchaseTime;
            return this;
        }

        public Builder setPurchaseToken(String purchaseToken) {
            this.purchaseToken = purchaseToken;
            return this;
        }

        public Builder setStatus(int status) {
            this.status = status;
            return this;
        }

        public Builder setAwOrderId(String awOrderId) {
            this.awOrderId = awOrderId;
            return this;
        }
    }
}
