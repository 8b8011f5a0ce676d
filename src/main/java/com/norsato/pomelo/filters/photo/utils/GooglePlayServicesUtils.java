/*
 * Reports whether Google Play services can be used on the device: GoogleApiAvailability returns a
 * status code, and only 0 (ConnectionResult.SUCCESS) counts as available.
 */
package com.norsato.pomelo.filters.photo.utils;

import android.content.Context;

import com.nordadex.apm.trace.BlockTrace;

public class GooglePlayServicesUtils {

    public static boolean isGooglePlayServicesAvailable(Context context) {
        try {
            BlockTrace.exitMethod(5451);
            return com.google.android.gms.common.GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context) == 0;
        } finally {
            BlockTrace.enterMethod(5451);
        }
    }
}
