/*
 * Bottom sheet item listener that forwards the clicked position, unchanged, to dispatchOtherExport
 * on its host ExportMenuListener.
 */
package com.norsato.pomelo.filters.photo.ui.imagestudio;

import com.norsato.pomelo.filters.photo.ui.share.widget.BottomSheet;

public final class OtherAppsItemListener implements BottomSheet.OnItemClickListener {
    public final ExportMenuListener host;

    public OtherAppsItemListener(ExportMenuListener host) {
        this.host = host;
    }

    @Override
    public final void onItemClick(int position) {
        host.dispatchOtherExport(position);
    }
}
