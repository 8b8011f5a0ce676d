/*
 * Plain holder pairing the current purchase list with the latest restore response; both are stored
 * by reference exactly as passed, with no copying or checks.
 */
package com.renvozo.global.billing.purchase.data;

import java.io.Serializable;
import java.util.List;

public class UserOrderInfo implements Serializable {
    private static final long serialVersionUID = 2693586879170749528L;
    private RestorePurchase mRestorePurchase;
    private List<MTGPurchase> mMTGPurchases;

    /**
     * The purchase list comes first and the restore response second, the reverse of the field
     * order.
     */
    public UserOrderInfo(List<MTGPurchase> MTGPurchases, RestorePurchase restorePurchase) {
        mRestorePurchase = restorePurchase;
        mMTGPurchases = MTGPurchases;
    }

    public List<MTGPurchase> getmMTGPurchases() {
        return mMTGPurchases;
    }

    public RestorePurchase getmRestorePurchase() {
        return mRestorePurchase;
    }

    public void setmMTGPurchases(List<MTGPurchase> MTGPurchases) {
        mMTGPurchases = MTGPurchases;
    }

    public void setmRestorePurchase(RestorePurchase restorePurchase) {
        this.mRestorePurchase = restorePurchase;
    }
}
