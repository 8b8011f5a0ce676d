package com.nordadex.apm.collect.base.utils;

import java.util.concurrent.Callable;

public final class CallableRunnable implements Runnable {

    public final Callable callable;

    public final RetryWork owner;


    public CallableRunnable(RetryWork retryWork, Callable callable) {
        owner = retryWork;
        this.callable = callable;
    }



    @Override
    public final void run() {
        // The callable is never invoked here directly. It goes to the owner's retry loop.
        owner.retry(callable);
    }
}
