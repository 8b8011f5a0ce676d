/*
 * Holds an optional type and path plus a message, defaulting to empty.
 */
package com.nordadex.apm.report.exception

class FileReportException @JvmOverloads constructor(
    val type: String?=null,
    val path: String?=null,
    val message: String = ""
) {
}
