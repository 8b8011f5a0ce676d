/*
 * Lets a subclass block callers until markInitialized has been called once; isInitialized is left
 * to the subclass.
 */
package com.renvozo.library.gid.base.thread;

import com.renvozo.library.gid.base.LogUtil;

import java.util.concurrent.CountDownLatch;

public abstract class InitializationGuard implements Initializable {

    private static final String TAG = "InitializerChecker";

    private CountDownLatch initLatch = new CountDownLatch(1);

    @Override
    public void markInitialized() {
        this.initLatch.countDown();
    }

    /**
     * Returns at once if isInitialized is true, otherwise blocks on the one-count latch; an
     * interrupt while waiting becomes an IllegalAccessError.
     */
    protected void awaitInitialized() {
        if (isInitialized()) {
            return;
        }
        String simpleName = this.getClass().getName();
        LogUtil.logInfoFormat(TAG, "Current %s not initialization.", simpleName);
        try {
            this.initLatch.await();
        } catch (InterruptedException e) {
            LogUtil.logInfoFormat(TAG, "Await %s initialization error.", simpleName);
            throw new IllegalAccessError("You need call startInitialization() method. " + simpleName);
        }
    }
}
