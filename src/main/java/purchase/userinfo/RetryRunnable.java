package purchase.userinfo;

/** Runs the user info retry action. */
final class RetryRunnable implements Runnable {
    private final Runnable callback;

    /**
     * callback must be non-null, because run calls it directly.
     */
    public RetryRunnable(Runnable callback) {
        this.callback = callback;
    }

    @Override
    public final void run() {
        this.callback.run();
    }
}
