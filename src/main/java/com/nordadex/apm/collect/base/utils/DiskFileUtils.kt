/*
 * Measures how much disk space directory trees use, builds maps from path keys to sizes, and
 * reads, writes and deletes files. Both getDocumentList overloads call getFolderSizeRecursive,
 * which records entries down to pathDepth levels. Below that depth it sizes each folder whole
 * through getFolderSize, which sweeps the tree one level at a time in getFolderSizeIteration. Each
 * key is a root marker followed by the path below the scanned root. readFile and writeFile use
 * UTF-8, close their streams through safeClose, and log failures instead of throwing.
 */
package com.nordadex.apm.collect.base.utils

import android.content.Context
import android.text.TextUtils
import androidx.annotation.RestrictTo
import com.nordadex.apm.collect.base.log.ApmLogger
import java.io.ByteArrayOutputStream
import java.io.Closeable
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.nio.charset.Charset
import java.util.Collections
import java.util.LinkedList

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
object DiskFileUtils {
    private const val TAG = "FILE"

    /**
     * These markers replace the app's internal data path prefix and its external path prefix, so
     * that keys stay short and don't depend on the device's paths.
     */
    private const val INTERNAL = "\$int"
    private const val EXTERNAL = "\$ext"
    private const val INIT_FILE_HASH_SIZE = 64
    private const val INIT_SUB_FILE_HASH_SIZE = 16
    private const val DEFAULT_CHARSET = "UTF-8"



    /**
     * Each call handles one level of the tree. It adds the length of every file and gathers the
     * children of every directory into the next level's list. Example: a(10 bytes) and d/ holding
     * b(5 bytes) gives size 10 and list [b], then 15 and [], so the result is 15.
     */
    private fun getFolderSizeIteration(init: Long, files: List<File>?): Long {
        if (files.isNullOrEmpty()) {
            return init
        }

        var size = init
        val listFiles = LinkedList<File>()

        for (file in files) {
            if (file.isDirectory) {
                // This local name hides the parameter and holds one directory's children; a null
                // or empty listing adds nothing.
                val files = file.listFiles()
                if (!files.isNullOrEmpty()) {
                    Collections.addAll(listFiles, *files)
                }
            } else {
                size += file.length()
            }
        }

        return getFolderSizeIteration(size, listFiles)
    }

    /**
     * @return size in bytes
     */
    private fun getFolderSizeRecursive(
        documentMap: HashMap<String, Long>,
        minDlsInByte: Long,
        maxDlsInByte: Long,
        logicPath: File,
        pathDepth: Int,
        bigDirRootMarker: String,
        parents: String
    ): Long {
        // The returned size counts every file and subfolder, whatever the thresholds; the
        // thresholds only decide which entries go into documentMap.
        var size: Long = 0

        val files = logicPath.listFiles() ?: return size

        for (f in files) {
            val sizeInByte: Long
            if (!f.isDirectory) {
                sizeInByte = f.length()
                size += sizeInByte

                // put file into document list
                documentMap["$bigDirRootMarker$parents${File.separator}${f.name}"] = sizeInByte
            } else {
                // will park into folder
                // check if it is in the 'interest' depth
                if (pathDepth > 1) {
                    // Descendant entries are first collected here and merged only if this folder's
                    // total is in range. If a folder is filtered out, all entries below it are
                    // dropped, even ones that would pass alone.
                    val tmpDocs = HashMap<String, Long>(this.INIT_SUB_FILE_HASH_SIZE)
                    val folderSize = getFolderSizeRecursive(
                        documentMap = tmpDocs,
                        minDlsInByte = minDlsInByte,
                        maxDlsInByte = maxDlsInByte,
                        logicPath = f,
                        pathDepth = pathDepth - 1,
                        bigDirRootMarker = bigDirRootMarker!!,
                        parents = "$parents${File.separator}${f.name}"
                    )
                    // Files found directly at each level are recorded with no threshold check;
                    // only folders are filtered. Example key: marker "$int", parents "/files",
                    // name "x" gives "$int/files/x".
                    if (folderSize in minDlsInByte..maxDlsInByte) {
                        documentMap["$bigDirRootMarker$parents${File.separator}${f.name}"] = folderSize
                        documentMap.putAll(tmpDocs)
                    }
                    // The folder's size is added to the parent total even when the folder itself
                    // is not recorded.
                    size += folderSize
                } else {
                    // get folder size directly if depth <= 1
                    val folderSize = getFolderSize(f)
                    // With pathDepth 1 or less, a folder gets one entry for its whole size and
                    // nothing below it is listed.
                    if (folderSize in minDlsInByte..maxDlsInByte) {
                        documentMap["$bigDirRootMarker$parents${File.separator}${f.name}"] = folderSize
                    }
                    size += folderSize
                }
            }
        }

        return size
    }

    /**
     * Delete the given location whether it is an empty dir or a non-empty dir.
     *
     * @param dir target that want to delete
     */
    fun deleteDir(dir: File?): Boolean {
        if (dir == null) return false

        if (dir.isDirectory) {
            // A null listing means the directory could not be read, so the delete is reported as
            // failed.
            val children = dir.list() ?: return false
            for (aChildren in children) {
                // The walk is depth-first and stops at the first child that can't be deleted,
                // which can leave the tree partly removed.
                if (!deleteDir(File(dir, aChildren)))
                    return false
            }
        }
        // Deletes a plain file, or a directory that is now empty.
        return dir.delete()
    }

    /**
     * Ensure that a given dir path exist.
     *
     * @param dirPath path of the dir
     * @return true if the dir exists or successfully created, false for other situations
     */
    fun ensureDir(dirPath: String?): Boolean {
        if (TextUtils.isEmpty(dirPath))
            return false

        val dir = File(dirPath!!)

        /**
         * delete the existing file with the same name
         */
        if (!dir.exists() || !dir.isDirectory) {
            // A non-directory file at the target path is deleted first so that the directory can
            // take its place.
            if (dir.exists() && !dir.delete()) {
                return false
            }
            // mkdirs also creates any missing parent directories.
            return dir.mkdirs()
        }

        return true
    }

    /**
     * Get the size of each folder / file
     *
     * @param context context
     * @param targetFilePath dir to compute size, null = app's internal and external data dirs
     * @param pathDepth path depth of dir to iterate
     * @param minDlsInByte min threshold in byte, any dir size < this will not be included
     * @param maxDlsInByte max threshold in byte, any dir size > this will not be included
     * @return the dir name and dir sizeInByte that fulfill the given condition
     */
    fun getDocumentList(
        context: Context?,
        targetFilePath: String?,
        minDlsInByte: Long,
        maxDlsInByte: Long,
        pathDepth: Int
    ): HashMap<String, Long> {
        val documentMap = HashMap<String, Long>(INIT_FILE_HASH_SIZE)

        if (context == null) {
            return documentMap
        }

        // A threshold of zero or less means no bound: the minimum becomes 0 and the maximum
        // becomes Long.MAX_VALUE.
        val minDlsImpl = if (minDlsInByte <= 0) 0L else minDlsInByte
        val maxDlsImpl = if (maxDlsInByte <= 0) Long.MAX_VALUE else maxDlsInByte
        // With no target path, the parent of filesDir and the parent of externalCacheDir are both
        // scanned into the same map.
        if (targetFilePath == null) {
            try {
                getFolderSizeRecursive(
                    documentMap = documentMap,
                    minDlsInByte = minDlsImpl,
                    maxDlsInByte = maxDlsImpl,
                    logicPath = context.filesDir.parentFile,
                    pathDepth = pathDepth,
                    bigDirRootMarker = INTERNAL,
                    parents = ""
                )

                // If externalCacheDir is null, the NullPointerException is caught below and the
                // internal entries already in the map are still returned.
                getFolderSizeRecursive(
                    documentMap = documentMap,
                    minDlsInByte = minDlsImpl,
                    maxDlsInByte = maxDlsImpl,
                    logicPath = context.externalCacheDir!!.parentFile,
                    pathDepth = pathDepth,
                    bigDirRootMarker = EXTERNAL,
                    parents = ""
                )
            } catch (t: Throwable) {
                // ignore
            }
        } else {

            try {
                var bigDirRootMarker = targetFilePath
                try {
                    // replace swaps each occurrence of the internal prefix for INTERNAL. The
                    // external prefix is tried only when the internal one doesn't match.
                    val intPre = context.filesDir.parentFile.path
                    if (targetFilePath.startsWith(intPre)) {
                        bigDirRootMarker = targetFilePath.replace(intPre, INTERNAL)
                    } else {
                        val extPre = context.externalCacheDir!!.parentFile.path
                        if (targetFilePath.startsWith(extPre)) {
                            bigDirRootMarker = targetFilePath.replace(extPre, EXTERNAL)
                        }
                    }
                } catch (npe: NullPointerException) {
                    // ignore
                }

                getFolderSizeRecursive(
                    documentMap = documentMap,
                    minDlsInByte = minDlsImpl,
                    maxDlsInByte = maxDlsImpl,
                    logicPath = File(targetFilePath),
                    pathDepth = pathDepth,
                    bigDirRootMarker = bigDirRootMarker!!,
                    parents = ""
                )
            } catch (t: Throwable) {
                // ignore
            }
        }

        return documentMap
    }

    /**
     * @return path of each file / folder mapped to its size in bytes
     */
    fun getDocumentList(file: File, symbol: String, depth: Int): HashMap<String, Long> {
        val documentMap: HashMap<String, Long> = HashMap(INIT_FILE_HASH_SIZE)

        // With bounds of 0 and Long.MAX_VALUE, every file and folder down to depth is recorded
        // under the caller's symbol.
        getFolderSizeRecursive(
            documentMap = documentMap,
            minDlsInByte = 0,
            maxDlsInByte = Long.MAX_VALUE,
            logicPath = file,
            pathDepth = depth,
            bigDirRootMarker = symbol,
            parents = ""
        )

        return documentMap
    }

    /**
     * @return folder size in bytes
     */
    fun getFolderSize(file: File): Long {
        // File.length returns 0 for a missing file, so a missing path gives 0.
        if (!file.isDirectory) {
            return file.length()
        }

        val files = file.listFiles()
        if (files.isNullOrEmpty()) {
            return 0
        }
        val listFiles = LinkedList<File>()
        Collections.addAll(listFiles, *files)
        return getFolderSizeIteration(0, listFiles)
    }


    /**
     * @return entire file content
     */
    fun readFile(file: File?, initCapacity: Int): String? {
        if (file == null || !file.exists()) {
            return null
        }

        var result: String? = null
        var fis: FileInputStream? = null
        var byteArrayOutputStream: ByteArrayOutputStream? = null
        try {
            fis = FileInputStream(file)
            // initCapacity sets both the read chunk size and the buffer's first capacity. With 0,
            // read returns 0 at once and the result is an empty string. A negative value throws,
            // which is caught, so null is returned.
            val buf = ByteArray(initCapacity)
            byteArrayOutputStream = ByteArrayOutputStream(initCapacity)
            var len: Int
            while (true) {
                len = fis.read(buf)
                // read returns -1 at end of file, which ends the loop.
                if (len <= 0) {
                    break
                }
                byteArrayOutputStream.write(buf, 0, len)
            }
            result = byteArrayOutputStream.toString(DEFAULT_CHARSET)
        } catch (e: Exception) {
            ApmLogger.error(TAG, "r-f", e)
        } finally {
            safeClose(byteArrayOutputStream)
            safeClose(fis)
        }

        return result
    }

    /**
     * Close errors are logged and swallowed, so callers' finally blocks go on to close their other
     * streams.
     */
    fun safeClose(closeable: Closeable?) {
        if (closeable != null) {
            try {
                closeable.close()
            } catch (e: Exception) {
                ApmLogger.error(TAG, "s c", e)
            }

        }
    }

    fun writeFile(file: File, message: String?, append: Boolean): Boolean {
        if (message == null) {
            return false
        }

        val parent = file.parent
        if (parent != null) {
            // The result of ensureDir is ignored; if the directory is missing, the stream
            // constructor throws and false is returned.
            ensureDir(file.parent)
        }

        var ret = false
        var fos: FileOutputStream? = null
        try {
            // When append is false, an existing file is cut to zero length before the write.
            fos = FileOutputStream(file, append)
            fos.write(message.toByteArray(Charset.forName(DEFAULT_CHARSET)))
            ret = true
        } catch (e: Exception) {
            ApmLogger.error(TAG, "w-f", e)
        } finally {
            safeClose(fos)
        }
        return ret
    }
}
