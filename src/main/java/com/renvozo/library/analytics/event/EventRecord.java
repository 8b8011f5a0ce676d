/*
 * Carries one analytics event as an immutable value created through the nested Builder. Callers
 * set the id, type, source, time, duration and device info directly. Parameters come either as a
 * ready params string or as key/value pairs added from ContentValues, EventParam arrays or single
 * calls. The pairs collect in a JSON-backed config object, and build() serializes it into the
 * params string only when no explicit string was set.
 */
package com.renvozo.library.analytics.event;

import android.content.ContentValues;
import android.text.TextUtils;

import com.renvozo.library.analytics.observer.intent.ActivityPages.EventParam;
import com.renvozo.library.statistics.core.utils.ConfigParser;

import java.util.Map;

import org.json.JSONObject;

public class EventRecord {
    private final String deviceInfo;
    private final long duration;
    private final String eventId;
    private final int eventSource;
    private final int eventType;
    private final String params;
    private final long time;

    public static final class Builder {
        private String deviceInfo;
        private long duration;
        private String eventId;
        private int eventSource;
        private int eventType;
        private String params;
        /**
         * Created lazily by the first addParam and stays null if no pair is ever added, which
         * tells build() to leave params alone.
         */
        private ConfigParser.Config jsonParams;
        private long time;

        /**
         * Copies each entry whose key and stringified value are both non-empty. An integer 0 is
         * kept as "0", while a null value or an empty string is skipped. Null or empty
         * ContentValues leave the builder unchanged.
         */
        public Builder addValues(ContentValues values) {
            if (!(values == null || values.size() == 0)) {
                for (Map.Entry<String, Object> item : values.valueSet()) {
                    String key = item.getKey();
                    String value = item.getValue() == null ? null : item.getValue().toString();
                    if (!(TextUtils.isEmpty(key) || TextUtils.isEmpty(value))) {
                        addParam(key, value);
                    }
                }
            }
            return this;
        }

        /**
         * Unlike the bulk methods, this adds the pair without any emptiness check, so filtering is
         * the caller's job here.
         */
        public Builder addParam(String key, String value) {
            if (this.jsonParams == null) {
                this.jsonParams = ConfigParser.create(new JSONObject());
            }
            this.jsonParams.put(key, value);
            return this;
        }

        /**
         * Skips null items and items with an empty key or value, the same filter addValues
         * applies.
         */
        public Builder addParams(EventParam[] params) {
            if (!(params == null || params.length == 0)) {
                for (EventParam item : params) {
                    if (!(item == null || TextUtils.isEmpty(item.key) || TextUtils.isEmpty(item.value))) {
                        addParam(item.key, item.value);
                    }
                }
            }
            return this;
        }

        /**
         * A non-empty params string set through setParams wins. The collected pairs are serialized
         * only when params is null or empty, so setParams("a") followed by addParam("k","v") still
         * yields "a". Fields never set keep their Java defaults of null or 0.
         */
        public EventRecord build() {
            if (TextUtils.isEmpty(this.params) && this.jsonParams != null) {
                this.params = this.jsonParams.get().toString();
            }
            return new EventRecord(this.eventId, this.eventType, this.eventSource, this.time, this.duration, this.params, this.deviceInfo);
        }

        public Builder setDeviceInfo(String deviceInfo) {
            this.deviceInfo = deviceInfo;
            return this;
        }

        public Builder setDuration(long duration) {
            this.duration = duration;
            return this;
        }

        public Builder setEventId(String eventId) {
            this.eventId = eventId;
            return this;
        }

        public Builder setEventSource(int eventSource) {
            this.eventSource = eventSource;
            return this;
        }

        public Builder setEventType(int eventType) {
            this.eventType = eventType;
            return this;
        }

        public Builder setParams(String params) {
            this.params = params;
            return this;
        }

        public Builder setTime(long time) {
            this.time = time;
            return this;
        }
    }

    /**
     * Private, so the Builder is the only way to create an instance.
     */
    private EventRecord(String eventId, int eventType, int eventSource, long time, long duration, String params, String deviceInfo) {
        this.eventId = eventId;
        this.eventType = eventType;
        this.eventSource = eventSource;
        this.time = time;
        this.duration = duration;
        this.params = params;
        this.deviceInfo = deviceInfo;
    }

    public String getDeviceInfo() {
        return this.deviceInfo;
    }

    public long getDuration() {
        return this.duration;
    }

    public String getEventId() {
        return this.eventId;
    }

    public int getEventSource() {
        return this.eventSource;
    }

    public int getEventType() {
        return this.eventType;
    }

    public String getParams() {
        return this.params;
    }

    public long getTime() {
        return this.time;
    }

    @Override
    public String toString() {
        return "EventInfo [eventId=" + this.eventId + ", eventType=" + this.eventType + ", eventSource=" + this.eventSource + ", time=" + this.time + ", duration=" + this.duration + ", params=" + this.params + ", deviceInfo=" + this.deviceInfo + "]";
    }
}
