/*
 * Stores the application context that ndkInit receives and hands out an AssetManager from it. When
 * ndkInit never stored one, it falls back to the context held by MteApplication.
 */
package com.renvozo.mtlab.filteronlinegl.core;

import android.content.Context;
import android.content.res.AssetManager;

import androidx.annotation.Keep;

import com.renvozo.core.MteApplication;
import com.nordadex.apm.trace.BlockTrace;

@Keep
public class MTFilterLibrary {
    private static Context applicationContext;

    public MTFilterLibrary() {
    }

    public static AssetManager getAssetManager() {
        try {
            BlockTrace.begin(10274);
            // Returns null when neither a stored context nor an MteApplication context exists.
            if (applicationContext == null) {
                return MteApplication.getInstance().getContext() == null ? null : MteApplication.getInstance().getContext().getAssets();
            } else {
                return applicationContext.getAssets();
            }
        } finally {
            BlockTrace.end(10274);
        }
    }

    public static boolean ndkInit(Context context) {
        try {
            BlockTrace.begin(10273);
            // A null argument leaves any context stored earlier in place.
            if (context != null) {
                applicationContext = context.getApplicationContext();
            }
        } finally {
            BlockTrace.end(10273);
        }

        // Returns false whether or not a context was stored.
        return false;
    }
}
