package com.norsato.pomelo.filters.photo.ui.imagestudio.subfragment.preset;

import android.view.View;

import com.norsato.pomelo.filters.photo.ui.share.widget.BottomSheet;

/**
 * Forwards a bottom-sheet choice to saveImage with the view captured when the listener was
 * created; the chosen position is not used.
 */
public final class PresetSaveItemClickListener implements BottomSheet.OnItemClickListener {
    public final PresetShareActivity activity;

    public final View view;

    public PresetSaveItemClickListener(PresetShareActivity presetShareActivity, View view) {
        this.activity = presetShareActivity;
        this.view = view;
    }

    @Override // com.norsato.pomelo.filters.photo.ui.share.widget.BottomSheet.OnItemClickListener
    public final void onItemClick(int i) {
        this.activity.saveImage(this.view);
    }
}
