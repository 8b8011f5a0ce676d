package com.norsato.pomelo.filters.photo.utils;

import android.provider.MediaStore;
import android.text.TextUtils;

import com.renvozo.library.application.BaseApplication;

import java.io.File;

/**
 * File helpers of the app.
 */
public class FileUtils {

    /**
     * Deletes the file at path and its row in the media store, so galleries stop listing it.
     * Returns whether the file is gone.
     */
    public static boolean deleteMediaFile(String path) {
        if (TextUtils.isEmpty(path)) {
            return false;
        }
        File file = new File(path);
        boolean deleted = !file.exists() || file.delete();
        if (BaseApplication.getApplication() != null) {
            BaseApplication.getApplication().getContentResolver().delete(
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    MediaStore.Images.Media.DATA + "=?", new String[]{path});
        }
        return deleted;
    }
}
