/*
 * Bottom sheet item listener that forwards the clicked position, unchanged, to
 * dispatchInstagramStoryExport on its host ExportMenuListener.
 */
package com.norsato.pomelo.filters.photo.ui.imagestudio;

import com.norsato.pomelo.filters.photo.ui.share.widget.BottomSheet;

public final class InstagramStoryItemListener implements BottomSheet.OnItemClickListener {
    public final ExportMenuListener host;

    public InstagramStoryItemListener(ExportMenuListener host) {
        this.host = host;
    }

    @Override
    public final void onItemClick(int position) {
        host.dispatchInstagramStoryExport(position);
    }
}
