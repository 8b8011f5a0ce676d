// Stand-in for the Play Store's payment step in a purchase flow. It takes no payment: every flow
// ends unpaid. Nothing in the app can change that; only code in this package (a test) can put
// another sheet in place.
package com.android.billingclient.api;

class PaymentSheet {

    static PaymentSheet current = new PaymentSheet();

    /** Whether the buyer paid for the product; the stand-in never takes a payment. */
    boolean pay(SkuDetails skuDetails, BillingFlowParams params) {
        return false;
    }
}
