/*
 * Callback interface that hands over an HTTP response together with the highest event id.
 */
package com.renvozo.library.analytics.consumer;

import androidx.annotation.NonNull;

import com.renvozo.library.a.s.http.HttpClient.HttpResponse;

public interface DataCallback {

    void onDataReady(long maxId, @NonNull HttpResponse response);
}
