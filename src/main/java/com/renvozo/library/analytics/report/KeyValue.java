package com.renvozo.library.analytics.report;

/**
 * One t_param name and value of an event.
 */
public class KeyValue {
    public String key;
    public String value;

    @Override
    public String toString() {
        return key + "=" + value;
    }
}
