/*
 * Holds the keys for the quality and format of saved copies, kept in the share_config store that
 * ConfigManager opens.
 */
package com.norsato.pomelo.filters.photo.store;

import androidx.annotation.NonNull;

import com.nordadex.apm.trace.BlockTrace;

public class ShareConfig implements ConfigSource{
    public static final String saveCopyQualityKey="save_copy_quality";
    public static final String saveCopyFormatKey="save_copy_format";
    @NonNull
    @Override
    public String getName() {
        try {
            BlockTrace.begin(210);
        } finally {
            BlockTrace.end(210);
        }
        return "share_config";
    }
}
