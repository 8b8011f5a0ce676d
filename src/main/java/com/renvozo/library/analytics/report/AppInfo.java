package com.renvozo.library.analytics.report;

import java.util.ArrayList;
import java.util.List;

/**
 * One t_event row with its t_param pairs; ReportPacker writes eventId, startTime, sessionId,
 * duration, params, then eventType.
 */
public class AppInfo {
    public long rowId;
    public String eventId;
    public String sessionId;
    public long startTime;
    public double duration;
    public String eventType;
    public List<KeyValue> params = new ArrayList<>();

    @Override
    public String toString() {
        return "AppInfo{" +
                "eventId='" + eventId + '\'' +
                ", sessionId='" + sessionId + '\'' +
                ", startTime=" + startTime +
                ", params=" + params +
                '}';
    }
}
