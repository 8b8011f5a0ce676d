package com.norsato.pomelo.filters.photo.utils;

import androidx.lifecycle.r;

public class LiveDataUtils {

    public static boolean getBooleanValue(r<Boolean> liveData){
        // False when liveData or its f() result is null, so a null is never unboxed.
        return liveData != null && liveData.f() != null && liveData.f();
    }

    public static int getIntValue(r<Integer> liveData){
        return liveData != null && liveData.f() != null ? liveData.f() : 0;
    }
}
