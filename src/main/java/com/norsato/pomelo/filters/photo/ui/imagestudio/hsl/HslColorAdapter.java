/*
 * Adapter for the color strip that keeps a checked flag per key and redraws an item only when that
 * flag actually changes.
 */
package com.norsato.pomelo.filters.photo.ui.imagestudio.hsl;

import android.content.Context;
import android.util.SparseBooleanArray;

import com.norsato.pomelo.filters.photo.utils.widget.adapter.ItemAdapter;
import com.nordadex.apm.trace.BlockTrace;

public class HslColorAdapter extends ItemAdapter {
    private SparseBooleanArray checkedStates = new SparseBooleanArray();

    public HslColorAdapter(Context context) {
        super(context);
    }

    /**
     * Keys that were never set read as false, because SparseBooleanArray.get defaults to false.
     */
    public boolean isChecked(int position) {
        try {
            BlockTrace.begin(3694);
            return checkedStates.get(position);
        } finally {
            BlockTrace.end(3694);
        }
    }

    public void setChecked(int position, boolean isChecked) {
        try {
            BlockTrace.begin(3695);
            // Returning early on an unchanged value avoids a redundant item refresh, since
            // refreshColorStates calls this for all eight colors on every list change.
            if (isChecked(position) == isChecked) return;
            checkedStates.put(position, isChecked);
            notifyItemChangedByData(position, "CONTENT_CHANGE");
        } finally {
            BlockTrace.end(3695);
        }
    }
}
