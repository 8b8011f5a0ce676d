/*
 * Bottom sheet item listener that forwards the clicked position unchanged to
 * PresetFragment.onQrImportClicked, leaving the meaning of each position to the fragment.
 */
package com.norsato.pomelo.filters.photo.ui.imagestudio.subfragment.preset;

import com.norsato.pomelo.filters.photo.ui.share.widget.BottomSheet;

public final class TypeSelectListener implements BottomSheet.OnItemClickListener {
    public final PresetFragment fragment;

    public TypeSelectListener(PresetFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onItemClick(int position) {
        fragment.onQrImportClicked(position);
    }
}
