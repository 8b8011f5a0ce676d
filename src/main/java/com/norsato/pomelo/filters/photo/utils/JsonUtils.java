/*
 * Every method shares one lazily created Gson instance. getGson builds it on first use with a
 * custom adapter for boxed Float, and toJson and the fromJson variants go through it. All three
 * fromJson variants return null on any exception, and only fromJsonLogged prints the stack trace.
 * toStringMap serializes an object to a tree and flattens its top-level fields into a map of
 * strings. serializeFloat turns NaN into 0 and rounds finite values to two decimals.
 */
package com.norsato.pomelo.filters.photo.utils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;

import com.nordadex.apm.core.trace.MethodTrace;

import java.lang.reflect.Type;
import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;

public class JsonUtils {
    /**
     * This stays null until initGson assigns it. After that it is only read, through getGson.
     */
    private static Gson gson = null;

    public static Map<String, Object> toStringMap(Object object) {
        MethodTrace.enter(6388);
        try {
            Map<String, Object> stringHashMap = new HashMap<>();
            if (object != null) {
                // If the value serializes to something other than a JSON object, such as a string
                // or a list, the result is an empty map. A null object also gives an empty map.
                JsonElement jsonElement = getGson().toJsonTree(object);
                if (jsonElement.isJsonObject()) {
                    JsonObject jsonObject = jsonElement.getAsJsonObject();
                    for (Map.Entry<String, JsonElement> entry : jsonObject.entrySet()) {
                        JsonElement value = entry.getValue();
                        // Primitive values become their plain text: 3 gives "3" and true gives
                        // "true". Nested objects and arrays keep their JSON text, for example
                        // {"a":1}. Gson leaves out null fields by default, so they do not appear
                        // as keys.
                        stringHashMap.put(entry.getKey(), value.isJsonPrimitive() ? value.getAsString() : value.toString());
                    }
                }
            }
            return stringHashMap;
        } finally {
            MethodTrace.exit(6388);
        }
    }

    public static <T> T fromJson(String str, Class<T> cls) {
        MethodTrace.enter(6386);
        try {
            // Any parse or type error returns null, so a null result can mean bad input as well as
            // a JSON null.
            T t = getGson().fromJson(str, cls);
            MethodTrace.exit(6386);
            return t;
        } catch (Exception unused) {
            MethodTrace.exit(6386);
            return null;
        }
    }

    public static <T> T fromJsonType(String str, Type type) {
        MethodTrace.enter(6385);
        try {
            T t = getGson().fromJson(str, type);
            MethodTrace.exit(6385);
            return t;
        } catch (Exception unused) {
            MethodTrace.exit(6385);
            return null;
        }
    }

    /**
     * Behaves like fromJsonType but prints the exception before returning null.
     */
    public static <T> T fromJsonLogged(String str, Type type) {
        MethodTrace.enter(6384);
        try {
            T t = getGson().fromJson(str, type);
            MethodTrace.exit(6384);
            return t;
        } catch (Exception e) {
            e.printStackTrace();
            MethodTrace.exit(6384);
            return null;
        }
    }

    public static Gson getGson() {
        MethodTrace.enter(6383);
        try {
            initGson();
            return gson;
        } finally {
            MethodTrace.exit(6383);
        }
    }

    private static void initGson() {
        MethodTrace.enter(6382);
        // The check is repeated inside the class lock, so two threads racing on the first call
        // build only one Gson.
        if (gson == null) {
            synchronized (JsonUtils.class) {
                try {
                    if (gson == null) {
                        gson = new GsonBuilder().registerTypeAdapter(Float.class, FloatSerializer.INSTANCE).create();
                    }
                } catch (Throwable t) {
                    // The trace exit is recorded before rethrowing, so enter and exit stay paired
                    // even if building Gson fails.
                    MethodTrace.exit(6382);
                    throw t;
                }
            }
        }
        MethodTrace.exit(6382);
    }

    // NaN is written as 0, finite values are rounded half-up to two decimals
    static JsonElement serializeFloat(Float value, Type type, JsonSerializationContext context) {
        MethodTrace.enter(6389);
        try {
            // NaN is written as the integer 0, so the output is "0" rather than a float.
            if (value.isNaN()) {
                return new JsonPrimitive(Integer.valueOf(0));
            }
            if (value.isInfinite()) {
                return new JsonPrimitive(value);
            }
            // new BigDecimal(float) uses the exact binary value of the float. 0.125f becomes 0.13,
            // but 1.005f is stored just below 1.005 and becomes 1.00.
            return new JsonPrimitive(new BigDecimal(value.floatValue()).setScale(2, BigDecimal.ROUND_HALF_UP));
        } finally {
            MethodTrace.exit(6389);
        }
    }

    public static String toJson(Object object) {
        MethodTrace.enter(6387);
        try {
            return getGson().toJson(object);
        } finally {
            MethodTrace.exit(6387);
        }
    }
}
