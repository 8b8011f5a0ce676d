package com.norsato.pomelo.filters.photo.utils;

import android.provider.MediaStore;
import android.text.TextUtils;

import com.renvozo.library.application.BaseApplication;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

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

    /**
     * Extracts the zip at zipFile into outDir, entries keeping their folders; an entry whose path
     * leads out of outDir is skipped. Returns false when the zip can't be read; what was extracted
     * before the failure stays.
     */
    public static boolean unzip(String zipFile, String outDir) {
        try (ZipInputStream zip = new ZipInputStream(new FileInputStream(zipFile))) {
            byte[] buffer = new byte[8192];
            String root = new File(outDir).getCanonicalPath() + File.separator;
            for (ZipEntry entry = zip.getNextEntry(); entry != null; entry = zip.getNextEntry()) {
                File target = new File(outDir, entry.getName());
                if (!target.getCanonicalPath().startsWith(root)) {
                    continue;
                }
                if (entry.isDirectory()) {
                    target.mkdirs();
                    continue;
                }
                target.getParentFile().mkdirs();
                try (OutputStream out = new FileOutputStream(target)) {
                    for (int read = zip.read(buffer); read != -1; read = zip.read(buffer)) {
                        out.write(buffer, 0, read);
                    }
                }
            }
            return true;
        } catch (IOException e) {
            return false;
        }
    }
}
