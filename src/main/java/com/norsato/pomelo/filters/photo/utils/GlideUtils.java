/*
 * Static wrappers over Glide's global entry points: the singleton, its photo cache directories,
 * installing or replacing the instance, tearing it down, and request managers for an Activity,
 * Fragment, Context, View or FragmentActivity. Each method brackets its single Glide call with
 * BlockTrace.enterMethod and exitMethod using the same id. The exit sits in a finally block, so it
 * runs on a normal return and when Glide throws. The class holds no state of its own.
 */
package com.norsato.pomelo.filters.photo.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;
import androidx.fragment.app.FragmentActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.nordadex.apm.trace.BlockTrace;

import java.io.File;

public final class GlideUtils {
    /**
     * The private constructor keeps the class from being instantiated.
     */
    private GlideUtils() {
    }

    @NonNull
    public static Glide getGlide(@NonNull Context context) {
        try {
            BlockTrace.enterMethod(5561);
            return Glide.get(context);
        } finally {
            BlockTrace.exitMethod(5561);
        }
    }

    @Nullable
    public static File getPhotoCacheDir(@NonNull Context context) {
        try {
            BlockTrace.enterMethod(5559);
            return Glide.getPhotoCacheDir(context);
        } finally {
            BlockTrace.exitMethod(5559);
        }
    }

    /**
     * Returns Glide's photo cache directory under the given subdirectory name; the result may be
     * null, as the annotation allows, so callers must check it before use.
     */
    @Nullable
    public static File getCacheDirectory(@NonNull Context context, @NonNull String cacheName) {
        try {
            BlockTrace.enterMethod(5560);
            return Glide.getPhotoCacheDir(context, cacheName);
        } finally {
            BlockTrace.exitMethod(5560);
        }
    }

    /**
     * Builds a new global Glide from the builder and installs it; it is marked for tests, hence
     * the lint suppression.
     */
    @SuppressLint("VisibleForTests")
    @VisibleForTesting
    public static void initGlide(@NonNull Context context, @NonNull GlideBuilder builder) {
        try {
            BlockTrace.enterMethod(5563);
            Glide.init(context, builder);
        } finally {
            BlockTrace.exitMethod(5563);
        }
    }

    /**
     * Passes an existing Glide instance to Glide.init, installing it as the global one instead of
     * disposing of it.
     */
    @SuppressLint("VisibleForTests")
    @VisibleForTesting
    @Deprecated
    public static void tearDownGlide(Glide glide) {
        try {
            BlockTrace.enterMethod(5562);
            Glide.init(glide);
        } finally {
            BlockTrace.exitMethod(5562);
        }
    }

    /**
     * Calls Glide.tearDown, releasing the global instance so that the next Glide.get builds a
     * fresh one.
     */
    @SuppressLint("VisibleForTests")
    @VisibleForTesting
    public static void clearGlideMemory() {
        try {
            BlockTrace.enterMethod(5564);
            Glide.tearDown();
        } finally {
            BlockTrace.exitMethod(5564);
        }
    }

    /**
     * Every getRequestManager overload shares one trace id and casts the result of Glide.with to
     * PhotoRequestManager. If Glide hands back any other RequestManager type, the cast throws
     * ClassCastException. The overload chosen decides which lifecycle the requests follow.
     */
    @NonNull
    public static PhotoRequestManager getRequestManager(@NonNull Activity activity) {
        try {
            BlockTrace.enterMethod(5565);
            return (PhotoRequestManager) Glide.with(activity);
        } finally {
            BlockTrace.exitMethod(5565);
        }
    }

    @NonNull
    @Deprecated
    public static PhotoRequestManager getRequestManager(@NonNull Fragment fragment) {
        try {
            BlockTrace.enterMethod(5565);
            return (PhotoRequestManager) Glide.with(fragment);
        } finally {
            BlockTrace.exitMethod(5565);
        }
    }

    /**
     * Glide picks the manager from the kind of context it is given, so an application context ties
     * loads to the app's lifetime instead of a screen's.
     */
    @NonNull
    public static PhotoRequestManager getRequestManager(@NonNull Context context) {
        try {
            BlockTrace.enterMethod(5565);
            return (PhotoRequestManager) Glide.with(context);
        } finally {
            BlockTrace.exitMethod(5565);
        }
    }

    @NonNull
    public static PhotoRequestManager getRequestManager(@NonNull View view) {
        try {
            BlockTrace.enterMethod(5565);
            return (PhotoRequestManager) Glide.with(view);
        } finally {
            BlockTrace.exitMethod(5565);
        }
    }

    @NonNull
    public static PhotoRequestManager getRequestManager(@NonNull androidx.fragment.app.Fragment fragment) {
        try {
            BlockTrace.enterMethod(5565);
            return (PhotoRequestManager) Glide.with(fragment);
        } finally {
            BlockTrace.exitMethod(5565);
        }
    }

    @NonNull
    public static PhotoRequestManager getRequestManager(@NonNull FragmentActivity context) {
        try {
            BlockTrace.enterMethod(5565);
            return (PhotoRequestManager) Glide.with(context);
        } finally {
            BlockTrace.exitMethod(5565);
        }
    }
}
