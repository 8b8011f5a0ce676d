/*
 * Prepares report files for upload by keeping only their tail and, for entries that allow cache
 * loading, zipping the result next to the source. compressApmFileIfNeeded walks the list and calls
 * trimFile to cut each file to its trimSize tail. For cached entries it then calls compressToZip
 * and deletes the temporary tail once it is zipped. Replaced entries are written back into the
 * caller's list as new ReportFile objects, and the produced files are returned so the caller can
 * upload or delete them. Source files are left in place, since trimFile is always called with
 * delSrc false.
 */
package com.nordadex.apm.report.error

import com.nordadex.apm.trace.BlockTrace
import com.nordadex.apm.report.Cancelable
import com.nordadex.apm.report.ReportLog
import com.nordadex.apm.report.file.ReportFile
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.io.RandomAccessFile
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream

object CompressUtil {

    private const val ZIP_FILE_SUFFIX = ".zip"

    /**
     * Writes file into a new zip at destPath as a single entry named entryName, overwriting any
     * file already there. IOExceptions are only logged, so a failure can leave a partial or empty
     * zip behind.
     */
    private fun compressToZip(file: File, destPath: String, entryName: String) {
        BlockTrace.enterMethod(9628)
        try {
            var fis: FileInputStream? = null
            var zos: ZipOutputStream? = null
            try {
                zos = ZipOutputStream(FileOutputStream(destPath))
                val buffer = ByteArray(1024)
                fis = FileInputStream(file)
                var len: Int
                zos.putNextEntry(ZipEntry(entryName))
                // read returns -1 at end of stream, which ends the copy; each pass moves at most 1
                // KB.
                while (fis.read(buffer).also { len = it } > 0) {
                    zos.write(buffer, 0, len)
                }
            } catch (e: IOException) {
                ReportLog.logErrorThrowable(e)
            } finally {
                fis?.close()
                zos?.closeEntry()
                zos?.close()
            }
        } finally {
            BlockTrace.exitMethod(9628)
        }
    }

    /**
     * 截尾[size]大小的内容
     *
     * @param size   size
     * @param file   文件
     * @param delSrc 是否删除源文件
     */
    private fun trimFile(size: Long, file: File, delSrc: Boolean): File {
        // Returns either the untouched input or a new tail file, so callers compare by identity to
        // learn whether a copy was made that needs cleanup.
        BlockTrace.enterMethod(9627)
        try {
            if (size <= 0 || !file.exists()) {
                return file
            }
            var output: RandomAccessFile? = null
            var fos: FileOutputStream? = null
            var tailFile: File? = null
            try {
                val fileLength = file.length()
                if (size >= fileLength) {
                    if (ReportLog.isLogOpen()) {
                        ReportLog.logDebug("trimSize large than srcFileSize $size")
                    }
                    return file
                }
                output = RandomAccessFile(file, "r")
                // Example: a 10,000 byte file with size 4,096 gives startPos 5,904, so bytes 5,904
                // to 9,999 are copied to tirm_<name> in the same directory.
                val startPos = (output.length() - size).coerceAtLeast(0)
                output.seek(startPos)
                val srcName = file.name
                tailFile = File(file.parentFile.absolutePath, "tirm_$srcName")
                fos = FileOutputStream(tailFile)
                val buffer = ByteArray(8 * 1024)
                var len: Int
                while (output.read(buffer, 0, buffer.size).also { len = it } != -1) {
                    fos.write(buffer, 0, len)
                }
            } catch (e: IOException) {
                // A failed copy discards the partial tail and falls through to returning the
                // original file.
                ReportLog.logErrorThrowable(e)
                tailFile?.delete()
                tailFile = null
            } finally {
                try {
                    output?.close()
                    fos?.close()
                } catch (e: IOException) {
                    ReportLog.logErrorThrowable(e)
                }
            }
            if (tailFile != null && tailFile.exists()) {
                if (ReportLog.isLogOpen()) {
                    ReportLog.logDebug("trim file to $size")
                }
                if (delSrc) {
                    file.delete()
                }
                return tailFile
            }
            if (ReportLog.isLogOpen()) {
                ReportLog.logDebug("failed , trim file to $size")
            }
            return file
        } finally {
            BlockTrace.exitMethod(9627)
        }
    }

    fun compressApmFileIfNeeded(files: MutableList<ReportFile>?, call: Cancelable): List<File>? {
        BlockTrace.enterMethod(9626)
        try {
            if (files == null) {
                return null
            }
            val resultList: MutableList<File> =
                ArrayList(files.size)
            var currentReportFile: ReportFile?
            val size = files.size
            for (i in 0 until size) {
                if (call.isCanceled) {
                    if (ReportLog.isLogOpen()) {
                        ReportLog.logDebug("compressApmFile cancel!")
                    }
                    // The zips made so far are handed back, so the caller deletes them.
                    return resultList
                }
                currentReportFile = files[i]
                // Entries with neither cache loading nor a positive trimSize need no work and stay
                // in the list unchanged.
                if (currentReportFile == null || (!currentReportFile.isAllowLoadFromCache
                            && currentReportFile.trimSize <= 0)
                ) {
                    continue
                }
                val rawFile = currentReportFile.file
                if (rawFile != null && rawFile.exists()) {
                    var actualFile: File?
                    if (currentReportFile.isAllowLoadFromCache) {
                        val srcName = rawFile.name
                        val zipFile =
                            File(rawFile.parentFile.absolutePath, "$srcName$ZIP_FILE_SUFFIX")
                        // If trimSize is zero or less, or not smaller than the file, trimFile
                        // hands back rawFile itself, so the whole file is zipped and nothing is
                        // deleted afterwards.
                        val trimmedFile = trimFile(currentReportFile.trimSize, rawFile, false)
                        compressToZip(trimmedFile, zipFile.absolutePath, srcName)
                        if (trimmedFile !== rawFile) {
                            trimmedFile.delete()
                        }
                        actualFile = zipFile
                    } else {
                        actualFile = trimFile(currentReportFile.trimSize, rawFile, false)
                    }
                    // An entry is replaced only by a new file that exists. When trimming or
                    // zipping produced nothing, the original ReportFile stays and nothing is added
                    // to the result.
                    if (actualFile != null && actualFile !== rawFile && actualFile.exists()) {
                        files[i] = ReportFile(actualFile)
                        resultList.add(actualFile)
                    }
                }
            }
            return resultList
        } finally {
            BlockTrace.exitMethod(9626)
        }
    }
}
