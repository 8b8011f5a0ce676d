/*
 * Bottom sheet item click listener that passes the clicked position straight to the
 * ExportMenuListener's dispatchInstagramExport.
 */
package com.norsato.pomelo.filters.photo.ui.imagestudio;

import com.norsato.pomelo.filters.photo.ui.share.widget.BottomSheet;

public final class ShareSelectListener implements BottomSheet.OnItemClickListener {

    public final ExportMenuListener listener;

    public ShareSelectListener(ExportMenuListener listener) {
        this.listener = listener;
    }

    @Override
    public final void onItemClick(int position) {
        this.listener.dispatchInstagramExport(position);
    }
}
