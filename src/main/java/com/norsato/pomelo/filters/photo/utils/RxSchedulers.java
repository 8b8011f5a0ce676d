package com.norsato.pomelo.filters.photo.utils;

import io.reactivex.Flowable;
import io.reactivex.FlowableTransformer;
import io.reactivex.Observable;
import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Thread switching for Rx streams: work on a background scheduler, results on the main thread.
 * The transformer classes beside this one are its shared instances.
 */
public class RxSchedulers {

    /** Observable: subscribed on the io scheduler, observed on the main thread. */
    public static <T> Observable<T> observableMainTransformer(Observable<T> upstream) {
        return upstream.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /** Observable: subscribed on the single background thread, observed on the main thread. */
    public static <T> Observable<T> applySingleSchedulers(Observable<T> upstream) {
        return upstream.subscribeOn(Schedulers.single()).observeOn(AndroidSchedulers.mainThread());
    }

    /** Flowable: subscribed on the io scheduler, observed on the main thread. */
    public static <T> Flowable<T> applyFlowableSchedulers(Flowable<T> upstream) {
        return upstream.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /** Flowable: observed on the main thread, subscribed where the caller subscribes. */
    public static <T> Flowable<T> applyFlowable(Flowable<T> upstream) {
        return upstream.observeOn(AndroidSchedulers.mainThread());
    }

    public static ObservableTransformer observableMainTransformer() {
        return SchedulerTransformer.INSTANCE;
    }

    public static FlowableTransformer flowableIoMainTransformer() {
        return FlowableSchedulerTransformer.INSTANCE;
    }

    public static FlowableTransformer flowableMainTransformer() {
        return ReactiveTransformer.INSTANCE;
    }
}
