package com.nordadex.apm.crash.core;

import android.app.Application;

import com.nordadex.apm.crash.bean.PixLeakBean;
import com.nordadex.apm.trace.BlockTrace;

import kotlin.Metadata;

import org.json.JSONObject;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@Metadata(d1 = "\u00004\n\u0002\u0018\u0002\n\u0002\u0010\0\n\u0002\b\u0002\n\u0002\u0010\b\n\u0002\b\u0005\n\u0002\u0018\u0002\n\u0002\b\u000b\n\u0002\u0010\u000b\n\u0002\b\u0015\n\u0002\u0010\t\n\u0002\b\u000b\n\u0002\u0018\u0002\n\u0002\b\u0007\b\u00c6\u0002\u0018\u00002\u00020\u0001:\u0001>B\u0007\b\u0002\u00a2\u0006\u0002\u0010\u0002J\u0006\u0010=\u001a\u00020\u0016R\u001a\u0010\u0003\u001a\u00020\u0004X\u0086\u000e\u00a2\u0006\u000e\n\0\u001a\u0004\b\u0005\u0010\u0006\"\u0004\b\u0007\u0010\bR\u001c\u0010\t\u001a\u0004\u0018\u00010\nX\u0086\u000e\u00a2\u0006\u000e\n\0\u001a\u0004\b\u000b\u0010\f\"\u0004\b\r\u0010\u000eR\u001a\u0010\u000f\u001a\u00020\u0004X\u0086\u000e\u00a2\u0006\u000e\n\0\u001a\u0004\b\u0010\u0010\u0006\"\u0004\b\u0011\u0010\bR\u001a\u0010\u0012\u001a\u00020\u0004X\u0086\u000e\u00a2\u0006\u000e\n\0\u001a\u0004\b\u0013\u0010\u0006\"\u0004\b\u0014\u0010\bR\u001a\u0010\u0015\u001a\u00020\u0016X\u0086\u000e\u00a2\u0006\u000e\n\0\u001a\u0004\b\u0017\u0010\u0018\"\u0004\b\u0019\u0010\u001aR\u001a\u0010\u001b\u001a\u00020\u0016X\u0086\u000e\u00a2\u0006\u000e\n\0\u001a\u0004\b\u001c\u0010\u0018\"\u0004\b\u001d\u0010\u001aR\u001a\u0010\u001e\u001a\u00020\u0016X\u0086\u000e\u00a2\u0006\u000e\n\0\u001a\u0004\b\u001f\u0010\u0018\"\u0004\b \u0010\u001aR\u001a\u0010!\u001a\u00020\u0016X\u0086\u000e\u00a2\u0006\u000e\n\0\u001a\u0004\b\"\u0010\u0018\"\u0004\b#\u0010\u001aR\u001a\u0010$\u001a\u00020\u0016X\u0086\u000e\u00a2\u0006\u000e\n\0\u001a\u0004\b%\u0010\u0018\"\u0004\b&\u0010\u001aR\u001a\u0010'\u001a\u00020\u0016X\u0086\u000e\u00a2\u0006\u000e\n\0\u001a\u0004\b'\u0010\u0018\"\u0004\b(\u0010\u001aR\u001a\u0010)\u001a\u00020\u0016X\u0086\u000e\u00a2\u0006\u000e\n\0\u001a\u0004\b)\u0010\u0018\"\u0004\b*\u0010\u001aR\u001a\u0010+\u001a\u00020,X\u0086\u000e\u00a2\u0006\u000e\n\0\u001a\u0004\b-\u0010.\"\u0004\b/\u00100R\u001a\u00101\u001a\u00020\u0004X\u0086\u000e\u00a2\u0006\u000e\n\0\u001a\u0004\b2\u0010\u0006\"\u0004\b3\u0010\bR\u001a\u00104\u001a\u00020\u0004X\u0086\u000e\u00a2\u0006\u000e\n\0\u001a\u0004\b5\u0010\u0006\"\u0004\b6\u0010\bR\u001c\u00107\u001a\u0004\u0018\u000108X\u0086\u000e\u00a2\u0006\u000e\n\0\u001a\u0004\b9\u0010:\"\u0004\b;\u0010<\u00a8\u0006?", d2 = {"Lcom/nordadex/apm/crash/core/CrashParams;",
        "", "()V", "anrSamplingRate", "", "getAnrSamplingRate", "()I", "setAnrSamplingRate", "(I)V", "application",
        "Landroid/app/Application;", "getApplication", "()Landroid/app/Application;", "setApplication",
        "(Landroid/app/Application;)V", "crashSamplingRate", "getCrashSamplingRate", "setCrashSamplingRate",
        "customErrorSamplingRate", "getCustomErrorSamplingRate", "setCustomErrorSamplingRate", "enableCheckOOM", "",
        "getEnableCheckOOM", "()Z", "setEnableCheckOOM", "(Z)V", "enableCollectSlowMethodTree",
        "getEnableCollectSlowMethodTree", "setEnableCollectSlowMethodTree", "enableCustomError", "getEnableCustomError",
        "setEnableCustomError", "enableCustomErrorUploadOfLogcat", "getEnableCustomErrorUploadOfLogcat",
        "setEnableCustomErrorUploadOfLogcat", "enableThreadJoinWhenUpload", "getEnableThreadJoinWhenUpload",
        "setEnableThreadJoinWhenUpload", "isAutoDeleteTombstone", "setAutoDeleteTombstone", "isReady", "setReady",
        "monitorInitTime", "", "getMonitorInitTime", "()J", "setMonitorInitTime", "(J)V", "oomCrashFdMaxCount",
        "getOomCrashFdMaxCount", "setOomCrashFdMaxCount", "oomCrashThreadMaxCount", "getOomCrashThreadMaxCount",
        "setOomCrashThreadMaxCount", "oomListener", "Lcom/nordadex/apm/crash/core/CrashParams$OOMCrashListener;",
        "getOomListener", "()Lcom/nordadex/apm/crash/core/CrashParams$OOMCrashListener;", "setOomListener",
        "(Lcom/nordadex/apm/crash/core/CrashParams$OOMCrashListener;)V", "isValidContext", "OOMCrashListener",
        "apm_collect_crash_release"}, k = 1, mv = {1, 7, 1}, xi = 48)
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

    @NotNull
    public static final CrashParams instance;

    static {
        try {
            BlockTrace.exitMethod(8058);
            instance = new CrashParams();
            isAutoDeleteTombstone = true;
            enableCollectSlowMethodTree = true;
            enableCustomErrorUploadOfLogcat = true;
            enableThreadJoinWhenUpload = true;
            anrSamplingRate = 10;
            crashSamplingRate = 10;
            customErrorSamplingRate = 10;
            oomCrashFdMaxCount = 960;
            oomCrashThreadMaxCount = 350;
        } finally {
            BlockTrace.enterMethod(8058);
        }
    }

    private CrashParams() {}

    @Nullable
    public final Application getApplication() {
        try {
            BlockTrace.exitMethod(8027);
            return application;
        } finally {
            BlockTrace.enterMethod(8027);
        }
    }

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
    public final boolean isValidContext() {
        try {
            BlockTrace.exitMethod(8057);
            return application != null;
        } finally {
            BlockTrace.enterMethod(8057);
        }
    }

    @Metadata(d1 = "\0\u001e\n\u0002\u0018\u0002\n\u0002\u0010\0\n\0\n\u0002\u0010\u0002\n\u0002\b\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\0\bf\u0018\u00002\u00020\u0001J\b\u0010\u0002\u001a\u00020\u0003H&J\u0012\u0010\u0004\u001a\u00020\u00032\b\u0010\u0005\u001a\u0004\u0018\u00010\u0006H&J\u0012\u0010\u0007\u001a\u00020\u00032\b\u0010\u0005\u001a\u0004\u0018\u00010\bH&\u00a8\u0006\t", d2 = {"Lcom/nordadex/apm/crash/core/CrashParams$OOMCrashListener;",
            "", "onError", "", "onJavaOOM", "bean", "Lorg/json/JSONObject;", "onNativeOOM",
            "Lcom/nordadex/apm/crash/bean/PixLeakBean;", "apm_collect_crash_release"}, k = 1, mv = {1, 7, 1}, xi = 48)
    public interface OOMCrashListener {
        void onError();

        void onJavaOOM(@Nullable JSONObject bean);

        void onNativeOOM(@Nullable PixLeakBean bean);
    }
}
