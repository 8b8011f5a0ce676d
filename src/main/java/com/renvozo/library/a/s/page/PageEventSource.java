/*
 * Declares an observable of IntListener that can also be bound to an ActivityPages instance
 * through bindObserver.
 */
package com.renvozo.library.a.s.page;

import com.renvozo.library.analytics.observer.IntListener;
import com.renvozo.library.analytics.observer.Observable;
import com.renvozo.library.analytics.observer.intent.ActivityPages;

public interface PageEventSource extends Observable<IntListener> {
    void bindObserver(ActivityPages pages);
}
