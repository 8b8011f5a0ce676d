package com.nordadex.apm.collect.leak.api;

import kotlin.Metadata;

import org.jetbrains.annotations.NotNull;

@Metadata(d1 = {"\0\u0018\n\u0002\u0018\u0002\n\u0002\u0010\0\n\0\n\u0002\u0010\u0002\n\0\n\u0002\u0010\u000e\n\u0002\b\u0002\bf\u0018\u00002\u00020\u0001J\u0018\u0010\u0002\u001a\u00020\u00032\u0006\u0010\u0004\u001a\u00020\u00052\u0006\u0010\u0006\u001a\u00020\u0005H&\u00a8\u0006\u0007"}, d2 = {"Lcom/nordadex/apm/collect/leak/base/ILeakAssist;", "", "putCustomParams", "", "key", "", "value", "apm_collect_leak_release"}, k = 1, mv = {1, 7, 1}, xi = 48)
public interface LeakAssist {
    void putCustomParams(@NotNull String key, @NotNull String value);
}
