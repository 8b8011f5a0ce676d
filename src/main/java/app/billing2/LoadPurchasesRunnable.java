/*
 * Wraps a call to PurchaseRepository.load so it can be passed to anything that runs a Runnable.
 */
package app.billing2;

public final class LoadPurchasesRunnable implements Runnable {

    private final PurchaseRepository owner;

    public LoadPurchasesRunnable(PurchaseRepository owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        owner.load();
    }
}
