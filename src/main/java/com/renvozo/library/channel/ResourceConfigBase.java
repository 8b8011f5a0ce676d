/*
 * Shared base for ConfigResources implementations that turns a raw config map into ConfigEntry
 * objects for getEntries.
 */
package com.renvozo.library.channel;

import android.util.Pair;

import androidx.annotation.NonNull;

import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

abstract class ResourceConfigBase implements ConfigResources {
    private static final String CHANNEL_KEY = "channel";
    private static final String CHANNEL_ID_KEY = "channel_id";

    Collection<ConfigEntry> collectEntries(@NonNull Map<String, Object> rawData, boolean extended) {
        // LinkedHashSet keeps the map's iteration order and drops entries that compare equal.
        final Set<ConfigEntry> set = new LinkedHashSet<>();
        for (Map.Entry<String, Object> e : rawData.entrySet()) {
            // The bare channel key has no type prefix, so it is exposed as a string entry named
            // channel_id.
            if (CHANNEL_KEY.equals(e.getKey())) {
                final ChannelEntry entry = new ChannelEntry(
                        ConfigEntry.STRING_TYPE,
                        CHANNEL_ID_KEY,
                        e.getValue(),
                        extended
                );
                set.add(entry);
                continue;
            }
            final Pair<String, String> pair = ResourceUtils.parseKey(e.getKey());
            // Keys that ResourceUtils.parseKey cannot split into a type and a name yield null and
            // are skipped.
            if (pair != null) {
                final ChannelEntry entry = new ChannelEntry(
                        pair.first,
                        pair.second,
                        e.getValue(),
                        extended
                );
                set.add(entry);
            }
        }
        return set;
    }
}
