package com.android.billingclient.api;

import java.util.concurrent.Callable;

public final class l1 implements Callable {
    public final e_2 u;
    public final String K;

    /**
     * Defers u.Q(K) until call() runs, and returns its result unchanged.
     */
    public l1(e_2 target, String argument) {
        this.u = target;
        this.K = argument;
    }

    @Override
    public final Object call() throws Exception {
        return u.Q(K);
    }
}
