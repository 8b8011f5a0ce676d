package com.nordadex.apm.crash.base;


public abstract interface IDataHandleAdapter<T extends java.lang.Object, V extends java.lang.Object> {
    
    public abstract V processData(T data, @org.jetbrains.annotations.NotNull()
    java.util.Map<java.lang.String, java.lang.String> otherParams);
}
