/*
 * Installs a StatsCallback only when the shared client is a SetupClient. For any other client the
 * callback is dropped silently.
 */
package com.renvozo.library.sdk;

import com.renvozo.library.cloudcontrol.TeemoControl;

/**
 * 设置统计回调
 *
 */
public class Dispatcher {

    public static void setStatsCallback(StatsCallback callback) {
        TeemoControl client = AnalyticsFacade.getSdkInstance();
        if (client instanceof SetupClient) {
            ((SetupClient) client).setDataListener(callback);
        }
    }

}
