/*
 * Uploads report files to S3-compatible storage through the AWS mobile TransferUtility. The S3
 * client and transfer utility are built from the report context's keys and upload endpoint, and
 * are kept in shared lateinit fields on this singleton. uploadFile runs init on its first call and
 * returns the TransferObserver. cancel later takes that observer to stop the transfer by its id,
 * so cancel with a non-null observer needs init to have run first.
 */
package com.nordadex.apm.report.file.report

import androidx.annotation.RestrictTo
import com.amazonaws.auth.BasicAWSCredentials
import com.amazonaws.mobileconnectors.s3.transferutility.TransferNetworkLossHandler
import com.amazonaws.mobileconnectors.s3.transferutility.TransferObserver
import com.amazonaws.mobileconnectors.s3.transferutility.TransferUtility
import com.amazonaws.regions.Region
import com.amazonaws.regions.Regions
import com.amazonaws.services.s3.AmazonS3Client
import com.amazonaws.services.s3.S3ClientOptions
import com.nordadex.apm.report.ReportContext
import com.nordadex.apm.report.ApmReportClient
import java.io.File

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
object FileReportUploader {
    /**
     * Set only by init; reading it before then throws UninitializedPropertyAccessException.
     */
    lateinit var transferUtility: TransferUtility
    lateinit var s3Client: AmazonS3Client

    /**
     * A null observer is ignored; otherwise the transfer is cancelled by the observer's id.
     */
    fun cancel(transferObserver: TransferObserver?) {
        transferObserver?.let {
            transferUtility.cancel(it.id)
        }
    }

    fun init(apmContext: ReportContext, bucket: String) {
        val awsCredentials = BasicAWSCredentials(apmContext.accessKey, apmContext.secretKey)
        // Path-style access addresses the bucket as a path segment of the endpoint URL instead of
        // as a subdomain.
        val options = S3ClientOptions.builder().setPathStyleAccess(true).build()
        s3Client = AmazonS3Client(
            awsCredentials, Region.getRegion(Regions.DEFAULT_REGION)
        )
        // s3Config must be set, or this throws NullPointerException. The endpoint replaces the one
        // implied by the region above.
        s3Client.setEndpoint(apmContext.s3Config!!.upload_endpoint)
        s3Client.setS3ClientOptions(options)
        // TransferUtility relies on the network loss handler being created first
        TransferNetworkLossHandler.getInstance(ApmReportClient.getContext())
        transferUtility =
            TransferUtility.builder().defaultBucket(bucket).s3Client(s3Client).context(ApmReportClient.getContext()).build()
    }

    fun uploadFile(apmContext: ReportContext, bucket: String, file: File): TransferObserver {
        // Only the first call's context and bucket build the client; later calls reuse it, though
        // their bucket argument is still passed to upload.
        if (!this::transferUtility.isInitialized) {
            init(apmContext, bucket)
        }
        // The object key is only the file's name, so files with the same name map to the same key
        // in the bucket.
        return transferUtility.upload(bucket, file.name, file)
    }
}
