/*
 * Holds a file to report with its size, compression, and cache-reuse flags.
 */
package com.nordadex.apm.report.file

import java.io.File

class ReportFile(var file: File) {
    // 大小
    var trimSize: Long = 0L
    // 压缩
    var needCompress = false
    // 是否可从缓存读取
    var isAllowLoadFromCache = false
}
