/*
 * Receives upload results from SetupClient.onDataReady, where totalSize carries the long device
 * id.
 */
package com.renvozo.library.sdk;

public interface StatsCallback {
    void onStats(int code, String resp, double totalSize, boolean ok, int error);
}
