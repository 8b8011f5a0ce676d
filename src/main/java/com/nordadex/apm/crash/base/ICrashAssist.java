package com.nordadex.apm.crash.base;

import kotlin.Metadata;

@Metadata(d1 = {"\u00004\n\u0002\u0018\u0002\n\u0002\u0010\0\n\0\n\u0002\u0010\u0002\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0010\u000b\n\u0002\b\u0002\n\u0002\u0010\u0003\n\0\n\u0002\u0010\b\n\u0002\b\u0002\n\u0002\u0010\u000e\n\u0002\b\u0002\bg\u0018\u00002\u00020\u0001J\u001a\u0010\u0002\u001a\u00020\u00032\u0006\u0010\u0004\u001a\u00020\u00052\b\b\u0002\u0010\u0006\u001a\u00020\u0007H&J\u001a\u0010\b\u001a\u00020\u00032\u0006\u0010\t\u001a\u00020\n2\b\b\u0002\u0010\u000b\u001a\u00020\fH&J\u0018\u0010\r\u001a\u00020\u00032\u0006\u0010\u000e\u001a\u00020\u000f2\u0006\u0010\u0010\u001a\u00020\u000fH&\u00a8\u0006\u0011"}, d2 = {"Lcom/nordadex/apm/crash/base/ICrashAssist;", "", "closeReport", "", "type", "Lcom/nordadex/apm/crash/bean/CrashTypeEnum;", "isClose", "", "postCatchedException", "tr", "", "errorSource", "", "putCustomParams", "key", "", "value", "apm_collect_crash_release"}, k = 1, mv = {1, 7, 1}, xi = 48)
@androidx.annotation.Keep()
public abstract interface ICrashAssist {
    
    public abstract void putCustomParams(@org.jetbrains.annotations.NotNull()
    java.lang.String key, @org.jetbrains.annotations.NotNull()
    java.lang.String value);
    
    public abstract void postCatchedException(@org.jetbrains.annotations.NotNull()
    java.lang.Throwable tr, int errorSource);
    
    public abstract void closeReport(@org.jetbrains.annotations.NotNull()
    com.nordadex.apm.crash.bean.CrashTypeEnum type, boolean isClose);
    
    /**
     * Calls with Kotlin default arguments: bit 2 of the mask selects the default value.
     */
    @kotlin.Metadata(mv = {1, 7, 1}, k = 3, xi = 48)
    public static final class ICrashAssistDefaults {
        
        public static void closeReport$default(com.nordadex.apm.crash.base.ICrashAssist assist, com.nordadex.apm.crash.bean.CrashTypeEnum type, boolean isClose, int mask, java.lang.Object handler) {
            try {
                com.nordadex.apm.trace.BlockTrace.enterMethod(7838);
                if (handler != null) {
                    throw new java.lang.UnsupportedOperationException("Super calls with default arguments not supported in this target, function: closeReport");
                }
                assist.closeReport(type, (mask & 2) != 0 ? true : isClose);
            } finally {
                com.nordadex.apm.trace.BlockTrace.exitMethod(7838);
            }
        }
        
        public static void postCatchedException$default(com.nordadex.apm.crash.base.ICrashAssist assist, java.lang.Throwable tr, int errorSource, int mask, java.lang.Object handler) {
            try {
                com.nordadex.apm.trace.BlockTrace.enterMethod(7837);
                if (handler != null) {
                    throw new java.lang.UnsupportedOperationException("Super calls with default arguments not supported in this target, function: postCatchedException");
                }
                assist.postCatchedException(tr, (mask & 2) != 0 ? 0 : errorSource);
            } finally {
                com.nordadex.apm.trace.BlockTrace.exitMethod(7837);
            }
        }
    }
}
