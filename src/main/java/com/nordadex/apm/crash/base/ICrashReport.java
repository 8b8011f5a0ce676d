package com.nordadex.apm.crash.base;

import kotlin.Metadata;

@Metadata(d1 = {"\0\u0018\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0010\u0002\n\0\n\u0002\u0010\u000e\n\u0002\b\u0003\bf\u0018\u00002\u00020\u0001J\u001a\u0010\u0002\u001a\u00020\u00032\u0006\u0010\u0004\u001a\u00020\u00052\b\u0010\u0006\u001a\u0004\u0018\u00010\u0005H&J\b\u0010\u0007\u001a\u00020\u0003H&\u00a8\u0006\b"}, d2 = {"Lcom/nordadex/apm/crash/base/ICrashReport;", "Lcom/nordadex/apm/crash/base/ICrashAssist;", "collectCrash", "", "logPath", "", "emergency", "report", "apm_collect_crash_release"}, k = 1, mv = {1, 7, 1}, xi = 48)
public abstract interface ICrashReport extends com.nordadex.apm.crash.base.ICrashAssist {
    
    public abstract void collectCrash(@org.jetbrains.annotations.NotNull()
    java.lang.String logPath, @org.jetbrains.annotations.Nullable()
    java.lang.String emergency) throws java.io.IOException;
    
    public abstract void report();
}
