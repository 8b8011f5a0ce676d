/*
 * Holds the keys for the saved subscription JSON and the first-open time, kept in the
 * subscribe_config store that ConfigManager opens from getName.
 */
package com.norsato.pomelo.filters.photo.store;

import androidx.annotation.NonNull;

import com.nordadex.apm.trace.BlockTrace;

public class SubscribeConfig implements ConfigSource{
    /**
     * 用户订阅信息
     */
    public static final String subscribeJsonKey="subscribe_json";

    /**
     * 首次打开应用时间
     */
    public static final String firstOpenTimeKey="first_open_application_time";

    @NonNull
    @Override
    public String getName() {
        try {
            BlockTrace.begin(211);
        } finally {
            BlockTrace.end(211);
        }
        return "subscribe_config";
    }
}
