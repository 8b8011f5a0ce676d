package com.nordadex.apm.crash.utils;

import org.json.JSONObject;

/**
 * Wraps one JSON report so that whatever runs this task does the reporting.
 */
public final class JsonReportTask implements Runnable {
    public final JSONObject json;

    public JsonReportTask(JSONObject jSONObject) {
        json = jSONObject;
    }

    @Override
    public final void run() {
        CrashReportUtil.reportJson(json);
    }
}
