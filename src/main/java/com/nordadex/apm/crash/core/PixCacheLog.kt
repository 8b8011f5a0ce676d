/*
 * Buffers formatted log lines in memory and appends them to one file in the app's files directory
 * once the buffer passes a configurable size. init must run first, since it alone sets the
 * buffers, the file path and the process id. print passes each message to AppThreadUtil.start,
 * which runs saveLog; saveLog formats the line with assembleLog, appends it to mCacheLog and, past
 * mCacheSize, flushes it through FileHelper. getAllLog returns the file's last CACHE_MAX_SIZE
 * characters plus whatever is still buffered, under the same mLock that guards flushes and
 * setCache.
 */
package com.nordadex.apm.crash.core

import android.annotation.SuppressLint
import android.content.Context
import android.os.Process
import android.util.Log
import androidx.annotation.RestrictTo
import com.nordadex.apm.collect.base.log.ApmLogger
import com.nordadex.apm.collect.base.utils.AppThreadUtil
import java.io.BufferedReader
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStreamReader
import java.nio.charset.Charset
import java.text.SimpleDateFormat
import java.util.Date

@SuppressLint("StaticFieldLeak")
@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
object PixCacheLog {
    private const val TAG: String = "PixCacheLog"
    /**
     * Character cap for one message, for the file tail getAllLog reads back, and for the flush
     * threshold.
     */
    private const val CACHE_MAX_SIZE: Int = 30720

    /**
     * Scratch builder reused by assembleLog; only saveLog calls it, and saveLog holds the object
     * monitor, so uses never interleave.
     */
    private lateinit var mTempLog: StringBuilder
    /**
     * Lines not yet in the file; cleared only after a successful write, so a failed write keeps
     * them for the next flush.
     */
    private lateinit var mCacheLog: StringBuilder

    private var mIsInWriteFile = false
    private var mFileHelper: FileHelper? = null
    private var mFilePath: String? = null
    private var mIsInitialized = false

    private var mPid = 0

    /**
     * Flush threshold, kept within 0..CACHE_MAX_SIZE by setCache.
     */
    private var mCacheSize: Int = CACHE_MAX_SIZE

    private val mLock = Any()
    private var mDateFormat: SimpleDateFormat? = null

    init {
        try {
            // If the formatter can't be built, assembleLog falls back to Date.toString.
            mDateFormat = SimpleDateFormat("MM-dd HH:mm:ss.SSS")
        } catch (ex: Throwable) {
            ApmLogger.error(TAG, ex.toString())
        }
    }
    private fun assembleLog(level: String, tag: String, log: String, pid: Long): String {
        var log = log
        mTempLog.setLength(0)

        if (log.length > CACHE_MAX_SIZE) {
            log = log.substring(log.length - CACHE_MAX_SIZE, log.length)
        }
        val date = Date()
        val curTime = mDateFormat?.format(date) ?: date.toString()

        mTempLog.append(curTime).append(" ").append(mPid).append(" ").append(pid).append(" ")
            .append(level).append(" ").append(tag).append(": ").append(log).append("\u0001\r\n")
        return mTempLog.toString()
    }

    private fun cacheLogLength(): Int {
        return mCacheLog.length
    }

    @Synchronized
    fun saveLog(level: String, tag: String, msg: String) {
        // Formatting runs outside mLock but inside the object monitor, which is what keeps the
        // shared mTempLog consistent.
        val outLog: String = assembleLog(level, tag, msg, Process.myTid().toLong())
        synchronized(mLock) {
            try {
                mCacheLog.append(outLog)
                // Strictly greater: with mCacheSize 0 every line flushes; with 30720 the buffer
                // must reach 30721 characters.
                if (cacheLogLength() > mCacheSize) {
                    // The flag is cleared after each write, failed or not, so a later call retries.
                    if (!mIsInWriteFile) {
                        mIsInWriteFile = true
                    } else {
                        return@synchronized
                    }

                    // The first flush builds FileHelper, whose constructor deletes any existing
                    // file at the path, so a file from an earlier run is replaced, not appended
                    // to.
                    if (mFileHelper == null) {
                        mFileHelper = FileHelper(mFilePath)
                    } else if (!mFileHelper!!.isFileCreated()) {
                        mFileHelper!!.createNewFile()
                    } else if (mFileHelper!!.getFileLength() + cacheLogLength() > FileHelper.FILE_MAX_SIZE) { //开启新文件
                        mFileHelper!!.createNewFile()
                    }
                    val success = mFileHelper!!.writeFile(mCacheLog.toString())
                    if (success) {
                        mCacheLog.setLength(0)
                    }
                    mIsInWriteFile = false
                }
            } catch (ignored: Throwable) {
            }
        }
    }

    fun getAllLog(): String {
        if (!mIsInitialized) {
            return ""
        }
        val log: StringBuilder = StringBuilder()
        synchronized(mLock) {
            if (mFileHelper != null) {
                // Passing false makes readFile trim from the front, keeping the newest lines.
                log.append(mFileHelper!!.readFile(CACHE_MAX_SIZE, false))
            }

            if (mCacheLog.length > 0) {
                log.append(mCacheLog.toString())
            }
        }
        return log.toString()
    }

    @Synchronized
    fun init(context: Context?) {
        if (!mIsInitialized && context != null) {
            try {
                mCacheLog = StringBuilder(0)
                mTempLog = StringBuilder(0)
                mFilePath = context.filesDir.path + "/PixCrashLog.txt"
                mPid = Process.myPid()
            } catch (ignore: Throwable) {
                ApmLogger.printThrowable(TAG, "", ignore)
            }
            mIsInitialized = true
        }
    }

    @Synchronized
    fun print(level: String, tag: String, msg: String) {
        if (mIsInitialized) {
            try {
                // saveLog, and so Process.myTid, runs wherever AppThreadUtil.start runs the block,
                // so the tid in the line is that thread's.
                AppThreadUtil.start { saveLog(level, tag, msg) }
            } catch (e: Exception) {
                ApmLogger.error(TAG, e.toString())
            }
        } else {
            ApmLogger.debug(TAG, "cache log not initialized.")
        }
    }

    /**
     * A null throwable is dropped; otherwise its stack trace from Log.getStackTraceString becomes
     * the message.
     */
    fun print(level: String, tag: String, throwable: Throwable?) {
        if (throwable != null) {
            val logStr: String = Log.getStackTraceString(throwable)
            print(level, tag, logStr)
        }
    }

    /**
     * Clamps the threshold: -5 becomes 0 and 50000 becomes 30720.
     */
    fun setCache(size: Int) {
        synchronized(mLock) {
            mCacheSize = size
            if (size < 0) {
                mCacheSize = 0
            } else if (size > CACHE_MAX_SIZE) {
                mCacheSize = CACHE_MAX_SIZE
            }
        }
    }

    /**
     * Owns the log file: creates it fresh, reports its length, appends to it and reads it back.
     */
    internal class FileHelper constructor(filePath: String?) {
        private var mFilePath: String? = null
        private var mFile: File? = null
        /**
         * Set only by a successful createNewFile and cleared by a failed write; writeFile refuses
         * to write while it is false.
         */
        private var mIsEnableWriteFile = false

        private val isEnableReadFile: Boolean
            get() = mFile != null && mFile!!.exists() && mFile!!.canRead()

        /**
         * Deletes any existing file first; if that delete fails it returns false and leaves the
         * write flag as it was.
         */
        fun createNewFile(): Boolean {
            var isSuccess = false
            try {
                mFile = File(mFilePath!!)
                if (mFile!!.exists()) {
                    if (!mFile!!.delete()) {
                        return false
                    }
                }
                isSuccess = mFile!!.createNewFile()
                mIsEnableWriteFile = isSuccess
            } catch (ignore: Throwable) {
                ApmLogger.error("", ignore.toString())
            }
            return isSuccess
        }

        fun getFileLength(): Long {
            return if (mFile == null) 0 else mFile!!.length()
        }

        fun isFileCreated(): Boolean {
            return mFile != null
        }

        fun readFile(size: Int, isDeleteFromEnd: Boolean): String? {
            if (isEnableReadFile) {
                val logContent: StringBuilder = StringBuilder()
                var reader: BufferedReader? = null
                try {
                    reader = BufferedReader(InputStreamReader(FileInputStream(mFile), "utf-8"))
                    var line: String?
                    while (reader.readLine().also { line = it } != null) {
                        logContent.append(line)
                        logContent.append("\n")
                        if (size > 0) {
                            if (logContent.length > size) {
                                if (isDeleteFromEnd) {
                                    logContent.delete(size, logContent.length)
                                } else {
                                    logContent.delete(0, logContent.length - size)
                                }
                            }
                        }
                    }
                    return logContent.toString()
                } catch (e: Throwable) {
                    ApmLogger.error("", e.toString())
                } finally {
                    safeCloseReader(reader)
                }
            }
            return null
        }

        /**
         * Returns true only when the write completes; a thrown write returns false and clears the
         * flag, so later calls return false until createNewFile makes the file again.
         */
        fun writeFile(content: String): Boolean {
            if (mIsEnableWriteFile) {
                var outputStream: FileOutputStream? = null
                try {
                    // Opens in append mode and writes UTF-8 bytes.
                    outputStream = FileOutputStream(mFile, true);
                    outputStream.write(content.toByteArray(Charset.forName("UTF-8")))
                    outputStream.flush()
                    outputStream.close()
                    mIsEnableWriteFile = true
                } catch (e: Throwable) {
                    ApmLogger.error("", e.toString())
                    mIsEnableWriteFile = false
                } finally {
                    try {
                        if (outputStream != null) {
                            outputStream.close()
                        }
                    } catch (ignore: IOException) {
                    }
                }
                return mIsEnableWriteFile
            } else {
                return false
            }
        }

        private fun safeCloseReader(reader: BufferedReader?) {
            if (reader != null) {
                try {
                    reader.close()
                } catch (ignored: Exception) {
                    ApmLogger.error("", ignored.toString())
                }
            }
        }

        companion object {
            /**
             * Equals CACHE_MAX_SIZE, so with the default threshold a flushed buffer alone exceeds
             * it and every flush after the first recreates the file.
             */
            const val FILE_MAX_SIZE: Int = 30 * 1024
        }

        init {
            // With a null or empty path nothing is created, isFileCreated stays false, and the
            // next flush in saveLog calls createNewFile.
            if (filePath != null && filePath.length > 0) {
                mFilePath = filePath
                createNewFile()
            }
        }
    }
}
