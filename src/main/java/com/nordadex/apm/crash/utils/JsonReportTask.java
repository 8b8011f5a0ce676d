/*
 * Runnable that, when run, passes its JSON object to ApmReporter.uploadReport with null as the
 * second argument and true as the third.
 */
package com.nordadex.apm.crash.utils;

import com.nordadex.apm.collect.base.report.ApmReporter;

import org.json.JSONObject;

public final class JsonReportTask implements Runnable {
    public final JSONObject json;

    public JsonReportTask(JSONObject jSONObject) {
        json = jSONObject;
    }

    @Override
    public final void run() {
        ApmReporter.INSTANCE.uploadReport(json, null, true);
    }
}
