/*
 * Holds the crash-monitoring settings as static fields behind a single instance, so every caller
 * that reads or writes through CrashParams.instance sees the same values. The static initializer
 * fills in the defaults that are not false. Everything else starts at the Java defaults: OOM
 * checks, custom errors and readiness begin off, the application and listener begin null, and the
 * init time begins at 0. Each getter and setter places its one read or write between
 * BlockTrace.exitMethod and BlockTrace.enterMethod with an id of its own, the second call sitting
 * in finally so it runs on every return. Setters store values as given, with no range or null
 * checks.
 */
package com.nordadex.apm.crash.core;

import android.app.Application;
import android.content.Context;

import com.nordadex.apm.crash.bean.PixLeakBean;
import com.nordadex.apm.trace.BlockTrace;


import org.json.JSONObject;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Final with a private constructor, so the only object is the instance field; the accessors are
 * instance methods over static state, so their results do not depend on which reference is used.
 */
public final class CrashParams {
    /**
     * The global application
     */
    @Nullable
    private static Application application;

    /**
     * Whether it is initialized
     */
    private static boolean isReady;

    /**
     * Whether tombstone files are deleted automatically
     */
    private static boolean isAutoDeleteTombstone;

    /**
     * Whether OOM detection is enabled
     */
    private static boolean enableCheckOOM;

    /**
     * Enable time-consuming method collection
     */
    private static boolean enableCollectSlowMethodTree;

    /**
     * Whether custom error reporting is enabled
     */
    private static boolean enableCustomError;

    /**
     * Whether to enable collection and reporting of logcat during custom errors
     */
    private static boolean enableCustomErrorUploadOfLogcat;

    /**
     * Whether to join threads when uploading
     */
    private static boolean enableThreadJoinWhenUpload;

    /**
     * ANR sampling rate
     */
    private static int anrSamplingRate;

    /**
     * Crash sampling rate
     */
    private static int crashSamplingRate;

    /**
     * Custom error sampling rate
     */
    private static int customErrorSamplingRate;

    /**
     * File descriptor count treated as the OOM threshold
     */
    private static int oomCrashFdMaxCount;

    /**
     * Thread count treated as the OOM threshold
     */
    private static int oomCrashThreadMaxCount;

    /**
     * Time at which monitoring was initialized
     */
    private static long monitorInitTime;

    /**
     * Receives OOM callbacks
     */
    @Nullable
    private static OOMCrashListener oomListener;

    /**
     * Assigned once in the static initializer; callers reach every setting through it, for example
     * CrashParams.instance.getCrashSamplingRate().
     */
    @NotNull
    public static final CrashParams instance;

    static {
        // The try covers the whole initializer so the closing BlockTrace.enterMethod(8058) in
        // finally pairs with the opening call even if a step throws.
        try {
            BlockTrace.exitMethod(8058);
            // Built before the defaults are set; since every field is static, this order does not
            // change what the instance later reports.
            instance = new CrashParams();
            // Defaults that start enabled; any of them can be turned off through the matching
            // setter after the class has loaded.
            isAutoDeleteTombstone = true;
            enableCollectSlowMethodTree = true;
            enableCustomErrorUploadOfLogcat = true;
            enableThreadJoinWhenUpload = true;
            // The three sampling rates share the default 10; the setters accept any int, including
            // zero or negatives, without adjustment.
            anrSamplingRate = 10;
            crashSamplingRate = 10;
            customErrorSamplingRate = 10;
            // Thresholds for open file descriptors (960) and threads (350); this class only stores
            // them and compares nothing against them.
            oomCrashFdMaxCount = 960;
            oomCrashThreadMaxCount = 350;
        } finally {
            BlockTrace.enterMethod(8058);
        }
    }

    private CrashParams() {}

    @Nullable
    public final Application getApplication() {
        // The pattern each traced accessor follows: the traced call opens the try, the single read
        // or write follows, and the finally call with the same id runs after the return value is
        // computed.
        try {
            BlockTrace.exitMethod(8027);
            return application;
        } finally {
            BlockTrace.enterMethod(8027);
        }
    }

    /**
     * Replacing the application also changes getContext and isValidContext, since both read this
     * same field; passing null makes isValidContext return false again.
     */
    public final void setApplication(@Nullable Application application) {
        try {
            BlockTrace.exitMethod(8028);
            CrashParams.application = application;
        } finally {
            BlockTrace.enterMethod(8028);
        }
    }

    public final boolean isReady() {
        try {
            BlockTrace.exitMethod(8029);
            return isReady;
        } finally {
            BlockTrace.enterMethod(8029);
        }
    }

    /**
     * Readiness is a plain flag; nothing in this class sets it, so it stays false until a caller
     * passes true.
     */
    public final void setReady(boolean ready) {
        try {
            BlockTrace.exitMethod(8030);
            isReady = ready;
        } finally {
            BlockTrace.enterMethod(8030);
        }
    }

    public final boolean isAutoDeleteTombstone() {
        try {
            BlockTrace.exitMethod(8031);
            return isAutoDeleteTombstone;
        } finally {
            BlockTrace.enterMethod(8031);
        }
    }

    public final void setAutoDeleteTombstone(boolean autoDeleteTombstone) {
        try {
            BlockTrace.exitMethod(8032);
            isAutoDeleteTombstone = autoDeleteTombstone;
        } finally {
            BlockTrace.enterMethod(8032);
        }
    }

    public final boolean getEnableCheckOOM() {
        try {
            BlockTrace.exitMethod(8033);
            return enableCheckOOM;
        } finally {
            BlockTrace.enterMethod(8033);
        }
    }

    /**
     * Starts false, unlike the slow-method and logcat flags, because the static initializer does
     * not assign it.
     */
    public final void setEnableCheckOOM(boolean enableCheckOOM) {
        try {
            BlockTrace.exitMethod(8034);
            CrashParams.enableCheckOOM = enableCheckOOM;
        } finally {
            BlockTrace.enterMethod(8034);
        }
    }

    public final boolean getEnableCollectSlowMethodTree() {
        try {
            BlockTrace.exitMethod(8035);
            return enableCollectSlowMethodTree;
        } finally {
            BlockTrace.enterMethod(8035);
        }
    }

    public final void setEnableCollectSlowMethodTree(boolean enableCollectSlowMethodTree) {
        try {
            BlockTrace.exitMethod(8036);
            CrashParams.enableCollectSlowMethodTree = enableCollectSlowMethodTree;
        } finally {
            BlockTrace.enterMethod(8036);
        }
    }

    public final boolean getEnableCustomError() {
        try {
            BlockTrace.exitMethod(8037);
            return enableCustomError;
        } finally {
            BlockTrace.enterMethod(8037);
        }
    }

    public final void setEnableCustomError(boolean enableCustomError) {
        try {
            BlockTrace.exitMethod(8038);
            CrashParams.enableCustomError = enableCustomError;
        } finally {
            BlockTrace.enterMethod(8038);
        }
    }

    public final boolean getEnableCustomErrorUploadOfLogcat() {
        try {
            BlockTrace.exitMethod(8039);
            return enableCustomErrorUploadOfLogcat;
        } finally {
            BlockTrace.enterMethod(8039);
        }
    }

    public final void setEnableCustomErrorUploadOfLogcat(boolean enableCustomErrorUploadOfLogcat) {
        try {
            BlockTrace.exitMethod(8040);
            CrashParams.enableCustomErrorUploadOfLogcat = enableCustomErrorUploadOfLogcat;
        } finally {
            BlockTrace.enterMethod(8040);
        }
    }

    public final boolean getEnableThreadJoinWhenUpload() {
        try {
            BlockTrace.exitMethod(8041);
            return enableThreadJoinWhenUpload;
        } finally {
            BlockTrace.enterMethod(8041);
        }
    }

    public final void setEnableThreadJoinWhenUpload(boolean enableThreadJoinWhenUpload) {
        try {
            BlockTrace.exitMethod(8042);
            CrashParams.enableThreadJoinWhenUpload = enableThreadJoinWhenUpload;
        } finally {
            BlockTrace.enterMethod(8042);
        }
    }

    public final int getAnrSamplingRate() {
        try {
            BlockTrace.exitMethod(8043);
            return anrSamplingRate;
        } finally {
            BlockTrace.enterMethod(8043);
        }
    }

    public final void setAnrSamplingRate(int anrSamplingRate) {
        try {
            BlockTrace.exitMethod(8044);
            CrashParams.anrSamplingRate = anrSamplingRate;
        } finally {
            BlockTrace.enterMethod(8044);
        }
    }

    public final int getCrashSamplingRate() {
        try {
            BlockTrace.exitMethod(8045);
            return crashSamplingRate;
        } finally {
            BlockTrace.enterMethod(8045);
        }
    }

    public final void setCrashSamplingRate(int crashSamplingRate) {
        try {
            BlockTrace.exitMethod(8046);
            CrashParams.crashSamplingRate = crashSamplingRate;
        } finally {
            BlockTrace.enterMethod(8046);
        }
    }

    public final int getCustomErrorSamplingRate() {
        try {
            BlockTrace.exitMethod(8047);
            return customErrorSamplingRate;
        } finally {
            BlockTrace.enterMethod(8047);
        }
    }

    public final void setCustomErrorSamplingRate(int customErrorSamplingRate) {
        try {
            BlockTrace.exitMethod(8048);
            CrashParams.customErrorSamplingRate = customErrorSamplingRate;
        } finally {
            BlockTrace.enterMethod(8048);
        }
    }

    public final long getMonitorInitTime() {
        try {
            BlockTrace.exitMethod(8049);
            return monitorInitTime;
        } finally {
            BlockTrace.enterMethod(8049);
        }
    }

    /**
     * Stores whatever long is passed; the field starts at 0, so a reader seeing 0 gets the unset
     * default.
     */
    public final void setMonitorInitTime(long monitorInitTime) {
        try {
            BlockTrace.exitMethod(8050);
            CrashParams.monitorInitTime = monitorInitTime;
        } finally {
            BlockTrace.enterMethod(8050);
        }
    }

    public final int getOomCrashFdMaxCount() {
        try {
            BlockTrace.exitMethod(8051);
            return oomCrashFdMaxCount;
        } finally {
            BlockTrace.enterMethod(8051);
        }
    }

    /**
     * The value is kept exactly as passed; 0 or a negative count is stored unchanged like any
     * other int.
     */
    public final void setOomCrashFdMaxCount(int oomCrashFdMaxCount) {
        try {
            BlockTrace.exitMethod(8052);
            CrashParams.oomCrashFdMaxCount = oomCrashFdMaxCount;
        } finally {
            BlockTrace.enterMethod(8052);
        }
    }

    public final int getOomCrashThreadMaxCount() {
        try {
            BlockTrace.exitMethod(8053);
            return oomCrashThreadMaxCount;
        } finally {
            BlockTrace.enterMethod(8053);
        }
    }

    public final void setOomCrashThreadMaxCount(int oomCrashThreadMaxCount) {
        try {
            BlockTrace.exitMethod(8054);
            CrashParams.oomCrashThreadMaxCount = oomCrashThreadMaxCount;
        } finally {
            BlockTrace.enterMethod(8054);
        }
    }

    @Nullable
    public final OOMCrashListener getOomListener() {
        try {
            BlockTrace.exitMethod(8055);
            return oomListener;
        } finally {
            BlockTrace.enterMethod(8055);
        }
    }

    /**
     * Only one listener is kept: a second call replaces the first, and null clears it.
     */
    public final void setOomListener(@Nullable OOMCrashListener oomListener) {
        try {
            BlockTrace.exitMethod(8056);
            CrashParams.oomListener = oomListener;
        } finally {
            BlockTrace.enterMethod(8056);
        }
    }

    /**
     * Whether an application has been set
     */
    /** The application as the context the ANR handler reads from; null before init. */
    @Nullable
    public final Context getContext() {
        // Returns the Application field widened to Context, without the BlockTrace calls the other
        // accessors make.
        return application;
    }

    public final boolean isValidContext() {
        try {
            BlockTrace.exitMethod(8057);
            // True exactly when setApplication last stored a non-null value; before any call it is
            // false because the field starts null.
            return application != null;
        } finally {
            BlockTrace.enterMethod(8057);
        }
    }

    /**
     * Callback contract for OOM events; implementations must accept a null bean in both payload
     * methods, as those parameters are marked nullable.
     */
    public interface OOMCrashListener {
        void onError();

        void onJavaOOM(@Nullable JSONObject bean);

        void onNativeOOM(@Nullable PixLeakBean bean);
    }
}
