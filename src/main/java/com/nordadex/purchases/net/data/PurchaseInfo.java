/*
 * Holds one purchase as derived from NewPurchaseInfo: product id, paid state, payment type, start
 * and expiry times, grace-period and renewal flags, order id and status. Every getter and setter
 * only reads or writes its field, wrapped in a BlockTrace begin/end pair with its own id whose end
 * runs in finally. toString lists all fields for logging.
 */
package com.nordadex.purchases.net.data;

import com.nordadex.apm.trace.BlockTrace;

/**
 * Converted from {@link NewPurchaseInfo}
 */

public class PurchaseInfo {
    /**
     * Product id (in app id)
     */
    private String productId;
    /**
     * Payment status
     */
    private int paymentStatus;
    /**
     * Payment type:
     *      1: latestReceiptInfo
     *      2: in_app
     */
    private int paymentType;
    /**
     * Subscription start time (milliseconds) UTC from 1970/1/1
     */
    private long startTimeMs;
    /**
     * Subscription expiration time (milliseconds) UTC starts from 1970 / 1/1
     */
    private long expireTimeMs;
    /**
     * Whether it is in the grace period
     */
    private boolean inGracePeriod;
    /**
     * Payment Order Number
     */
    private String orderId;
    /**
     * Has it been confirmed? (google)
     */
    private int acknowledged;
    /**
     * Auto-renewal
     */
    private boolean autoRenewing;
    /**
     * Is it in trial period
     */
    private boolean isTrialPeriod;
    /**
     * status:
     *  0                        Valid subscription
     *  1                        Invalid purchase: purchase cancel
     *  2                        Invalidate renewal
     *  100                      One-time purchase has been refunded
     */
    private int status;

    /**
     * Stays 0 unless setAcknowledged is called; copyToPurchaseInfo does not set it.
     */
    public int getAcknowledged() {
        try {
            BlockTrace.begin(7292);
            return acknowledged;
        } finally {
            BlockTrace.end(7292);
        }
    }

    /**
     * Milliseconds since the epoch, UTC; stays 0 when the source expiry string was empty.
     */
    public long getExpireTimeMs() {
        try {
            BlockTrace.begin(7286);
            return expireTimeMs;
        } finally {
            BlockTrace.end(7286);
        }
    }

    /**
     * Holds transactionId for payment type 1 and originalTransactionId for any other type, as
     * copyToPurchaseInfo sets it.
     */
    public String getOrderId() {
        try {
            BlockTrace.begin(7290);
            return orderId;
        } finally {
            BlockTrace.end(7290);
        }
    }

    /**
     * 1 means paid and 0 not; for type 1 it is 1 only when status is 0, so status 2 gives 0,
     * otherwise it follows the source boolean, and a non-empty grace-period string forces 1.
     */
    public int getPaymentStatus() {
        try {
            BlockTrace.begin(7280);
            return paymentStatus;
        } finally {
            BlockTrace.end(7280);
        }
    }

    /**
     * 1 for items from latestReceiptInfo and 2 for items from inApp, as NewResponseSubsInfo
     * assigns them before conversion.
     */
    public int getPaymentType() {
        try {
            BlockTrace.begin(7282);
            return paymentType;
        } finally {
            BlockTrace.end(7282);
        }
    }

    /**
     * Copied unchanged from the source, so it can be null.
     */
    public String getProductId() {
        try {
            BlockTrace.begin(7278);
            return productId;
        } finally {
            BlockTrace.end(7278);
        }
    }

    /**
     * Taken from purchaseDateMs; stays 0 when that string was empty.
     */
    public long getStartTimeMs() {
        try {
            BlockTrace.begin(7284);
            return startTimeMs;
        } finally {
            BlockTrace.end(7284);
        }
    }

    /**
     * Copied unchanged from the source status, separately from the payment status derived from it.
     */
    public int getStatus() {
        try {
            BlockTrace.begin(7298);
            return status;
        } finally {
            BlockTrace.end(7298);
        }
    }

    /**
     * Auto-renewal
     */
    public boolean isAutoRenewing() {
        try {
            BlockTrace.begin(7294);
            return autoRenewing;
        } finally {
            BlockTrace.end(7294);
        }
    }

    /**
     * True only when the source grace-period expiry parses to a value above 0; an empty source
     * leaves it false.
     */
    public boolean isInGracePeriod() {
        try {
            BlockTrace.begin(7288);
            return inGracePeriod;
        } finally {
            BlockTrace.end(7288);
        }
    }

    /**
     * Is it in trial period
     */
    public boolean isTrialPeriod() {
        // copyToPurchaseInfo never sets this, so it stays false unless setTrialPeriod is called.
        try {
            BlockTrace.begin(7296);
            return isTrialPeriod;
        } finally {
            BlockTrace.end(7296);
        }
    }

    /**
     * Stores the value as given; no range is checked.
     */
    public void setAcknowledged(int acknowledged) {
        try {
            BlockTrace.begin(7293);
            this.acknowledged = acknowledged;
        } finally {
            BlockTrace.end(7293);
        }
    }

    /**
     * Auto-renewal
     */
    public void setAutoRenewing(boolean autoRenewing) {
        try {
            BlockTrace.begin(7295);
            this.autoRenewing = autoRenewing;
        } finally {
            BlockTrace.end(7295);
        }
    }

    /**
     * Any long is accepted; copyToPurchaseInfo passes Long.parseLong of the source string, which
     * throws before this call on text that is not a number.
     */
    public void setExpireTimeMs(long expireTimeMs) {
        try {
            BlockTrace.begin(7287);
            this.expireTimeMs = expireTimeMs;
        } finally {
            BlockTrace.end(7287);
        }
    }

    public void setInGracePeriod(boolean inGracePeriod) {
        try {
            BlockTrace.begin(7289);
            this.inGracePeriod = inGracePeriod;
        } finally {
            BlockTrace.end(7289);
        }
    }

    public void setOrderId(String orderId) {
        try {
            BlockTrace.begin(7291);
            this.orderId = orderId;
        } finally {
            BlockTrace.end(7291);
        }
    }

    /**
     * Later calls overwrite earlier ones; copyToPurchaseInfo relies on this to force 1 after the
     * type-based value.
     */
    public void setPaymentStatus(int paymentStatus) {
        try {
            BlockTrace.begin(7281);
            this.paymentStatus = paymentStatus;
        } finally {
            BlockTrace.end(7281);
        }
    }

    /**
     * No range is checked, although elsewhere only 1 and 2 are assigned.
     */
    public void setPaymentType(int paymentType) {
        try {
            BlockTrace.begin(7283);
            this.paymentType = paymentType;
        } finally {
            BlockTrace.end(7283);
        }
    }

    public void setProductId(String productId) {
        try {
            BlockTrace.begin(7279);
            this.productId = productId;
        } finally {
            BlockTrace.end(7279);
        }
    }

    /**
     * Stores the value as given; no check against the expiry time is made.
     */
    public void setStartTimeMs(long startTimeMs) {
        try {
            BlockTrace.begin(7285);
            this.startTimeMs = startTimeMs;
        } finally {
            BlockTrace.end(7285);
        }
    }

    public void setStatus(int status) {
        try {
            BlockTrace.begin(7299);
            this.status = status;
        } finally {
            BlockTrace.end(7299);
        }
    }

    /**
     * Is it in trial period
     */
    public void setTrialPeriod(boolean trialPeriod) {
        try {
            BlockTrace.begin(7297);
            isTrialPeriod = trialPeriod;
        } finally {
            BlockTrace.end(7297);
        }
    }

    /**
     * Builds a one-line dump of all eleven fields; string fields are quoted, and a null one prints
     * as null.
     */
    @Override
    public String toString() {
        try {
            BlockTrace.begin(7300);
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
                    ", isTrialPeriod=" + isTrialPeriod +
                    ", status=" + status +
                    '}';
        } finally {
            BlockTrace.end(7300);
        }
    }
}
