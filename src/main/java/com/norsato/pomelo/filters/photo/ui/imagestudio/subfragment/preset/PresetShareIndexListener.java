/*
 * Bottom-sheet listener bound to one PresetShareActivity; it keeps no state besides that
 * reference, so what each position means is decided by handleShareRequest and the sheet's item
 * order.
 */
package com.norsato.pomelo.filters.photo.ui.imagestudio.subfragment.preset;

import com.norsato.pomelo.filters.photo.ui.share.widget.BottomSheet;

/**
 * Forwards the chosen bottom-sheet position, unchanged, to PresetShareActivity.handleShareRequest.
 */
public final class PresetShareIndexListener implements BottomSheet.OnItemClickListener {
    public final PresetShareActivity activity;

    public PresetShareIndexListener(PresetShareActivity presetShareActivity) {
        this.activity = presetShareActivity;
    }

    @Override
    public final void onItemClick(int position) {
        activity.handleShareRequest(position);
    }
}
