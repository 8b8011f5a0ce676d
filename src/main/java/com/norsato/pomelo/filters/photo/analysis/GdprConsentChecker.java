/*
 * Gives GDPRManager a consent check backed by GdprUtils.isGdprConsentPending;
 * AnalyticsManager.init installs it.
 */
package com.norsato.pomelo.filters.photo.analysis;

import android.app.Application;
import android.content.Context;

import com.norsato.pomelo.filters.photo.utils.GdprUtils;
import com.renvozo.library.gdprsdk.GDPRManager;

public final class GdprConsentChecker implements GDPRManager.GdprChecker {
    public final Application application;

    public GdprConsentChecker(Application application) {
        this.application = application;
    }

    @Override
    public final boolean check(Context context) {
        // The context argument is ignored; the Application captured at construction is always
        // used.
        return GdprUtils.isGdprConsentPending(application);
    }
}
