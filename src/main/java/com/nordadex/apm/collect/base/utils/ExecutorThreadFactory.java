/*
 * Routes each ThreadFactory request to the owning RetryWork's newWorkerThread, so that object
 * decides how threads are created.
 */
package com.nordadex.apm.collect.base.utils;

import java.util.concurrent.ThreadFactory;

public final class ExecutorThreadFactory implements ThreadFactory {

    public final RetryWork owner;


    public ExecutorThreadFactory(RetryWork retryWork) {
        owner = retryWork;
    }

    @Override
    public final Thread newThread(Runnable runnable) {
        return owner.newWorkerThread(runnable);
    }
}
