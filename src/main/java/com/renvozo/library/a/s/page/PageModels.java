/*
 * Groups three nested contracts: a page with a name and an int type, a factory that builds one
 * from an AnalyticsContext and a resume flag, and a callback that receives the result.
 */
package com.renvozo.library.a.s.page;

import com.renvozo.library.analytics.sdk.content.AnalyticsContext;

public interface PageModels {

    interface PageInfo {
        String getName();

        int getType();
    }

    interface PageInfoFactory {
        PageInfo create(AnalyticsContext analyticsContext, boolean resume);
    }

    interface Callback {
        void onResult(final PageInfo resultPageInfo);
    }
}
