/*
 * Stateless FlowableTransformer shared through INSTANCE; passing it to Flowable.compose sends the
 * upstream through RxSchedulers.applyFlowable and returns that result.
 */
package com.norsato.pomelo.filters.photo.utils;

import org.reactivestreams.Publisher;

import io.reactivex.Flowable;
import io.reactivex.FlowableTransformer;

public final class ReactiveTransformer implements FlowableTransformer {
  
  public static final ReactiveTransformer INSTANCE = new ReactiveTransformer();
  
  private ReactiveTransformer() {
  }

  @Override
  public final Publisher apply(Flowable upstream) {
    return RxSchedulers.applyFlowable(upstream);
  }
}
