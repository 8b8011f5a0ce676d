/*
 * Runnable that, when run, passes the captured EntitlementInfo to
 * EntitlementStore.updateEntitlement; EntitlementManager.postEntitlement queues it on
 * ThreadDispatcher.
 */
package purchase.entitlement;

import com.nordadex.purchases.purchase.data.EntitlementStore;

import purchase.entitlement.model.EntitlementInfo;

final class EntitlementResultTask implements Runnable {
    private final EntitlementInfo entitlement;

    public EntitlementResultTask(EntitlementInfo entitlement) {
        this.entitlement = entitlement;
    }

    @Override
    public final void run() {
        EntitlementStore.updateEntitlement(this.entitlement);
    }
}
