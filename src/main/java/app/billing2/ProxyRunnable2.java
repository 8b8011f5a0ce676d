package app.billing2;

/**
 * Lets owner.save() be scheduled wherever a Runnable is expected.
 */
public final class ProxyRunnable2 implements Runnable {

    private final PurchaseManager2 owner;

    public ProxyRunnable2(PurchaseManager2 owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        owner.save();
    }
}
