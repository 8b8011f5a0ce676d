package com.norsato.pomelo.filters.photo.utils;

/**
 * Stateless; the private constructor keeps INSTANCE the only instance, and apply passes upstream
 * straight to RxSchedulers.applySingleSchedulers.
 */
public final class SingleSchedulerTransformer implements io.reactivex.ObservableTransformer {

    public static final SingleSchedulerTransformer INSTANCE = new SingleSchedulerTransformer();

    private SingleSchedulerTransformer() {

    }

    @Override
    public final io.reactivex.ObservableSource apply(io.reactivex.Observable upstream) {
        return RxSchedulers.applySingleSchedulers(upstream);
    }
}
