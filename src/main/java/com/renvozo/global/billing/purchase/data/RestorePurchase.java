/*
 * Caches a restore response: the restored purchases plus the time they were last verified.
 * isExpired reports whether more than one day has passed since that verification.
 */
package com.renvozo.global.billing.purchase.data;

import java.io.Serializable;
import java.util.List;

/**
 * @Description 订单恢复的响应信息
 *
 */

public class RestorePurchase implements Serializable {
    /**
     * 1 * 24 * 3600 * 1000 = 86,400,000 ms, i.e. one day.
     */
    private static final Long EXPIRED_PERIOD = 1 * 24 * 3600 * 1000L; // The expiry period of a verified restore response.

    private static final long serialVersionUID = -5101082533436765732L;
    private long lastVerifyTimeStamp;
    private List<MTGPurchase> mRestorePurchases;

    public long getLastVerifyTimeStamp() {
        return lastVerifyTimeStamp;
    }

    public List<MTGPurchase> getRestorePurchases() {
        return mRestorePurchases;
    }

    public boolean isExpired() {
        // Expired only when strictly more than one day has passed; a timestamp never set (0)
        // always counts as expired.
        return System.currentTimeMillis() - EXPIRED_PERIOD > getLastVerifyTimeStamp();
    }

    public void setLastVerifyTimeStamp(long lastVerifyTimeStamp) {
        this.lastVerifyTimeStamp = lastVerifyTimeStamp;
    }

    public void setRestorePurchases(List<MTGPurchase> restorePurchases) {
        this.mRestorePurchases = restorePurchases;
    }
}
