/*
 * Stateless singleton whose c method forwards the setup BillingResult to the static
 * GoogleBillingManager.handleSetupFinished, so one shared instance is enough.
 */
package app.billing2;

import com.android.billingclient.api.BillingResult;

public final class SetupFinishedHandler implements com.android.billingclient.api.c_2 {

    public static final SetupFinishedHandler INSTANCE = new SetupFinishedHandler();

    private SetupFinishedHandler() {
    }

    @Override
    public final void c(BillingResult result) {
        GoogleBillingManager.handleSetupFinished(result);
    }
}
