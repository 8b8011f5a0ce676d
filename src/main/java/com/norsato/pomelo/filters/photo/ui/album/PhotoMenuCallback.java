/*
 * Handles the actions of the long-press options dialog for one image, logging an analytics event
 * for each and forwarding the work to the shared AlbumPresenter. onShare saves a copy through
 * renderAndCallback, onPro asks to confirm a delete, onFilter starts preset creation, and onEdit
 * opens the share sheet. The confirmed delete reaches deletePhoto through deletePhotoFromAlbum.
 */
package com.norsato.pomelo.filters.photo.ui.album;

import com.norsato.pomelo.filters.photo.analysis.AnalyticsManager;
import com.norsato.pomelo.filters.photo.ui.share.saveCopy.SaveCopyActivity;
import com.norsato.pomelo.filters.photo.utils.ActivityStackManager;
import com.norsato.pomelo.filters.photo.utils.ToastUtils;
import com.norsato.pomelo.filters.photo.utils.widget.DialogBuilder;

import java.util.ArrayList;

class PhotoMenuCallback implements AlbumLongPressDialog.ActionListener {
    final ImageEntity entity;
    final AlbumPresenter presenter;

    PhotoMenuCallback(AlbumPresenter presenter, ImageEntity entity) {
        this.presenter = presenter;
        this.entity = entity;
    }

    @Override
    public void onDelete() {
    }

    /**
     * Removes the image from the repository, then tells the album listener whether it is now
     * empty, judged by the adapter's current item count.
     */
    private void deletePhoto(ImageEntity entity) {
        ImageRepository.getInstance().removeImage(entity);
        presenter.config.selectionListener.onSelectionChanged(presenter.getItemCount() == 0);
        ToastUtils.showToast("Photo deleted");
    }

    @Override
    public void onShare() {
        AnalyticsManager.logEventWithParam("photo_press_sel", "press_sel", "save_copy");
        // The single-item list holds the original entity, and it is what SaveCopyActivity receives
        // once renderAndCallback calls back.
        ArrayList<ImageEntity> newSelection = new ArrayList<>();
        newSelection.add(entity);
        presenter.renderAndCallback(entity,
                rendered -> SaveCopyActivity.startSaveCopy(ActivityStackManager.getCurrentActivity(), newSelection));
    }

    @Override
    public void onPro() {
        AnalyticsManager.logEventWithParam("photo_press_sel", "press_sel", "delete_photo");
        DialogBuilder.create(ActivityStackManager.getCurrentActivity(), "Allow Pomelo to delete this photo?")
                .setTitle("This photo will be deleted from your devices")
                .setNegativeButton("Cancel", null)
                .setPositiveButton("OK", new ImageEntityRunnable(this, entity)).show();
    }

    @Override
    public void onFilter() {
        AnalyticsManager.logEventWithParam("photo_press_sel", "press_sel", "create_preset");
        presenter.prepareForPreset(entity);
    }

    @Override
    public void onEdit() {
        AnalyticsManager.logEventWithParam("photo_press_sel", "press_sel", "share");
        presenter.showShareDialog(entity);
    }

    @Override
    public void onCancel() {
        AnalyticsManager.logEventWithParam("photo_press_sel", "press_sel", "cancel");
    }

    public void deletePhotoFromAlbum(ImageEntity entity) {
        deletePhoto(entity);
    }


}
