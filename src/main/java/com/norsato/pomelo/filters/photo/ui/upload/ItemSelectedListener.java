/*
 * Forwards each SelectDialog.SelectionListener callback to UploadActivity.onItemSelected, passing
 * the same SelectItem it receives.
 */
package com.norsato.pomelo.filters.photo.ui.upload;

public final class ItemSelectedListener implements SelectDialog.SelectionListener {
    public final UploadActivity mainActivity;

    public ItemSelectedListener(UploadActivity mainActivity) {
        this.mainActivity = mainActivity;
    }

    @Override
    public final void onSelected(SelectDialog.SelectItem selectItem) {
        this.mainActivity.onItemSelected(selectItem);
    }
}
