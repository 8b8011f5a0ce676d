/*
 * Holds the key names for camera settings, including grid, flash, timer, ratio, and filter choice
 * with its alpha and tag. ConfigManager stores them under the name returned by getName.
 */
package com.norsato.pomelo.filters.photo.store;

import androidx.annotation.NonNull;

import com.nordadex.apm.trace.BlockTrace;

public class CameraConfig implements ConfigSource{
    public static final String airLevelKey = "AIR_LEVEL";
    public static final String gridKey = "GRID";
    public static final String flashKey = "FLASH";
    public static final String timerKey = "TIMER";
    public static final String awbKey = "AWB";
    public static final String ratioKey="RATIO";
    public static final String filterKey="FILTER";
    public static final String filterAlphaKey="FILTER_ALPHA";
    public static final String filterTagKey="FILTER_TAG";
    @NonNull
    @Override
    public String getName() {
        try {
            BlockTrace.begin(203);
        } finally {
            BlockTrace.end(203);
        }
        // This store name does not match the class name, and changing it makes ConfigManager open
        // a different store.
        return "new_camera_config";
    }
}
