package com.renvozo.library.analytics.report;

/**
 * One t_session row as AnalyticsDatabaseHelper loads it; ReportPacker writes it with its counts
 * parsed from abCodes.
 */
public class SessionInfo {
    public String sessionId;
    public long startTime;
    public long endTime;
    public String appVersion;
    public String network;
    public String abCodes;

    @Override
    public String toString() {
        return "SessionInfo{" +
                "sessionId='" + sessionId + '\'' +
                ", startTime=" + startTime +
                ", endTime=" + endTime +
                '}';
    }
}
