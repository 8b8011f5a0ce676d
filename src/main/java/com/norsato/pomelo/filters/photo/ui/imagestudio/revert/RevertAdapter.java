/*
 * Item adapter that keeps the position of a selected entry for its rows to read. Setting that
 * position calls notifyDataChanged, and the adapter adds a padding decoration whenever it is
 * attached to a RecyclerView.
 */
package com.norsato.pomelo.filters.photo.ui.imagestudio.revert;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.norsato.pomelo.filters.photo.utils.decoration.PaddingDecoration;
import com.norsato.pomelo.filters.photo.utils.widget.adapter.ItemAdapter;

public class RevertAdapter extends ItemAdapter  {

    // position of the currently selected entry
    private int index = 0;

    public RevertAdapter(Context context) {
        super(context);
    }

    public int getIndex() {
        return index;
    }

    /**
     * Any int is stored without a range check. RevertViewHolder compares it with each row position
     * to dim or bold that row.
     */
    public void setIndex(int index) {
        this.index = index;
        notifyDataChanged();
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // A new decoration is added on each attach, so attaching to the same RecyclerView again
        // stacks another one.
        recyclerView.addItemDecoration(new PaddingDecoration());
    }
}
