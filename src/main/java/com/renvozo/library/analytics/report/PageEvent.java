package com.renvozo.library.analytics.report;

/**
 * One t_page row: a page shown in a session from startTime to endTime.
 */
public class PageEvent {
    public String sessionId;
    public String pageId;
    public long startTime;
    public long endTime;

    @Override
    public String toString() {
        return "PageEvent{" +
                "pageId='" + pageId + '\'' +
                ", startTime=" + startTime +
                ", endTime=" + endTime +
                '}';
    }
}
