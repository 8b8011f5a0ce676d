/*
 * Base class for Initializable components that lets callers block until markInitialized releases a
 * one-shot latch. Subclasses supply isInitialized.
 */
package com.renvozo.library.analytics.thread;

import com.renvozo.library.a.s.logging.AnalyticsLog;

import java.util.concurrent.CountDownLatch;

public abstract class InitializerChecker implements Initializable {
    private static final String TAG = "InitializerChecker";
    private CountDownLatch initLatch = new CountDownLatch(1);

    @Override
    public void markInitialized() {
        this.initLatch.countDown();
    }

    /**
     * Returns at once when isInitialized is true. Otherwise it waits with no timeout for
     * markInitialized from another thread, and an interrupt becomes an IllegalAccessError.
     */
    protected void awaitInitialization() {
        if (!isInitialized()) {
            String className = getClass().getName();
            AnalyticsLog.infoFormat(TAG, "Current %s not initialization.", className);
            try {
                this.initLatch.await();
            } catch (InterruptedException e) {
                AnalyticsLog.infoFormat(TAG, "Await %s initialization error.", className);
                throw new IllegalAccessError("You need call startInitialization() method. " + className);
            }
        }
    }
}
