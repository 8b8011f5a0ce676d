/*
 * Holds the path of one saved snapshot and can delete that file or decode it again.
 */
package com.norsato.pomelo.filters.photo.ui.imagestudio.subfragment.eraser;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.norsato.pomelo.filters.photo.ui.imagestudio.StudioLogUtils;
import com.renvozo.library.util.io.FileUtils;
import com.renvozo.library.util.bitmap.BitmapUtils;

import java.io.File;

public class EraserStep {
    private String path;

    public EraserStep(String imagePath) {
        this.path = imagePath;
    }

    /**
     * Returns false when the file is already gone, without calling deleteFile.
     */
    public boolean delete() {
        StudioLogUtils.logWithTag("ERASER", "删除文件:" + this.path);
        return new File(this.path).exists() && FileUtils.deleteFile(this.path);
    }

    /**
     * Decodes a new bitmap on each call; an empty path gives null.
     */
    public Bitmap loadBitmap() {
        StudioLogUtils.logWithTag("ERASER", "创建bitmap");
        return TextUtils.isEmpty(this.path) ? null : BitmapUtils.decodeBitmap(this.path);
    }

    public String getPath() {
        return this.path;
    }

    public void setPath(String path) {
        this.path = path;
    }
}
