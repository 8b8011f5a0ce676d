package com.renvozo.library.analytics.report;

/**
 * One t_launch row: the start of a session, how long it lasted and where it was started from.
 */
public class LaunchEvent {
    public String sessionId;
    public long startTime;
    public double duration;
    public String source;

    @Override
    public String toString() {
        return "LaunchEvent{" +
                "sessionId='" + sessionId + '\'' +
                ", startTime=" + startTime +
                ", duration=" + duration +
                '}';
    }
}
