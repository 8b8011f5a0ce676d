package com.nordadex.apm.crash.base;


public abstract interface IXCrashInitializer {
    
    public abstract void init(@org.jetbrains.annotations.NotNull()
    android.content.Context context, @org.jetbrains.annotations.NotNull()
    xcrash.ICrashCallback callback);
}
