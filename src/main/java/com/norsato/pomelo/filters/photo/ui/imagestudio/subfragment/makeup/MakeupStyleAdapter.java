/*
 * Item adapter for makeup styles that forwards a selected item to one optional SelectListener. It
 * first finds the item's position with the inherited getPosition lookup.
 */
package com.norsato.pomelo.filters.photo.ui.imagestudio.subfragment.makeup;

import android.content.Context;

import com.norsato.pomelo.filters.photo.utils.widget.adapter.ItemAdapter;

public class MakeupStyleAdapter extends ItemAdapter {
    private SelectListener selectListener;
    public MakeupStyleAdapter(Context context) {
        super(context);
    }

    public void dispatchSelect(Object object) {
        // With no listener set, selections are silently dropped.
        if (selectListener != null)
            selectListener.onItemSelected(getPosition(object), object);
    }

    public void setSelectListener(SelectListener selectListener) {
        this.selectListener = selectListener;
    }

    public interface SelectListener {
        void onItemSelected(int position, Object object);
    }
}
