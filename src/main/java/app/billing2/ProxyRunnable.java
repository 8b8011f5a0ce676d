package app.billing2;

/**
 * Lets owner.load() be scheduled wherever a Runnable is expected.
 */
public final class ProxyRunnable implements Runnable {

    private final PurchaseManager2 owner;

    public ProxyRunnable(PurchaseManager2 owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        owner.load();
    }
}
