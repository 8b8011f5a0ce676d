/*
 * Entry point that other screens use to open the photo picker. It obtains the SelectPhotoFragment
 * from SingleFragmentProvider and asks it to launch SelectPhotoActivity with optional mode data
 * and an optional callback. All three public start methods funnel into startSelectionFor.
 */
package com.norsato.pomelo.filters.photo.ui.select;

import android.app.Activity;

import androidx.fragment.app.Fragment;

import com.norsato.pomelo.filters.photo.base.SingleFragmentProvider;
import com.norsato.pomelo.filters.photo.ui.album.ImageEntity;

public class SelectPhotoDelegate extends SingleFragmentProvider {
    @Override
    protected String getFragmentTag() {
        return "selectPhotoDelegate";
    }

    public void startSelectionWithCallback(ImageSelectCallback callback) {
        startSelectionFor(null, callback);
    }

    @Override
    protected Fragment createFragment() {
        return createSelectFragment();
    }

    protected SelectPhotoFragment createSelectFragment() {
        return new SelectPhotoFragment();
    }

    public void startSelection(Object data) {
        startSelectionFor(data, null);
    }

    public void startSelectionFor(Object data, ImageSelectCallback callback) {
        // If the provider's fragment is not alive, the request is dropped silently and no callback
        // is ever called.
        if (isFragmentAlive()) {
            ((SelectPhotoFragment) fragmentRef.get()).startSelectPhotoActivity(data, callback);
        }

    }

    public SelectPhotoDelegate(Activity activity) {
        super(activity);
    }

    /**
     * The fragment calls onImageSelected for a plain-mode pick and onCancel for the Cancel button.
     * Studio-launching modes call neither.
     */
    public interface ImageSelectCallback {
        void onImageSelected(ImageEntity entity);

        void onCancel();
    }
}
