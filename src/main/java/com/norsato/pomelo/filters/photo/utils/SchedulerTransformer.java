package com.norsato.pomelo.filters.photo.utils;

/**
 * Stateless, so the single INSTANCE is shared. It delegates to
 * RxSchedulers.observableMainTransformer.
 */
public final class SchedulerTransformer implements io.reactivex.f0 {
    public static final SchedulerTransformer INSTANCE = new SchedulerTransformer();

    private SchedulerTransformer() {
    }

    @Override
    public final io.reactivex.e0 a(io.reactivex.z upstream) {
        return RxSchedulers.observableMainTransformer(upstream);
    }
}
