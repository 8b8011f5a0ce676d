/*
 * Wraps a call to PurchaseRepository.save so it can be passed to anything that runs a Runnable.
 */
package app.billing2;

public final class SavePurchasesRunnable implements Runnable {

    private final PurchaseRepository owner;

    public SavePurchasesRunnable(PurchaseRepository owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        owner.save();
    }
}
