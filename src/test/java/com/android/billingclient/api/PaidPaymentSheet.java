package com.android.billingclient.api;

/**
 * Test-only payment step that takes the payment, so a purchase flow ends paid. Only tests install
 * it; the app's stand-in never pays.
 */
public final class PaidPaymentSheet extends PaymentSheet {

    @Override
    boolean pay(SkuDetails skuDetails, BillingFlowParams params) {
        return true;
    }

    public static void install() {
        PaymentSheet.current = new PaidPaymentSheet();
    }

    public static void uninstall() {
        PaymentSheet.current = new PaymentSheet();
    }
}
