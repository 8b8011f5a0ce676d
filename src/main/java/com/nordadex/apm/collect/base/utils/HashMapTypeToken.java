/*
 * Captures HashMap<K, V> as a Gson type for GsonHelper.toHashMap.
 */
package com.nordadex.apm.collect.base.utils;

import com.google.gson.reflect.TypeToken;

import java.util.HashMap;


public final class HashMapTypeToken<K, V> extends TypeToken<HashMap<K, V>> {
    HashMapTypeToken() {}
}
