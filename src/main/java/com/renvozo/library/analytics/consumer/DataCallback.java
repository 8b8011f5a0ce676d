package com.renvozo.library.analytics.consumer;

import androidx.annotation.l0;

import com.renvozo.library.a.s.http.HttpResponse;

public interface DataCallback {

    /**
     * Receives maxId together with the HTTP response it accompanies.
     */
    void onDataReady(long maxId, @l0 HttpResponse response);
}
