/*
 * Writes debug log lines about filter, group and tag changes under the tag PomeloFilter. Each of
 * the three change loggers runs only when SystemInfoUtils.isTraceEnabled() is true. Each one
 * prints the inserted, updated and deleted lists separately, skipping empty ones, and all output
 * passes through log.
 */
package com.norsato.pomelo.filters.photo.ui.imagestudio.filterpanel;

import com.norsato.pomelo.filters.photo.utils.CollectionUtils;
import com.norsato.pomelo.filters.photo.utils.network.SystemInfoUtils;
import com.renvozo.library.util.Debug.Debug;
import com.nordadex.apm.trace.BlockTrace;

import java.util.Arrays;
import java.util.List;

public class FilterLog {

    protected static final String TAG = "PomeloFilter";

    public static void logFilterChanges(List<FilterEntity> inserts, List<FilterEntity> updates, List<FilterEntity> deleted) {
        try {
            BlockTrace.begin(2674);
            // When tracing is off, nothing is built or printed, so the cost of toString on large
            // lists is avoided.
            if(SystemInfoUtils.isTraceEnabled()) {
                // An empty list writes no line, so a sync that changes nothing logs nothing.
                if (!CollectionUtils.isCollectionEmpty(inserts)) {
                    // Arrays.toString calls toString on each element, so the output takes the form
                    // of each entity's own toString.
                    log("新增滤镜{" + Arrays.toString(inserts.toArray()) + "}");
                }

                if (!CollectionUtils.isCollectionEmpty(updates)) {
                    log("更新滤镜{" + Arrays.toString(updates.toArray()) + "}");
                }

                if (!CollectionUtils.isCollectionEmpty(deleted)) {
                    log("删除滤镜{" + Arrays.toString(deleted.toArray()) + "}");
                }
            }
        } finally {
            BlockTrace.end(2674);
        }
    }

    public static void logGroupChanges(List<FilterGroup> inserts, List<FilterGroup> updates, List<FilterGroup> deleted) {
        try {
            BlockTrace.begin(2675);
            if(SystemInfoUtils.isTraceEnabled()) {
                if (!CollectionUtils.isCollectionEmpty(inserts)) {
                    // Each FilterGroup appears in its FilterGroupEntity{id=..., ...} form, without
                    // its filter list.
                    log("新增分类{" + Arrays.toString(inserts.toArray()) + "}");
                }

                if (!CollectionUtils.isCollectionEmpty(updates)) {
                    log("更新分类{" + Arrays.toString(updates.toArray()) + "}");
                }

                if (!CollectionUtils.isCollectionEmpty(deleted)) {
                    log("删除分类{" + Arrays.toString(deleted.toArray()) + "}");
                }
            }
        } finally {
            BlockTrace.end(2675);
        }
    }

    public static void logTagChanges(List<FilterTag> inserts, List<FilterTag> updates, List<FilterTag> deleted) {
        try {
            BlockTrace.begin(2676);
            if(SystemInfoUtils.isTraceEnabled()) {
                if (!CollectionUtils.isCollectionEmpty(inserts)) {
                    log("新增Tag{" + Arrays.toString(inserts.toArray()) + "}");
                }

                if (!CollectionUtils.isCollectionEmpty(updates)) {
                    log("更新Tag{" + Arrays.toString(updates.toArray()) + "}");
                }

                if (!CollectionUtils.isCollectionEmpty(deleted)) {
                    log("删除Tag{" + Arrays.toString(deleted.toArray()) + "}");
                }
            }
        } finally {
            BlockTrace.end(2676);
        }
    }

    /**
     * Not gated by isTraceEnabled, so a direct call always reaches Debug.debug.
     */
    public static void log(String text) {
        try {
            BlockTrace.begin(2677);
            Debug.debug(TAG, text);
        } finally {
            BlockTrace.end(2677);
        }
    }
}
