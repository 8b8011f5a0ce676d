/*
 * Subscription form of a purchase, created only through MTGPurchase.reBuild because its
 * constructor is package-private. It adds the server's grace-period flag and expiry time, and
 * checks expiry against the device clock.
 */
package com.renvozo.global.billing.purchase.data;

import com.renvozo.global.billing.net.data.PurchaseInfo;

/**
 * 用户订阅的商品信息
 */

public class SubsPurchase extends MTGPurchase {
    private boolean inGracePeriod;
    private long expireTimeMs;

    /**
     * Copies the base purchase, then always replaces orderId with the server's, so equals and
     * hashCode follow the server order id.
     */
    SubsPurchase(MTGPurchase orig, PurchaseInfo info) {
        super(orig);
        this.orderId = info.getOrderId();
        this.inGracePeriod = info.isInGracePeriod();
        this.expireTimeMs = info.getExpireTimeMs();
    }

    public long getExpireTimeMs() {
        return expireTimeMs;
    }

    /**
     * @return 是否已过订阅的到期时间点（客户端时间）
     */
    public boolean isExpired() {
        // Uses the device clock, so a wrong local time shifts the result; the grace period is not
        // considered, and an expiry equal to the current millisecond still counts as valid.
        return System.currentTimeMillis() > expireTimeMs;
    }

    public boolean isInGracePeriod() {
        return inGracePeriod;
    }

    @Override
    public String toString() {
        return "SubsPurchase{" +
                "\nexpireTimeMs=" + expireTimeMs +
                ", \npaymentType=" + paymentType +
                ", \norderId='" + orderId + '\'' +
                ", \nproductId='" + productId + '\'' +
                ", \npurchaseTime=" + purchaseTime +
                ", \ninGracePeriod=" + inGracePeriod +
                ", \npurchaseState=" + purchaseState +
                ", \nautoRenewing=" + autoRenewing +
                ", \npurchaseToken='" + purchaseToken + '\'' +
                '}';
    }
}
