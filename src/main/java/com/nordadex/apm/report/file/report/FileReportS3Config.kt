package com.nordadex.apm.report.file.report

/** Where report files are uploaded: the bucket, its region and the S3 endpoint. */
class FileReportS3Config(
    var bucket: String,
    var region: String?,
    var upload_endpoint: String
)
