/*
 * Stateless singleton Flowable transformer: the private constructor leaves INSTANCE as the one
 * instance, and apply passes the upstream Flowable to RxSchedulers.applyFlowableSchedulers.
 */
package com.norsato.pomelo.filters.photo.utils;

import io.reactivex.Flowable;
import io.reactivex.FlowableTransformer;

import org.reactivestreams.Publisher;

public final class FlowableSchedulerTransformer implements FlowableTransformer {

    public static final FlowableSchedulerTransformer INSTANCE = new FlowableSchedulerTransformer();

    private FlowableSchedulerTransformer() {

    }

    @Override
    public final Publisher apply(Flowable upstream) {
        return RxSchedulers.applyFlowableSchedulers(upstream);
    }
}
