/*
 * Caches a list of restored purchases together with the time they were last verified. The cache
 * counts as stale once that time is more than 24 hours old.
 */
package com.nordadex.purchases.purchase.data;

import android.text.format.DateUtils;

import java.io.Serializable;
import java.util.List;

public class RestorePurchase implements Serializable {

    private static final long serialVersionUID = -5101082533436765732L;
    private static final Long EXPIRED_PERIOD = 24 * DateUtils.HOUR_IN_MILLIS;
    private long lastVerifyTimeStamp;
    private List<MTGPurchase> mRestorePurchases;

    public long getLastVerifyTimeStamp() {
        return lastVerifyTimeStamp;
    }

    public List<MTGPurchase> getRestorePurchases() {
        return mRestorePurchases;
    }

    /**
     * Example: verified at T and checked at T+25h gives T+1h > T, so the cache is expired; checked
     * at exactly T+24h it is not. A timestamp left at 0 always counts as expired.
     */
    public boolean isExpired() {
        return System.currentTimeMillis() - EXPIRED_PERIOD > getLastVerifyTimeStamp();
    }

    public void setLastVerifyTimeStamp(long lastVerifyTimeStamp) {
        this.lastVerifyTimeStamp = lastVerifyTimeStamp;
    }

    public void setRestorePurchases(List<MTGPurchase> restorePurchases) {
        this.mRestorePurchases = restorePurchases;
    }
}
