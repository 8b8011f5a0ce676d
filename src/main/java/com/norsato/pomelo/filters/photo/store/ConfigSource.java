/*
 * Lets a config class supply the non-null store name that ConfigManager uses to open its
 * PreferenceStore.
 */
package com.norsato.pomelo.filters.photo.store;

import androidx.annotation.NonNull;

public interface ConfigSource {
    @NonNull
    String getName();
}
