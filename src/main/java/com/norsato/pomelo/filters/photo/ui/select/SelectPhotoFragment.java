/*
 * Headless-style fragment that starts SelectPhotoActivity for a result from the current top
 * activity and keeps one callback at a time. In onActivityResult it accepts only its own request
 * code and turns the two picker result codes into calls on that callback.
 */
package com.norsato.pomelo.filters.photo.ui.select;

import android.app.Activity;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.norsato.pomelo.filters.photo.ui.album.ImageEntity;
import com.norsato.pomelo.filters.photo.utils.ActivityStackManager;

import java.io.Serializable;

public class SelectPhotoFragment extends Fragment {
    public static final int RESULT_IMAGE_SELECTED = 102;
    public static final int RESULT_SELECT_CANCELLED = 103;
    public static final String EXTRA_IMAGE_ENTITY = "imageEntity";
    public static final String EXTRA_FEATURE = "feature";
    /**
     * Only results carrying 101 are handled, which keeps results from other requests made through
     * this fragment separate.
     */
    private final int requestCode = 101;
    private SelectPhotoDelegate.ImageSelectCallback callback;

    public void startSelectPhotoActivity(Object data, SelectPhotoDelegate.ImageSelectCallback callback) {
        // The callback is stored before the activity check, so an aborted launch still replaces
        // any earlier callback.
        this.callback = callback;
        Activity activity = ActivityStackManager.getCurrentActivity();
        // A null or finishing top activity means there is no context for the Intent, so nothing is
        // started.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        Intent intent = new Intent(activity, SelectPhotoActivity.class);
        // Null or non-Serializable data is not attached, and the picker then opens in plain mode.
        if (data instanceof Serializable) {
            intent.putExtra(EXTRA_FEATURE, (Serializable) data);
        }
        // Started by this fragment, so the result comes back to its onActivityResult.
        startActivityForResult(intent, requestCode);

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == this.requestCode) {
            if (resultCode == RESULT_IMAGE_SELECTED) {
                // A missing intent, or an extra that is not an ImageEntity, produces no callback
                // at all.
                if (callback != null && data != null) {
                    // handle result
                    Serializable serializableExtra = data.getSerializableExtra(EXTRA_IMAGE_ENTITY);
                    if (serializableExtra instanceof ImageEntity) {
                        callback.onImageSelected((ImageEntity) serializableExtra);
                    }
                }
            } else if (resultCode == RESULT_SELECT_CANCELLED) {
                if (callback != null) {
                    callback.onCancel();
                }
            }
        }
    }
}
