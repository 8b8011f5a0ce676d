package com.nordadex.apm.collect.base.utils;

import com.google.gson.Gson;

import java.util.HashMap;
import java.util.List;

import com.nordadex.apm.collect.base.log.ApmLogger;
import com.nordadex.apm.trace.BlockTrace;

import kotlin.Metadata;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@Metadata(d1 = {"\u00000\n\u0002\u0018\u0002\n\u0002\u0010\0\n\u0002\b\u0002\n\u0002\u0010\u000e\n\u0002\b\u0004\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\b\u0003\n\u0002\u0010 \n\u0002\b\u0003\b\u00c6\u0002\u0018\u00002\u00020\u0001B\u0007\b\u0002\u00a2\u0006\u0002\u0010\u0002J-\u0010\u0005\u001a\u0004\u0018\u0001H\u0006\"\u0004\b\0\u0010\u00062\b\u0010\u0007\u001a\u0004\u0018\u00010\u00042\u000e\u0010\b\u001a\n\u0012\u0004\u0012\u0002H\u0006\u0018\u00010\t\u00a2\u0006\u0002\u0010\nJ4\u0010\u000b\u001a\u001a\u0012\u0002\b\u0003\u0012\u0002\b\u0003\u0018\u00010\fj\f\u0012\u0002\b\u0003\u0012\u0002\b\u0003\u0018\u0001`\r\"\u0004\b\0\u0010\u000e\"\u0004\b\u0001\u0010\u000f2\b\u0010\u0007\u001a\u0004\u0018\u00010\u0004J\u001c\u0010\u0010\u001a\b\u0012\u0002\b\u0003\u0018\u00010\u0011\"\u0004\b\0\u0010\u00062\b\u0010\u0007\u001a\u0004\u0018\u00010\u0004J\u0012\u0010\u0012\u001a\u0004\u0018\u00010\u00042\b\u0010\u0013\u001a\u0004\u0018\u00010\u0001R\u000e\u0010\u0003\u001a\u00020\u0004X\u0082T\u00a2\u0006\u0002\n\0\u00a8\u0006\u0014"}, d2 = {"Lcom/nordadex/apm/collect/base/utils/GsonHelper;", "", "()V", "TAG", "", "toClass", "T", "originStr", "clazz", "Ljava/lang/Class;", "(Ljava/lang/String;Ljava/lang/Class;)Ljava/lang/Object;", "toHashMap", "Ljava/util/HashMap;", "Lkotlin/collections/HashMap;", "K", "V", "toList", "", "toString", "obj", "apm_collect_base_release"}, k = 1, mv = {1, 7, 1}, xi = 48)
public final class GsonHelper {

    @NotNull
    public static final GsonHelper INSTANCE;

    @NotNull
    private static final String TAG = "GsonHelper";

    static {
        try {
            BlockTrace.enterMethod(8936);
            INSTANCE = new GsonHelper();
        } finally {
            BlockTrace.exitMethod(8936);
        }
    }


    private GsonHelper() {}




    @Nullable
    public final <T> T toClass(@Nullable String originStr, @Nullable Class<T> clazz) {
        try {
            BlockTrace.enterMethod(8934);
            try {
                return (T)(new Gson()).fromJson(originStr, clazz);
            } catch (Exception me) {
                ApmLogger.d$default(ApmLogger.INSTANCE, "GsonHelper", me.toString(), null, 4, null);
                return null;
            }
        } finally {
            BlockTrace.exitMethod(8934);
        }
    }




    @Nullable
    public final <K, V> HashMap<?, ?> toHashMap(@Nullable String originStr) {
        try {
            BlockTrace.enterMethod(8932);
            return (HashMap<?, ?>)(new Gson()).fromJson(originStr, (new HashMapTypeToken<K, V>()).getType());
        } finally {
            BlockTrace.exitMethod(8932);
        }
    }




    @Nullable
    public final <T> List<?> toList(@Nullable String originStr) {
        try {
            BlockTrace.enterMethod(8933);
            return (List<?>)(new Gson()).fromJson(originStr, (new ListTypeToken<T>()).getType());
        } finally {
            BlockTrace.exitMethod(8933);
        }
    }




    @Nullable
    public final String toString(@Nullable Object obj) {
        String str;
        try {
            BlockTrace.enterMethod(8935);
            try {
                if (!(obj instanceof String)) {
                    Gson gson = new Gson();
                    String str1 = gson.toJson(obj);
                    str = str1;
                } else {
                    str = (String)obj;
                }
            } catch (Exception me) {
                ApmLogger.d$default(ApmLogger.INSTANCE, "GsonHelper", me.toString(), null, 4, null);
                return "";
            }
        } finally {
            BlockTrace.exitMethod(8935);
        }
        return str;
    }
}
