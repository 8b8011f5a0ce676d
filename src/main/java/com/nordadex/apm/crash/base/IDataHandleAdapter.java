package com.nordadex.apm.crash.base;

import kotlin.Metadata;

@Metadata(d1 = {"\0\u001c\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0010\0\n\u0002\b\u0003\n\u0002\u0010$\n\u0002\u0010\u000e\n\u0002\b\u0002\bf\u0018\0*\u0004\b\0\u0010\u0001*\u0004\b\u0001\u0010\u00022\u00020\u0003J)\u0010\u0004\u001a\u00028\u00012\u0006\u0010\u0005\u001a\u00028\u00002\u0012\u0010\u0006\u001a\u000e\u0012\u0004\u0012\u00020\b\u0012\u0004\u0012\u00020\b0\u0007H&\u00a2\u0006\u0002\u0010\t\u00a8\u0006\n"}, d2 = {"Lcom/nordadex/apm/crash/base/IDataHandleAdapter;", "T", "V", "", "processData", "data", "otherParams", "", "", "(Ljava/lang/Object;Ljava/util/Map;)Ljava/lang/Object;", "apm_collect_crash_release"}, k = 1, mv = {1, 7, 1}, xi = 48)
public abstract interface IDataHandleAdapter<T extends java.lang.Object, V extends java.lang.Object> {
    
    public abstract V processData(T data, @org.jetbrains.annotations.NotNull()
    java.util.Map<java.lang.String, java.lang.String> otherParams);
}
