package com.nordadex.purchases.purchase.data;

import com.nordadex.purchases.net.data.PurchaseInfo;

/**
 * A subscription purchase.
 */
public class SubsPurchase extends MTGPurchase {

    /**
     * Whether the subscription is in grace period.
     */
    private boolean inGracePeriod;
    /**
     * Whether the purchase is in trial period.
     */
    private boolean isTrialPeriod;

    /**
     * Expiration time of the subscription, in milliseconds.
     */
    private long expireTimeMs;


    /**
     * Package-private, so it is built from inside this package, as MTGPurchase.reBuild does.
     */
    SubsPurchase(MTGPurchase src, PurchaseInfo info) {
        super(src);
        // Unlike reBuild, this always replaces orderId with the value from info, which changes
        // equals and hashCode whenever the two differ.
        this.orderId = info.getOrderId();
        this.inGracePeriod = info.isInGracePeriod();
        this.isTrialPeriod = info.isTrialPeriod();
        this.expireTimeMs = info.getExpireTimeMs();
    }

    public long getExpireTimeMs() {
        return expireTimeMs;
    }

    /**
     * @return whether the expiration time has passed
     */
    public boolean isExpired() {
        // The comparison is strict, so at exactly expireTimeMs the result is still false, and an
        // unset expireTimeMs of 0 reads as expired. Grace and trial flags are not considered.
        return System.currentTimeMillis() > expireTimeMs;
    }

    /**
     * @return whether the subscription in grace period.
     */
    public boolean isInGracePeriod() {
        return inGracePeriod;
    }

    /**
     * @return whether the purchase is in trial period
     */
    public boolean isTrialPeriod() {
        return isTrialPeriod;
    }


    @Override
    public String toString() {
        return "SubsPurchase{" +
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
                ", inGracePeriod=" + inGracePeriod +
                ", isTrialPeriod=" + isTrialPeriod +
                ", expireTimeMs=" + expireTimeMs +
                '}';
    }
}
