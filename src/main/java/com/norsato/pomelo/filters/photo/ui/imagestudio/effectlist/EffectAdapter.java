/*
 * Adapter for the effect rows that hands one shared slider callback to every SeekbarHolder it
 * creates. Building the holders is left to ItemAdapter, and this class only gives each one the
 * listener afterwards. A holder gets the listener once, when it is created, so setListener must
 * run before rows are created if those rows are to report changes.
 */
package com.norsato.pomelo.filters.photo.ui.imagestudio.effectlist;

import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.norsato.pomelo.filters.photo.utils.widget.adapter.ItemAdapter;
import com.norsato.pomelo.filters.photo.utils.widget.adapter.ItemViewHolder;
import com.nordadex.apm.trace.BlockTrace;

public class EffectAdapter extends ItemAdapter {

    private SeekbarHolder.EffectChangeListener listener;

    public EffectAdapter(Context context) {
        super(context);
    }

    @NonNull
    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ItemViewHolder itemViewHolder;
        try {
            BlockTrace.enter(2958);
            itemViewHolder = (ItemViewHolder) super.onCreateViewHolder(parent, viewType);

            // Other holder types from the parent factory are returned as they are.
            if (itemViewHolder instanceof SeekbarHolder) {
                ((SeekbarHolder) itemViewHolder).setChangeListener(listener);
            }
        } finally {
            BlockTrace.exit(2958);
        }

        return itemViewHolder;
    }

    /** Redraws every row from its data. */
    public void refresh() {
        notifyDataChanged();
    }

    public void setListener(SeekbarHolder.EffectChangeListener listener) {
        try {
            BlockTrace.enter(2957);
            this.listener = listener;
        } finally {
            BlockTrace.exit(2957);
        }
    }
}
