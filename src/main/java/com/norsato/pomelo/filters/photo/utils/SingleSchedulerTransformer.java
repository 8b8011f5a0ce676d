package com.norsato.pomelo.filters.photo.utils;

/**
 * Stateless; the private constructor keeps INSTANCE the only instance, and a passes upstream
 * straight to RxSchedulers.applySingleSchedulers.
 */
public final class SingleSchedulerTransformer implements io.reactivex.f0 {

    public static final SingleSchedulerTransformer INSTANCE = new SingleSchedulerTransformer();

    private SingleSchedulerTransformer() {

    }

    @Override
    public final io.reactivex.e0 a(io.reactivex.z upstream) {
        return RxSchedulers.applySingleSchedulers(upstream);
    }
}
