/*
 * Forwards each SelectWheelView center-item change to SelectDialog.onCenterItemChanged. That
 * method stores the new center as selectedItem, so dismissal reports the latest wheel position.
 */
package com.norsato.pomelo.filters.photo.ui.upload;

import com.norsato.pomelo.filters.photo.utils.decoration.SelectWheelView;

public final class SelectListener implements SelectWheelView.OnCenterItemChangedListener {
    public final SelectDialog dialog;

    @Override // com.norsato.pomelo.filters.photo.utils.decoration.SelectWheelView.OnCenterItemChangedListener
    public final void onCenterItemChanged(Object obj) {
        this.dialog.onCenterItemChanged(obj);
    }

    public SelectListener(SelectDialog selectDialog) {
        this.dialog = selectDialog;
    }
}
