/*
 * A stateless singleton raw ObservableTransformer. It passes each upstream Observable to
 * RxSchedulers.observableMainTransformer and returns that result.
 */
package com.norsato.pomelo.filters.photo.utils;

public final class SchedulerTransformer implements io.reactivex.ObservableTransformer {
    public static final SchedulerTransformer INSTANCE = new SchedulerTransformer();

    private SchedulerTransformer() {
    }

    @Override
    public final io.reactivex.ObservableSource apply(io.reactivex.Observable upstream) {
        return RxSchedulers.observableMainTransformer(upstream);
    }
}
