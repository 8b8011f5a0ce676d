/*
 * Tracks file uploads that may only run on Wi-Fi and cancels them when the device switches to
 * mobile data. onUploadStart records the path, key and transfer observer of each Wi-Fi-only upload
 * in a shared list. onUploadComplete removes the matching entry, and onUploadCancel removes it and
 * also returns its observer. onNetStateChange updates the network flag and, on mobile data,
 * cancels every recorded observer through FileReportUploader and empties the list. The flag starts
 * false, so canUploadFile allows every upload until initNetState or onNetStateChange sets it.
 */
package com.nordadex.apm.report.file

import android.content.Context
import androidx.annotation.RestrictTo
import com.amazonaws.mobileconnectors.s3.transferutility.TransferObserver
import com.nordadex.apm.report.error.NetworkUtils
import com.nordadex.apm.report.file.report.FileReportUploader
import java.util.LinkedList
import kotlin.jvm.JvmStatic

@RestrictTo(RestrictTo.Scope.LIBRARY)
object FileReportHelper {
    /**
     * Holds only uploads started with onlyUploadInWifi true, and every access is synchronized on
     * the list itself.
     */
    private val uploadFilesList: MutableList<FileReportEntry> = LinkedList()

    /**
     * Written from network-state calls and read by canUploadFile without a lock, so volatile makes
     * the latest value visible across threads.
     */
    @Volatile
    private var isMobileNet = false

    @JvmStatic
    fun canUploadFile(onlyUploadInWifi: Boolean): Boolean {
        // Only a Wi-Fi-only upload on mobile data is refused: onlyUploadInWifi=true with
        // isMobileNet=true gives false, and every other combination gives true.
        return !onlyUploadInWifi || !isMobileNet
    }

    fun onNetStateChange(isMobileNet: Boolean) {
        // Assigned before the sweep because stopUploadOnMobileNet reads this flag to decide
        // whether to cancel.
        this.isMobileNet = isMobileNet
        stopUploadOnMobileNet()
    }

    /**
     * 初始化网络状态: 仅在非Wifi且网络可用时视为移动网络
     */
    fun initNetState(context: Context?) {
        val isWifi = NetworkUtils.isWifiEnable(context)
        val networkEnable = NetworkUtils.isNetworkEnable(context)
        // With no connection at all the result is false, so being offline is not treated as mobile
        // data.
        isMobileNet = if (isWifi) {
            false
        } else {
            networkEnable
        }
    }

    @JvmStatic
    fun onUploadStart(
        onlyUploadInWifi: Boolean,
        path: String?,
        uploadKey: String,
        transferObserver: TransferObserver?
    ) {
        // Uploads allowed on any network are not recorded, because a switch to mobile data never
        // has to stop them.
        if (path != null && onlyUploadInWifi) {
            synchronized(uploadFilesList) {
                uploadFilesList.add(
                    FileReportEntry(
                        path,
                        uploadKey,
                        transferObserver
                    )
                )
            }
        }
    }

    @JvmStatic
    fun onUploadComplete(onlyUploadInWifi: Boolean, path: String?, uploadKey: String?) {
        if (path != null && uploadKey != null && onlyUploadInWifi) {
            synchronized(uploadFilesList) {
                val count = uploadFilesList.size
                for (i in 0 until count) {
                    val entry = uploadFilesList[i]
                    // Only the first entry with the same path and key is removed, and any
                    // duplicates stay in the list.
                    if (path == entry.path && uploadKey == entry.key) {
                        uploadFilesList.removeAt(i)
                        // Stop after the first match; removeAt shifts indices and count is no longer
                        // the size.
                        break
                    }
                }
            }
        }
    }

    @JvmStatic
    fun onUploadCancel(path: String?, uploadKey: String?): TransferObserver? {
        if (path != null && uploadKey != null) {
            synchronized(uploadFilesList) {
                val count = uploadFilesList.size
                for (i in 0 until count) {
                    val entry = uploadFilesList[i]
                    if (path == entry.path && uploadKey == entry.key) {
                        // Read before removeAt so the caller gets the observer back to stop it;
                        // null is returned when nothing matches or an argument is null.
                        val call: TransferObserver? = entry.call
                        uploadFilesList.removeAt(i)
                        return call
                    }
                }
            }
        }
        return null
    }

    private fun stopUploadOnMobileNet() {
        if (isMobileNet) {
            synchronized(uploadFilesList) {
                val count = uploadFilesList.size
                for (i in 0 until count) {
                    val call = uploadFilesList[i].call

                    call?.let {
                        FileReportUploader.cancel(it)
                    }
                }
                // Entries with a null observer are dropped too, so a later completion or cancel
                // for them finds nothing.
                uploadFilesList.clear()
            }
        }
    }

    /**
     * Links a file path and upload key to the transfer observer used to cancel that upload.
     */
    private class FileReportEntry(var path: String, var key: String, var call: TransferObserver?)
}
