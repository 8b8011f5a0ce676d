/*
 * Holds one paid or restored order, created through the nested Builder or copied by the copy
 * constructor, and treated as equal to another purchase when both have the same order id. reBuild
 * merges server-side PurchaseInfo into the object and, for payment type 1, returns a new
 * SubsPurchase copy instead of the object itself. Callers must therefore keep reBuild's return
 * value. Instances are Serializable so they can be stored or passed as a whole.
 */
package com.renvozo.global.billing.purchase.data;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.renvozo.global.billing.net.data.PurchaseInfo;

import java.io.Serializable;

/**
 * 用户成功支付或恢复历史订单的商品信息
 *
 */
public class MTGPurchase implements Serializable {
    /**
     * Explicit serial version id; changing it makes previously serialized instances fail to
     * deserialize.
     */
    private static final long serialVersionUID = -7429468125498430886L;

    protected int paymentType;
    protected String orderId;
    protected String productId;
    protected long purchaseTime;
    protected String purchaseToken;
    protected int purchaseState;
    protected boolean autoRenewing;

    /**
     * Copies every Builder field as-is, so any setter that was never called leaves the Java
     * default (0, null or false).
     */
    public MTGPurchase(Builder builder) {
        this.paymentType = builder.paymentType;
        this.orderId = builder.orderId;
        this.productId = builder.productId;
        this.purchaseTime = builder.purchaseTime;
        this.purchaseToken = builder.purchaseToken;
        this.purchaseState = builder.purchaseState;
        this.autoRenewing = builder.autoRenewing;
    }

    @Override
    public boolean equals(@Nullable Object obj) {
        if (obj == null) {
            return false;
        }
        if (this == obj) {
            return true;
        }
        if (obj instanceof MTGPurchase) {
            MTGPurchase other = (MTGPurchase) obj;
            // Identity depends only on orderId; TextUtils.equals treats two null ids as equal, so
            // any two purchases without an order id compare equal.
            return TextUtils.equals(this.orderId, other.orderId);
        }
        return false;
    }

    public String getOrderId() {
        return orderId;
    }

    public int getPaymentType() {
        return paymentType;
    }

    public String getProductId() {
        return productId;
    }

    public int getPurchaseState() {
        return purchaseState;
    }

    public long getPurchaseTime() {
        return purchaseTime;
    }

    public String getPurchaseToken() {
        return purchaseToken;
    }

    @Override
    public int hashCode() {
        // Matches equals: a null orderId hashes to 0, so purchases that compare equal also share a
        // hash code.
        return orderId == null ? 0 : orderId.hashCode();
    }

    public boolean isAutoRenewing() {
        return autoRenewing;
    }

    /**
     * 记录服务端的数据
     *
     * @param info 服务端返回的用户订阅信息
     */
    public MTGPurchase reBuild(PurchaseInfo info) {
        // Payment type is always overwritten from the server, even when the local purchase already
        // has an order id.
        this.paymentType = info.getPaymentType();
        // Server values fill in only when the local order id is null or empty; purchaseState is
        // then forced to 1, and any existing local order id, auto-renew flag and state are kept.
        if (TextUtils.isEmpty(this.orderId)) {
            this.orderId = info.getOrderId();
            this.autoRenewing = info.isAutoRenewing();
            this.purchaseState = 1;
        }

        // payment type 1 is a subscription
        if (paymentType == 1) {
            // Returns a new SubsPurchase built from this mutated object, so this instance is no
            // longer the current record; e.g. info with payment type 1 yields a SubsPurchase
            // carrying the server's expiry and grace flag.
            return new SubsPurchase(this, info);
        }
        // Any other payment type returns this same instance, already updated in place.
        return this;
    }

    public void setAutoRenewing(boolean autoRenewing) {
        this.autoRenewing = autoRenewing;
    }

    @Override
    public String toString() {
        return "MTGPurchase{" +
                "\npaymentType=" + paymentType +
                ", \norderId='" + orderId + '\'' +
                ", \nproductId='" + productId + '\'' +
                ", \npurchaseTime=" + purchaseTime +
                ", \npurchaseState=" + purchaseState +
                ", \nautoRenewing=" + autoRenewing +
                ", \npurchaseToken='" + purchaseToken + '\'' +
                '}';
    }

    /**
     * Field-for-field copy used by SubsPurchase, so a subclass starts from every base value before
     * adding its own.
     */
    public MTGPurchase(MTGPurchase orig) {
        paymentType = orig.paymentType;
        orderId = orig.orderId;
        productId = orig.productId;
        purchaseTime = orig.purchaseTime;
        purchaseToken = orig.purchaseToken;
        purchaseState = orig.purchaseState;
        autoRenewing = orig.autoRenewing;
    }

    /**
     * Fields are package-private and read directly by the MTGPurchase constructor; each build call
     * creates a separate purchase from the current values.
     */
    public static class Builder {
        int paymentType;
        String orderId;
        String productId;
        long purchaseTime;
        String purchaseToken;
        int purchaseState;
        boolean autoRenewing;

        public MTGPurchase build() {
            return new MTGPurchase(this);
        }

        public Builder setAutoRenewing2(boolean autoRenewing) {
            this.autoRenewing = autoRenewing;
            return this;
        }

        public Builder setOrderId(String orderId) {
            this.orderId = orderId;
            return this;
        }

        public Builder setPaymentType(int paymentType) {
            this.paymentType = paymentType;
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
    }
}
