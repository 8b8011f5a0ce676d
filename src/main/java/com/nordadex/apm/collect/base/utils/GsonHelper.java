/*
 * Converts between JSON text and Java objects, building a fresh Gson on every call. Each public
 * method wraps its work in BlockTrace enter and exit calls that share a per-method id, with the
 * exit in finally so it runs on both return and throw. toClass and toString log failures through
 * ApmLogger and return a fallback value, while toHashMap and toList let Gson exceptions reach the
 * caller. The type tokens from this package supply the generic collection type Gson needs to
 * build.
 */
package com.nordadex.apm.collect.base.utils;

import com.google.gson.Gson;

import java.util.HashMap;
import java.util.List;

import com.nordadex.apm.collect.base.log.ApmLogger;
import com.nordadex.apm.trace.BlockTrace;


import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class GsonHelper {

    @NotNull
    public static final GsonHelper INSTANCE;

    @NotNull
    private static final String TAG = "GsonHelper";

    static {
        try {
            BlockTrace.enterMethod(8936);
            INSTANCE = new GsonHelper();
        } finally {
            BlockTrace.exitMethod(8936);
        }
    }


    private GsonHelper() {}




    @Nullable
    public final <T> T toClass(@Nullable String originStr, @Nullable Class<T> clazz) {
        try {
            BlockTrace.enterMethod(8934);
            try {
                return (T)(new Gson()).fromJson(originStr, clazz);
            } catch (Exception me) {
                ApmLogger.d("GsonHelper", me.toString());
                return null;
            }
        } finally {
            BlockTrace.exitMethod(8934);
        }
    }




    @Nullable
    public final <K, V> HashMap<?, ?> toHashMap(@Nullable String originStr) {
        try {
            BlockTrace.enterMethod(8932);
            // No catch here: malformed JSON throws to the caller after the trace exit.
            return (HashMap<?, ?>)(new Gson()).fromJson(originStr, (new HashMapTypeToken<K, V>()).getType());
        } finally {
            BlockTrace.exitMethod(8932);
        }
    }




    @Nullable
    public final <T> List<?> toList(@Nullable String originStr) {
        try {
            BlockTrace.enterMethod(8933);
            return (List<?>)(new Gson()).fromJson(originStr, (new ListTypeToken<T>()).getType());
        } finally {
            BlockTrace.exitMethod(8933);
        }
    }




    @Nullable
    public final String toString(@Nullable Object obj) {
        String str;
        try {
            BlockTrace.enterMethod(8935);
            try {
                // Strings pass through unchanged rather than being quoted as JSON string literals.
                if (!(obj instanceof String)) {
                    Gson gson = new Gson();
                    str = gson.toJson(obj);
                } else {
                    str = (String)obj;
                }
            } catch (Exception me) {
                ApmLogger.d("GsonHelper", me.toString());
                return "";
            }
        } finally {
            BlockTrace.exitMethod(8935);
        }
        return str;
    }
}
