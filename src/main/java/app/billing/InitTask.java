/*
 * A Runnable that holds the manager, the application context and the listener, so that
 * PurchaseManager.initialize can post setup to the main thread; run just calls manager.init with
 * them.
 */
package app.billing;

import android.content.Context;

import purchase.callback.TracedPurchaseFlowCallback;

public final class InitTask implements Runnable {
    public final PurchaseManager manager;
    public final Context context;
    public final TracedPurchaseFlowCallback config;

    public InitTask(PurchaseManager manager, Context context,
        TracedPurchaseFlowCallback config) {
        this.manager = manager;
        this.context = context;
        this.config = config;
    }

    @Override
    public final void run() {
        manager.init(context, config);
    }
}
