package com.norsato.pomelo.filters.photo.utils;

import androidx.lifecycle.LiveData;

public class LiveDataUtils {

    public static boolean getBooleanValue(LiveData<Boolean> liveData){
        // False when liveData or its getValue() result is null, so a null is never unboxed.
        return liveData != null && liveData.getValue() != null && liveData.getValue();
    }

    public static int getIntValue(LiveData<Integer> liveData){
        return liveData != null && liveData.getValue() != null ? liveData.getValue() : 0;
    }
}
