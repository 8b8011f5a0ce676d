package com.norsato.pomelo.filters.photo;

import com.nordadex.apm.trace.BlockTrace;

import e.h.a.j;

import io.reactivex.functions.Consumer;

public final class RxErrorHandler implements Consumer<Throwable> {
    public static final RxErrorHandler INSTANCE = new RxErrorHandler();

    private RxErrorHandler() {
    }

    @Override
    public final void accept(Throwable t) throws Exception {
        try {
            BlockTrace.begin(174);
            j.k("RxJavaError").n(t);
        } finally {
            BlockTrace.end(174);
        }
    }
}
