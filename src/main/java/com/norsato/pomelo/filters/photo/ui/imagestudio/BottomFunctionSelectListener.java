/*
 * Adapter click handler that forwards a bottom-bar item click to the activity's
 * dispatchBottomItemSelected and returns that boolean unchanged.
 */
package com.norsato.pomelo.filters.photo.ui.imagestudio;

import com.norsato.pomelo.filters.photo.utils.widget.adapter.ItemAdapter;

public final class BottomFunctionSelectListener implements ItemAdapter.ItemClickHandler {

    public final ImageStudioActivity activity;

    public BottomFunctionSelectListener(ImageStudioActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean handle(int position, Object data) {
        // The item data is cast to StudioBottomFunctionEnum, so data of any other type throws
        // ClassCastException.
        return activity.dispatchBottomItemSelected(position, ((StudioBottomFunctionEnum) data));
    }
}
