/*
 * Dismiss listener that tells an optional callback whether the stored subscription is in force at
 * the moment the dialog closes.
 */
package com.norsato.pomelo.filters.photo.ui.pro;

import android.content.DialogInterface;

import com.nordadex.apm.core.trace.PerformanceTrace;

public final class ProDismissListener implements DialogInterface.OnDismissListener {

    public final ProDialogController.ResultCallback callback;

    public ProDismissListener(ProDialogController.ResultCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        try {
            PerformanceTrace.enterMethod(2364);
            if (callback != null) {
                // Read at dismiss time, so an expiry stored while the dialog was open is reflected
                // in the result.
                callback.onResult(SubscribePrefs.isEnabled());
            }
        } finally {
            PerformanceTrace.exitMethod(2364);
        }
    }
}
