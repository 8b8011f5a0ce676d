/*
 * Pairs a user's purchase list with the restore-purchase cache, storing both references exactly as
 * passed in and allowing either to be replaced later. Nothing here copies, checks or combines
 * them. Serialization also needs the list's concrete class to be serializable.
 */
package com.nordadex.purchases.purchase.data;

import java.io.Serializable;
import java.util.List;

public class UserOrderInfo implements Serializable {

    private static final long serialVersionUID = 2693586879170749528L;
    private RestorePurchase mRestorePurchase;
    private List<MTGPurchase> mMTGPurchases;


    public UserOrderInfo(List<MTGPurchase> mtgPurchases, RestorePurchase restorePurchase) {
        this.mRestorePurchase = restorePurchase;
        this.mMTGPurchases = mtgPurchases;
    }

    public List<MTGPurchase> getmMTGPurchases() {
        return mMTGPurchases;
    }

    public RestorePurchase getmRestorePurchase() {
        return mRestorePurchase;
    }

    public void setmMTGPurchases(List<MTGPurchase> mtgPurchases) {
        this.mMTGPurchases = mtgPurchases;
    }

    public void setmRestorePurchase(RestorePurchase restorePurchase) {
        this.mRestorePurchase = restorePurchase;
    }
}
