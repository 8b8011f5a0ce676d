package com.nordadex.apm.report

/** Something a report step can stop: cancel() sets the flag that isCanceled reads. */
interface Cancelable {
    val isCanceled: Boolean
    fun cancel()
}
