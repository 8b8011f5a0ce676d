/*
 * Adds a custom string pair; key and value must be non-null.
 */
package com.nordadex.apm.collect.trace;

import org.jetbrains.annotations.NotNull;


public interface IBlockAssist {
  void putCustomParams(@NotNull String key, @NotNull String value);
}
