/*
 * Global RxJava error handler installed by AppInitializer.init. It logs each undeliverable error
 * under the RxJavaError tag and returns, so such errors are not rethrown.
 */
package com.norsato.pomelo.filters.photo;

import com.nordadex.apm.trace.BlockTrace;

import com.orhanobut.logger.Logger;

import io.reactivex.functions.Consumer;

public final class RxErrorHandler implements Consumer<Throwable> {
    public static final RxErrorHandler INSTANCE = new RxErrorHandler();

    private RxErrorHandler() {
    }

    @Override
    public final void accept(Throwable t) throws Exception {
        try {
            BlockTrace.begin(174);
            Logger.t("RxJavaError").e(t, null);
        } finally {
            BlockTrace.end(174);
        }
    }
}
