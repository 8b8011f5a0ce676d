/*
 * Item adapter for the studio's bottom bar that tracks which functions are enabled, along with one
 * bar-wide flag, and refreshes items when either changes.
 */
package com.norsato.pomelo.filters.photo.ui.imagestudio;

import android.content.Context;

import com.norsato.pomelo.filters.photo.utils.widget.adapter.ItemAdapter;
import com.nordadex.apm.trace.BlockTrace;

import java.util.HashMap;
import java.util.Map;

public class StudioFunctionBar extends ItemAdapter {

    /**
     * A function is enabled exactly when it is a key here; the only value ever stored is true, so
     * a non-null get and containsKey agree.
     */
    private Map<StudioBottomFunctionEnum, Boolean> enabledFunctions;

    private boolean enabledFlag;

    public StudioFunctionBar(Context context) {
        super(context);
        enabledFunctions = new HashMap<>();
    }

    public boolean isFunctionEnabled(StudioBottomFunctionEnum function) {
        try {
            BlockTrace.begin(4769);
            return enabledFunctions.get(function) != null;
        } finally {
            BlockTrace.end(4769);
        }
    }

    public boolean isEnabledFlag() {
        try {
            BlockTrace.begin(4771);
            return enabledFlag;
        } finally {
            BlockTrace.end(4771);
        }
    }

    public void setFunctionEnabled(StudioBottomFunctionEnum function, boolean enabled) {
        try {
            BlockTrace.begin(4768);
            // Returns early when the requested state already holds, so no redundant refresh is
            // sent; for example, enabling a function that is already present does nothing.
            if (enabled == enabledFunctions.containsKey(function)) {
                return;
            }

            if (enabled) {
                enabledFunctions.put(function, true);
            } else {
                enabledFunctions.remove(function);
            }
            // Only the item bound to this function is refreshed, with the CONTENT_CHANGE payload.
            notifyItemChangedByData(function, "CONTENT_CHANGE");
        } finally {
            BlockTrace.end(4768);
        }
    }

    public void setEnabledFlag(boolean enabled) {
        try {
            BlockTrace.begin(4770);
            enabledFlag = enabled;
            // The whole data set is refreshed on every call, even when the flag keeps its value.
            notifyDataChanged();
        } finally {
            BlockTrace.end(4770);
        }
    }
}
