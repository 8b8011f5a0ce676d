/*
 * Declares an observable contract for marking the start and end of a page by id, each with
 * optional ActivityPages.EventParam values, plus four shared string constants. @Keep keeps the
 * interface and both methods from being removed or renamed by code shrinking.
 */
package com.renvozo.library.a.s.page;

import androidx.annotation.Keep;

import com.renvozo.library.analytics.observer.IntListener;
import com.renvozo.library.analytics.observer.Observable;
import com.renvozo.library.analytics.observer.intent.ActivityPages;

@Keep
public interface PageTracker extends Observable<IntListener> {
    String PAGE_ID = "page_id";
    String PAGE_SOURCE = "page_source";
    String ACTIVITY = "activity";
    String NONE = "none";

    @Keep
    void trackPageStart(String pageId, ActivityPages.EventParam... params);

    @Keep
    void trackPageEnd(String pageId, ActivityPages.EventParam... params);
}
