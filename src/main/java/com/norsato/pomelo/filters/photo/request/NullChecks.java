package com.norsato.pomelo.filters.photo.request;

import android.text.TextUtils;
import android.util.Log;

import com.norsato.pomelo.filters.photo.utils.Preconditions;

/**
 * The request layer's argument and state checks, on top of Preconditions.checkNotNull.
 */
public class NullChecks extends Preconditions {

    private static final String TAG = "ApiManager";

    /**
     * Throws IllegalStateException with the message; callers call it once the state is known bad.
     */
    public static void checkState(String message) {
        throw new IllegalStateException(message);
    }

    /**
     * Throws IllegalArgumentException for null or "".
     */
    public static void checkNotEmpty(String value) {
        if (TextUtils.isEmpty(value)) {
            throw new IllegalArgumentException("check not empty!");
        }
    }

    public static void logDebug(String message) {
        Log.d(TAG, message);
    }
}
