/*
 * Bottom-sheet item listener that passes the clicked position, together with a boolean fixed at
 * construction, to PresetFragment.onCreateChoice.
 */
package com.norsato.pomelo.filters.photo.ui.imagestudio.subfragment.preset;

import com.norsato.pomelo.filters.photo.ui.share.widget.BottomSheet;

public final class PresetFlagClickListener implements BottomSheet.OnItemClickListener {
    public final PresetFragment fragment;
    public final boolean flag;

    public PresetFlagClickListener(PresetFragment presetFragment, boolean flag) {
        this.fragment = presetFragment;
        this.flag = flag;
    }

    @Override // com.norsato.pomelo.filters.photo.ui.share.widget.BottomSheet.OnItemClickListener
    public final void onItemClick(int i) {
        // The flag is the same for every click on this listener; only i changes.
        this.fragment.onCreateChoice(this.flag, i);
    }
}
