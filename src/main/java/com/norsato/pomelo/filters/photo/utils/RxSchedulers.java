package com.norsato.pomelo.filters.photo.utils;

import io.reactivex.Flowable;
import io.reactivex.FlowableTransformer;
import io.reactivex.Observable;
import io.reactivex.Scheduler;
import io.reactivex.schedulers.Schedulers;

/**
 * Thread switching for the app's reactive chains: work on the io pool, results on the main thread
 * (a scheduler over the main looper's handler).
 */
public final class RxSchedulers {

    private static final Scheduler MAIN = Schedulers.from(command -> MainThreadUtils.getMainHandler().post(command));

    private RxSchedulers() {
    }

    public static Scheduler mainThread() {
        return MAIN;
    }

    /**
     * Subscribes on the io pool and delivers on the main thread.
     */
    public static FlowableTransformer flowableIoMainTransformer() {
        return FlowableSchedulerTransformer.INSTANCE;
    }

    /**
     * Delivers on the main thread, wherever the upstream runs.
     */
    public static FlowableTransformer flowableMainTransformer() {
        return ReactiveTransformer.INSTANCE;
    }

    public static <T> Flowable<T> applyFlowableSchedulers(Flowable<T> upstream) {
        return upstream.subscribeOn(Schedulers.io()).observeOn(MAIN);
    }

    public static <T> Flowable<T> applyFlowable(Flowable<T> upstream) {
        return upstream.observeOn(MAIN);
    }

    public static <T> Observable<T> observableMainTransformer(Observable<T> upstream) {
        return upstream.observeOn(MAIN);
    }

    public static <T> Observable<T> applySingleSchedulers(Observable<T> upstream) {
        return upstream.subscribeOn(Schedulers.io()).observeOn(MAIN);
    }
}
