package com.renvozo.library.a.s.page;

import androidx.annotation.d_2;

import com.renvozo.library.analytics.observer.IntListener;
import com.renvozo.library.analytics.observer.Observable;
import com.renvozo.library.analytics.observer.intent.ActivityPages;

@d_2
public interface PageTracker extends Observable<IntListener> {
    String PAGE_ID = "page_id";
    String PAGE_SOURCE = "page_source";
    String ACTIVITY = "activity";
    String NONE = "none";

    @d_2
    void trackPageStart(String pageId, ActivityPages.EventParam... params);

    @d_2
    void trackPageEnd(String pageId, ActivityPages.EventParam... params);
}
