package com.nordadex.apm.crash.base;


public abstract interface ICrashReport extends com.nordadex.apm.crash.base.ICrashAssist {
    
    public abstract void collectCrash(@org.jetbrains.annotations.NotNull()
    java.lang.String logPath, @org.jetbrains.annotations.Nullable()
    java.lang.String emergency) throws java.io.IOException;
    
    public abstract void report();
}
