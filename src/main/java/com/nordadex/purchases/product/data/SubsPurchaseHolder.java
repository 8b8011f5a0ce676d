/*
 * Wraps one subscription purchase with a mutable integer state. The state starts at StateCode.one
 * unless the constructor is given another value, and setState can change it later.
 */
package com.nordadex.purchases.product.data;

import androidx.annotation.NonNull;

import com.nordadex.purchases.purchase.data.SubsPurchase;

public class SubsPurchaseHolder {

    private SubsPurchase purchase;

    private int state = StateCode.one;

    public SubsPurchaseHolder(@NonNull SubsPurchase purchase) {
        this.purchase = purchase;
    }

    public SubsPurchaseHolder(@NonNull SubsPurchase purchase, int state) {
        this.purchase = purchase;
        this.state = state;
    }

    public SubsPurchase getPurchase() {
        return purchase;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    /**
     * Plain int constants for the state; setState and the constructor accept any int, not only
     * these.
     */
    public interface StateCode {
        int zero = 0;
        int one = 1;

        int two = 2;

        int three = 3;

        int four = 4;
    }
}
