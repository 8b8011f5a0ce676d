package com.nordadex.apm.collect.base.utils;

import com.google.gson.reflect.TypeToken;

import java.util.HashMap;

import kotlin.Metadata;

@Metadata(d1 = {"\0\u0013\n\0\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\0*\u0001\0\b\n\u0018\u00002(\u0012$\u0012\"\u0012\u0004\u0012\u00028\0\u0012\u0004\u0012\u00028\u0001\u0018\u00010\u0002j\u0010\u0012\u0004\u0012\u00028\0\u0012\u0004\u0012\u00028\u0001\u0018\u0001`\u00030\u0001\u00a8\u0006\u0004"}, d2 = {"com/nordadex/apm/collect/base/utils/GsonHelper$toHashMap$1", "Lcom/google/gson/reflect/TypeToken;", "Ljava/util/HashMap;", "Lkotlin/collections/HashMap;", "apm_collect_base_release"}, k = 1, mv = {1, 7, 1}, xi = 48)
public final class HashMapTypeToken<K, V> extends TypeToken<HashMap<K, V>> {
    HashMapTypeToken() {}
}
