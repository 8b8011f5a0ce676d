/*
 * Captures List<? extends T> as a Gson type for GsonHelper.toList.
 */
package com.nordadex.apm.collect.base.utils;

import com.google.gson.reflect.TypeToken;

import java.util.List;


public final class ListTypeToken<T> extends TypeToken<List<? extends T>> {
    ListTypeToken() {}
}
