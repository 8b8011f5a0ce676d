/*
 * Thin wrappers that use a new Gson instance on each call to read JSON into objects, maps and
 * typed lists, and to write objects back out as JSON.
 */
package com.renvozo.library.gid.config;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.renvozo.library.gid.base.LogUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class GsonUtils {
    private static String TAG = "GsonHelper";

    public static <T> T fromJson3(String json, Class<T> tClass) {
        try {
            try {
                Gson gson = new Gson();
                return gson.fromJson(json, tClass);
            } catch (Exception e) {
                LogUtil.logWarn(TAG, e.toString());
                return null;
            }
        } catch (Throwable ignored) {
            // errors are swallowed as well
        }
        return null;
    }

    public static <K, V> HashMap fromJsonToMap(String json) {
        return (HashMap) (new Gson()).fromJson(json, (new TypeToken<HashMap<K, V>>() {
        }).getType());
    }

    public static <T> List fromJsonToList(String json, Class<T> type) {
        Gson gson = new Gson();
        List list = new ArrayList();
        JsonParser parse = new JsonParser();
        // getAsJsonArray throws when the top-level JSON is not an array; each element is then
        // mapped to type one by one.
        JsonArray asJsonArray = parse.parse(json).getAsJsonArray();
        // An empty array such as [] returns null, not an empty list.
        if (asJsonArray != null && asJsonArray.size() > 0) {
            for (JsonElement jsonElement : asJsonArray) {
                list.add(gson.fromJson(jsonElement, type));
            }

            return list;
        } else {
            return null;
        }
    }

    public static String toJson3(Object object) {
        Gson gson = new Gson();
        return gson.toJson(object);
    }
}
