/*
 * Adds a custom string pair; both key and value must be non-null.
 */
package com.nordadex.apm.collect.leak.base;


import org.jetbrains.annotations.NotNull;

public interface ILeakAssist {
    void putCustomParams(@NotNull String key, @NotNull String value);
}
