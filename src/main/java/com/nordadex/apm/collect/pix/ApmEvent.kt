/*
 * Stamps the caller's JSONObject with the event name, source 2 and the current time, then hands it
 * to the report supervisor. insertReport queues it, and uploadReport sends it at once.
 */
package com.nordadex.apm.collect.pix

import org.json.JSONObject

object ApmEvent {
    fun insertEvent(eventName: String, jsonObject: JSONObject) {
        // The caller's object is changed in place, and these keys overwrite any existing keys of
        // the same name.
        jsonObject.put("event_name", eventName)
        jsonObject.put("event_source", 2)
        jsonObject.put("event_time", System.currentTimeMillis())
        ApmPixAIO.getSupervisor()?.getPixContext()?.getReportSupervisor()?.insertReport(jsonObject)
    }

    /**
     * 即时上报event.
     */
    fun reportEventImmediately(eventName: String, jsonObject: JSONObject) {
        jsonObject.put("event_name", eventName)
        jsonObject.put("event_source", 2)
        jsonObject.put("event_time", System.currentTimeMillis())
        ApmPixAIO.getSupervisor()?.getPixContext()?.getReportSupervisor()?.uploadReport(jsonObject, null, false)
    }
}
