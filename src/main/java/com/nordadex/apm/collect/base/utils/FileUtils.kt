/*
 * Wraps directory creation, file creation and existence checks so they run only while external
 * storage reports mounted or mounted read-only. When that check fails or the path is empty, they
 * return null or false instead of throwing. createDir and createFile both return the File, whether
 * it already existed or was just made. getExternalFilesDirs gives the app's external files
 * directories on both old and new API levels.
 */
package com.nordadex.apm.collect.base.utils

import android.content.Context
import android.os.Build
import android.os.Environment
import android.text.TextUtils
import java.io.File
import java.io.IOException

object FileUtils {
    /**
     * Below KitKat, the single directory is wrapped in an array, or null is returned when there is
     * none. From KitKat on, the platform array is returned, and its entries can be null for
     * volumes that are unavailable.
     */
    private fun getExternalFilesDirs(context: Context, type: String?): Array<File?>? {
        return if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            val file = context.getExternalFilesDir(type)
            if (file != null) {
                arrayOf(file)
            } else null
        } else {
            return context.getExternalFilesDirs(type)
        }
    }

    /* Checks if external storage is available for at least reading */
    private fun isExternalStorageReadable(): Boolean {
        // Any exception while reading the storage state counts as not readable.
        return try {
            val state = Environment.getExternalStorageState()
            Environment.MEDIA_MOUNTED == state ||
                Environment.MEDIA_MOUNTED_READ_ONLY == state
        } catch (e: Exception) {
            false
        }
    }

    /**
     * filePath: need to begin with /,for example,"/Android/data/包名/xxxxx"
     */
    fun createDir(filePath: String?): File? {
        if (!isExternalStorageReadable()) return null
        if (TextUtils.isEmpty(filePath)) return null
        val file = File(filePath)
        if (!file.exists()) {
            // A directory that cannot be made gives null.
            if (!file.mkdirs()) return null
        }
        return file
    }

    /**
     * filePath: need to begin with /,for example,"/Android/data/包名/xxxxx.txt"
     */
    fun createFile(filePath: String?): File? {
        if (!isExternalStorageReadable()) {
            return null
        }
        if (TextUtils.isEmpty(filePath)) {
            return null
        }
        val anrFile = File(filePath)
        // An existing file is returned unchanged. The boolean from createNewFile is not checked,
        // so only an IOException leads to null.
        if (!anrFile.exists()) {
            try {
                anrFile.createNewFile()
            } catch (e: IOException) {
                // The error is printed, and no File is returned.
                e.printStackTrace()
                return null
            }
        }
        return anrFile
    }

    fun getExternalFilesDirs(context: Context): Array<File?>? {
        return getExternalFilesDirs(context, null)
    }

    fun isFileExist(filePath: String?): Boolean {
        // A null or empty path gives false without reading the storage state.
        if (filePath == null || filePath.isEmpty()) {
            return false
        }
        return if (isExternalStorageReadable()) {
            File(filePath).exists()
        } else false
    }
}
