package com.android.billingclient.api;

import java.util.concurrent.Callable;

public final class l1 implements Callable {
    public final e_2 target;
    public final String argument;

    /**
     * Defers target.Q(argument) until call() runs, and returns its result unchanged.
     */
    public l1(e_2 target, String argument) {
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final Object call() throws Exception {
        return target.Q(argument);
    }
}
