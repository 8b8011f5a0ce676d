/*
 * Parses a filter config through native code into a FilterData. Both path strings lose every
 * "assets/" substring before the call, and the returned native handle is wrapped by FilterData's
 * adopting constructor.
 */
package com.renvozo.mtlab.filteronlinegl.parse;

import android.text.TextUtils;

import androidx.annotation.Keep;

import com.nordadex.apm.trace.BlockTrace;

@Keep
public class FilterDataHelper {
    public FilterDataHelper() {
    }

    private static native long nParserFilterData(String configPath, String versionPath, int width, int height);

    public static FilterData parserFilterData(String configPlistPath, String version) {
        try {
            BlockTrace.begin(10309);
            // Passes 0 for preview width and height; because it delegates, the trace block is
            // begun twice, nested, once in each overload.
            return parserFilterData(configPlistPath, version, 0, 0);
        } finally {
            BlockTrace.end(10309);
        }
    }

    public static FilterData parserFilterData(String configPlistPath, String version, int previewWidth, int previewHeight) {
        try {
            BlockTrace.begin(10309);
            String versionPath;
            if (!TextUtils.isEmpty(version)) {
                // replaceAll takes a regex, and "assets/" has no special characters, so
                // "assets/a/assets/b" becomes "a/b": every occurrence goes, not only a leading
                // one.
                versionPath = version.replaceAll("assets/", "");
            } else {
                // A null or empty value passes through unchanged, so native may receive null; the
                // config path below works the same way.
                versionPath = version;
            }

            String configPath;
            if (!TextUtils.isEmpty(configPlistPath)) {
                configPath = configPlistPath.replaceAll("assets/", "");
            } else {
                configPath = configPlistPath;
            }

            long filterData = nParserFilterData(configPath, versionPath, previewWidth, previewHeight);
            return new FilterData(filterData);
        } finally {
            BlockTrace.end(10309);
        }
    }
}
