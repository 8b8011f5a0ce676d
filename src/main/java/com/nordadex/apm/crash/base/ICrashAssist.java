package com.nordadex.apm.crash.base;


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
