package com.nordadex.apm.collect.base.utils;

import com.google.gson.reflect.TypeToken;

import java.util.List;

import kotlin.Metadata;

@Metadata(d1 = {"\0\u000f\n\0\n\u0002\u0018\u0002\n\u0002\u0010 \n\0*\u0001\0\b\n\u0018\u00002\u0010\u0012\f\u0012\n\u0012\u0004\u0012\u00028\0\u0018\u00010\u00020\u0001\u00a8\u0006\u0003"}, d2 = {"com/nordadex/apm/collect/base/utils/GsonHelper$toList$1", "Lcom/google/gson/reflect/TypeToken;", "", "apm_collect_base_release"}, k = 1, mv = {1, 7, 1}, xi = 48)
public final class ListTypeToken<T> extends TypeToken<List<? extends T>> {
    ListTypeToken() {}
}
