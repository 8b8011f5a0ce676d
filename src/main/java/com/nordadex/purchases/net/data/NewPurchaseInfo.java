package com.nordadex.purchases.net.data;

import android.text.TextUtils;

import com.nordadex.apm.trace.BlockTrace;

/**
 * New interface entity class
 */
//Purchase Information
public class NewPurchaseInfo {

    /**
     * Expiry time, UTC millisecond timestamp
     */
    public String expiresDateMs;
    /**
     * Grace period expiry time, UTC millisecond timestamp
     */
    public String gracePeriodExpiresDateMs;
    /**
     * Payment status
     */
    public boolean paymentStatus;

    /**
     * Renewal transaction id
     */
    public String transactionId;
    /**
     * Original transaction id
     */
    public String originalTransactionId;
    /**
     * Remote product id
     */
    public String productId;
    /**
     * 1:Subscription
     * 2:One-time
     */
    public String productType;
    /**
     * Purchase quantity
     */
    public String quantity;
    /**
     * Purchase time to UTC millisecond timestamp
     */
    public String purchaseDateMs;
    /**
     * Original purchase time to UTC millisecond timestamp
     */
    public String originalPurchaseDateMs;


    /**
     * Specify which subscription plans to issue if multiple offers exist
     */
    public String promotionalOfferId;


    /**
     * Connect App Store to identify offer redemption string
     */
    public String offerCodeRefName;

    /**
     * 1:latestReceiptInfo;2:in_app
     */
    public int paymentType;
    /**
     * Is it in an introductory price
     */
    public boolean isInIntroOfferPeriod;
    /**
     * Invalid purchases: 1
     * Valid subscribers:0
     * Invalid purchase reason:
     * 1:The purchase was somehow cancelled
     * 2:Renewal invalid
     * 100:One-time purchase has been refunded
     */
    public int status;
    /**
     * Whether to automatically renew
     */
    public boolean autoRenewStatus;


    private final int PAYMENT_TYPE_SUBS = 1;

    public PurchaseInfo copyToPurchaseInfo() {
        PurchaseInfo info;
        try {
            BlockTrace.begin(7271);
            info = new PurchaseInfo();
            info.setAutoRenewing(autoRenewStatus);
            if (!TextUtils.isEmpty(expiresDateMs)) {
                info.setExpireTimeMs(Long.parseLong(expiresDateMs));
            }

            if (paymentType == PAYMENT_TYPE_SUBS) {
                // status 0 is a valid subscriber, so that subscription is paid (payment status 1)
                info.setPaymentStatus(status == 0 ? 1 : 0);
            } else {
                info.setPaymentStatus(paymentStatus ? 1 : 0);
            }
            if (!TextUtils.isEmpty(gracePeriodExpiresDateMs)) {
                info.setInGracePeriod(Long.parseLong(gracePeriodExpiresDateMs) > 0);
                //A grace period expiry is present, so it is regarded as paid
                info.setPaymentStatus(1);
            }
            if (!TextUtils.isEmpty(purchaseDateMs)) {
                info.setStartTimeMs(Long.parseLong(purchaseDateMs));
            }
            info.setPaymentType(paymentType);
            info.setProductId(productId);
            if (paymentType == PAYMENT_TYPE_SUBS) {
                info.setOrderId(transactionId);
            } else {
                info.setOrderId(originalTransactionId);
            }

            info.setStatus(status);
        } finally {
            BlockTrace.end(7271);
        }
        return info;

    }
}
