/*
 * Shared click handler that starts photo selection for a tapped FeatureBean, using the activity
 * currently on top of the app's activity stack.
 */
package com.norsato.pomelo.filters.photo.ui.market.netError;

import com.norsato.pomelo.filters.photo.ui.select.SelectPhotoDelegate;
import com.norsato.pomelo.filters.photo.utils.ActivityStackManager;
import com.norsato.pomelo.filters.photo.utils.widget.adapter.ItemAdapter;
import com.nordadex.apm.core.trace.PerformanceTrace;

public final class FeatureSelectListener implements ItemAdapter.ItemClickHandler {
    public static final FeatureSelectListener INSTANCE = new FeatureSelectListener();

    private FeatureSelectListener() {
    }

    @Override
    public final boolean handle(int i, Object obj) {
        try {
            PerformanceTrace.enterMethod(4850);
            // The object is cast without a check, so only FeatureBean items may reach this
            // handler. A new delegate is built on every tap, and false is returned.
            new SelectPhotoDelegate(ActivityStackManager.getCurrentActivity()).startSelection((FeatureBean) obj);
        } finally {
            PerformanceTrace.exitMethod(4850);
        }
        return false;
    }
}
