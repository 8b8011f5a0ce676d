/*
 * Wraps an org.json JSONObject in a Config whose getters take a default and whose put calls chain,
 * so callers read and build settings without handling JSONException. Every factory ends in the
 * same constructor, which keeps the given object rather than a copy, so writes through a Config
 * show up in that object too.
 */
package com.renvozo.library.statistics.core.utils;

import androidx.annotation.NonNull;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A JSON object read and written through typed getters with defaults.
 */
public final class ConfigParser {

    private ConfigParser() {
    }

    /** The JSON text as a config; text that does not parse gives an empty one. */
    @NonNull
    public static Config parse(String json) {
        JSONObject object;
        try {
            // A null text is parsed as "", which JSONObject rejects, so null also lands in the
            // catch and gives an empty config.
            object = new JSONObject(json == null ? "" : json);
        } catch (JSONException e) {
            object = new JSONObject();
        }
        return new Config(object);
    }

    /**
     * This, create and wrap do the same thing: the caller's object is held as it is, neither
     * parsed nor copied.
     */
    @NonNull
    public static Config parse(@NonNull JSONObject json) {
        return new Config(json);
    }

    @NonNull
    public static Config create(@NonNull JSONObject json) {
        return new Config(json);
    }

    @NonNull
    public static Config wrap(@NonNull JSONObject json) {
        return new Config(json);
    }

    public static final class Config {
        private final JSONObject json;

        Config(JSONObject json) {
            this.json = json;
        }

        public JSONObject getJson() {
            return json;
        }

        public JSONObject get() {
            return json;
        }

        /**
         * A JSONException from the put, for a NaN or infinite double or a null key, is dropped, so
         * the key keeps its old value or stays absent; the same Config is returned for chaining.
         */
        public Config put(String key, Object value) {
            try {
                json.put(key, value);
            } catch (JSONException ignored) {
            }
            return this;
        }

        public Config putBoolean(String key, boolean value) {
            return put(key, value);
        }

        public String getString(String key, String defaultValue) {
            return json.optString(key, defaultValue);
        }

        /**
         * optInt coerces what it finds, so a stored 3.7 reads as 3 and a string "12" as 12; the
         * default comes back only when the value is missing or cannot be read as a number.
         */
        public int getInt(String key, int defaultValue) {
            return json.optInt(key, defaultValue);
        }

        public long getLong(String key, long defaultValue) {
            return json.optLong(key, defaultValue);
        }

        public double getDouble(String key, double defaultValue) {
            return json.optDouble(key, defaultValue);
        }

        public boolean getBoolean(String key, boolean defaultValue) {
            return json.optBoolean(key, defaultValue);
        }

        @Override
        public String toString() {
            return json.toString();
        }
    }
}
