/*
 * Groups one session's t_page rows for the report: the session id with its PageEvent list, which
 * starts empty and is filled in place.
 */
package com.renvozo.library.analytics.report;

import java.util.ArrayList;
import java.util.List;

/**
 * The t_page rows of one session.
 */
public class PageInfo {
    public String sessionId;
    public List<PageEvent> pages = new ArrayList<>();

    @Override
    public String toString() {
        return "PageInfo{" +
                "sessionId='" + sessionId + '\'' +
                ", pages=" + pages +
                '}';
    }
}
