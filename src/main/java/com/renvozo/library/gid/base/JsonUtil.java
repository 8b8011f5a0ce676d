/*
 * Wraps org.json JSONObject in a fluent JsonBuilder whose put and get methods all lock on the
 * wrapped object. parse and wrap are the only ways to obtain a builder; parse falls back to an
 * empty object on malformed input. Put failures are logged rather than thrown, so chains of puts
 * always continue, and getters return the caller's default when a key is absent or cannot be
 * converted.
 */
package com.renvozo.library.gid.base;

import androidx.annotation.NonNull;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonUtil {

    private static final String TAG = "JsonUtil";
    public static final String EMPTY = "";

    private static void logPutFailure(String key, Object object) {
        // Logged at ERROR level, so it is printed only when LogUtil's threshold lets errors
        // through.
        LogUtil.logErrorFormat(TAG, "Failed put json: %s = %s ", key, object);
    }

    public static JsonBuilder parse(@NonNull String json) {
        JSONObject jsonObject;
        try {
            // Malformed JSON yields an empty object instead of an exception, so callers cannot
            // tell bad input from "{}".
            jsonObject = new JSONObject(json);
        } catch (JSONException e) {
            // Ignore
            jsonObject = new JSONObject();
        }
        return wrap(jsonObject);
    }

    public static JsonBuilder wrap(@NonNull JSONObject json) {
        // The builder keeps this same JSONObject, so changes made through either reference are
        // seen by both.
        return new JsonBuilderImpl(json);
    }

    private static class JsonBuilderImpl implements JsonBuilder {
        /**
         * Used as the lock for every read and write, so all builders wrapping the same JSONObject
         * serialize against each other.
         */
        private final JSONObject mJson;

        JsonBuilderImpl(@NonNull JSONObject json) {
            mJson = json;
        }

        @Override
        public JsonBuilder putString(String key, String value) {
            if (value == null) {
                // A null value is stored as an empty string, so the key is always present after
                // this call instead of being removed.
                value = EMPTY;
            }
            try {
                synchronized (mJson) {
                    mJson.put(key, value);
                }
            } catch (JSONException e) {
                // A failed put leaves the object unchanged; the builder is still returned so
                // chained calls go on.
                logPutFailure(key, value);
            }
            return this;
        }

        @Override
        public JsonBuilder putBoolean(String key, boolean value) {
            try {
                synchronized (mJson) {
                    mJson.put(key, value);
                }
            } catch (JSONException e) {
                logPutFailure(key, value);
            }
            return this;
        }

        @Override
        public JsonBuilder putInt(String key, int value) {
            try {
                synchronized (mJson) {
                    mJson.put(key, value);
                }
            } catch (JSONException e) {
                logPutFailure(key, value);
            }
            return this;
        }

        @Override
        public JsonBuilder putLong(String key, long value) {
            try {
                synchronized (mJson) {
                    mJson.put(key, value);
                }
            } catch (JSONException e) {
                logPutFailure(key, value);
            }
            return this;
        }

        @Override
        public JsonBuilder putJsonObject(String key, JSONObject value) {
            try {
                synchronized (mJson) {
                    mJson.put(key, value);
                }
            } catch (JSONException e) {
                logPutFailure(key, value);
            }
            return this;
        }

        @Override
        public JsonBuilder putDouble(String key, double value) {
            try {
                synchronized (mJson) {
                    // JSONObject rejects NaN and infinite doubles with a JSONException, which is
                    // logged and leaves the key unset.
                    mJson.put(key, value);
                }
            } catch (JSONException e) {
                logPutFailure(key, value);
            }
            return this;
        }

        @Override
        public double getDouble(String key, double defaultValue) {
            synchronized (mJson) {
                // optDouble also converts numeric strings, and returns the default for absent keys
                // or values that do not convert.
                return mJson.optDouble(key, defaultValue);
            }
        }

        @Override
        public JSONObject get() {
            synchronized (mJson) {
                // Returns the live object, so callers that change it outside this builder bypass
                // the lock.
                return mJson;
            }
        }

        @Override
        public boolean getBoolean(String key, boolean defaultValue) {
            synchronized (mJson) {
                return mJson.optBoolean(key, defaultValue);
            }
        }

        @Override
        public int getInt(String key, int defaultValue) {
            synchronized (mJson) {
                return mJson.optInt(key, defaultValue);
            }
        }

        @Override
        public long getLong(String key, long defaultValue) {
            synchronized (mJson) {
                return mJson.optLong(key, defaultValue);
            }
        }

        @Override
        public String getString(String key, String defaultValue) {
            synchronized (mJson) {
                return mJson.optString(key, defaultValue);
            }
        }

        @Override
        public String toString() {
            synchronized (mJson) {
                // Serializes under the lock so that a concurrent put cannot change the object
                // mid-output.
                return mJson.toString();
            }
        }
    }

    public interface JsonBuilder {
        JsonBuilder putString(String key, String value);

        JsonBuilder putBoolean(String key, boolean value);

        JsonBuilder putInt(String key, int value);

        JsonBuilder putLong(String key, long value);

        JsonBuilder putJsonObject(String key, JSONObject value);

        JsonBuilder putDouble(String key, double value);

        double getDouble(String key, double defaultValue);

        JSONObject get();

        boolean getBoolean(String key, boolean defaultValue);

        int getInt(String key, int defaultValue);

        long getLong(String key, long defaultValue);

        String getString(String key, String defaultValue);

        String toString();
    }
}
