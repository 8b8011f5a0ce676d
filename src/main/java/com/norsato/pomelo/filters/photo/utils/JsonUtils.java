package com.norsato.pomelo.filters.photo.utils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;

import com.nordadex.apm.trace.c_2;

import java.lang.reflect.Type;
import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;

/**
 * Holds one lazily built Gson, shared by every method here, that writes Float values through a
 * custom serializer.
 */
public class JsonUtils {
    private static Gson gson = null;

    /**
     * Always returns a mutable map. Null input, or input whose JSON tree is not an object, such as
     * an array or a primitive, gives an empty map.
     */
    public static Map<String, Object> toStringMap(Object object) {
        c_2.l(6388);
        try {
            Map<String, Object> stringHashMap = new HashMap<>();
            if (object != null) {
                JsonElement jsonElement = getGson().toJsonTree(object);
                if (jsonElement.isJsonObject()) {
                    JsonObject jsonObject = jsonElement.getAsJsonObject();
                    for (Map.Entry<String, JsonElement> entry : jsonObject.entrySet()) {
                        // Each top-level value is stored as its string form, so a number 3 is
                        // stored as "3".
                        JsonElement value = entry.getValue();
                        stringHashMap.put(entry.getKey(), value.isJsonPrimitive() ? value.getAsString() : value.toString());
                    }
                }
            }
            return stringHashMap;
        } finally {
            c_2.b(6388);
        }
    }

    /**
     * Any parse or type error is swallowed and null is returned. Callers cannot tell bad JSON from
     * a JSON null.
     */
    public static <T> T fromJson2(String str, Class<T> cls) {
        c_2.l(6386);
        try {
            T t = getGson().fromJson(str, cls);
            c_2.b(6386);
            return t;
        } catch (Exception unused) {
            c_2.b(6386);
            return null;
        }
    }

    public static <T> T fromJsonType(String str, Type type) {
        c_2.l(6385);
        try {
            T t = getGson().fromJson(str, type);
            c_2.b(6385);
            return t;
        } catch (Exception unused) {
            c_2.b(6385);
            return null;
        }
    }

    /**
     * Same as fromJsonType, but prints the stack trace before returning null.
     */
    public static <T> T fromJsonLogged(String str, Type type) {
        c_2.l(6384);
        try {
            T t = getGson().fromJson(str, type);
            c_2.b(6384);
            return t;
        } catch (Exception e) {
            e.printStackTrace();
            c_2.b(6384);
            return null;
        }
    }

    public static Gson getGson() {
        c_2.l(6383);
        try {
            initGson();
            return gson;
        } finally {
            c_2.b(6383);
        }
    }

    /**
     * The check is repeated inside the class lock so that two racing threads build only one Gson.
     * b is called before the rethrow so every exit after l reaches b.
     */
    private static void initGson() {
        c_2.l(6382);
        if (gson == null) {
            synchronized (JsonUtils.class) {
                try {
                    if (gson == null) {
                        gson = new GsonBuilder().registerTypeAdapter(Float.class, FloatSerializer.INSTANCE).create();
                    }
                } catch (Throwable t) {
                    c_2.b(6382);
                    throw t;
                }
            }
        }
        c_2.b(6382);
    }

    // NaN is written as 0, finite values are rounded half-up to two decimals
    static JsonElement serializeFloat(Float value, Type type, JsonSerializationContext context) {
        c_2.l(6389);
        try {
            if (value.isNaN()) {
                return new JsonPrimitive(Integer.valueOf(0));
            }
            if (value.isInfinite()) {
                return new JsonPrimitive(value);
            }
            // The BigDecimal is built from the float's exact binary value. For example, 1.005f is
            // really 1.00499999…, so it is written as 1.00, not 1.01. 2.5f is written as 2.50.
            return new JsonPrimitive(new BigDecimal(value.floatValue()).setScale(2, BigDecimal.ROUND_HALF_UP));
        } finally {
            c_2.b(6389);
        }
    }

    /**
     * A null object gives the string "null".
     */
    public static String toJson(Object object) {
        c_2.l(6387);
        try {
            return getGson().toJson(object);
        } finally {
            c_2.b(6387);
        }
    }
}
