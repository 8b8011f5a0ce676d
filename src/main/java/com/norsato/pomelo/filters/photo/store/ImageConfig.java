/*
 * Holds the keys for image quality and maximum bitmap size, kept in the image_config store that
 * ConfigManager opens.
 */
package com.norsato.pomelo.filters.photo.store;

import androidx.annotation.NonNull;

import com.nordadex.apm.trace.BlockTrace;

public class ImageConfig implements ConfigSource{
    public static final String imageQualityKey="KEY_IMAGE_QUALITY";
    public static final String maxBitmapSizeKey="KEY_MAX_BITMAP_SIZE";
    @NonNull
    @Override
    public String getName() {
        try {
            BlockTrace.begin(204);
        } finally {
            BlockTrace.end(204);
        }
        return "image_config";
    }
}
