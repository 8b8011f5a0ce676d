/*
 * Wraps a RequestBody so its bytes pass through a counting sink that reports progress to an
 * optional listener on each write. Length and type come from the wrapped body. writeTo buffers the
 * counting sink, lets the wrapped body write into it, and then flushes.
 */
package com.nordadex.apm.report.http.impl.request

import com.nordadex.apm.report.ReportLog
import okhttp3.MediaType
import okhttp3.RequestBody
import okio.Buffer
import okio.BufferedSink
import okio.ForwardingSink
import okio.Sink
import okio.buffer
import java.io.IOException

class RequestBodyWithSkinEntity(
    private val requestBody: RequestBody,
    private val requestBodyOnWriteListener: RequestBodyOnWriteLinstener?
) : RequestBody() {

    override fun contentLength(): Long = requestBody.contentLength()

    override fun contentType(): MediaType? = requestBody.contentType()

    @Throws(IOException::class)
    override fun writeTo(sink: BufferedSink) {
        val bufferedSink = wrapSink(sink).buffer()
        requestBody.writeTo(bufferedSink)
        // Without this flush, bytes still held in the okio buffer would not reach the outer sink,
        // and the last progress report would not fire.
        bufferedSink.flush()
    }

    private fun wrapSink(sink: Sink): Sink {
        return object : ForwardingSink(sink) {

            var bytesWritten = 0L
            var contentLength = 0L

            @Throws(IOException::class)
            override fun write(source: Buffer, byteCount: Long) {
                try {
                    super.write(source, byteCount)

                    // total length of the wrapped body, fetched lazily on first write
                    if (contentLength == 0L) {
                        contentLength = this@RequestBodyWithSkinEntity.contentLength()
                    }

                    bytesWritten += byteCount
                    if (ReportLog.isDebugEnabled()) {
                        ReportLog.debug("sink : $bytesWritten/$contentLength")
                    }
                    // A 2048-byte body written as two 1024-byte writes reports (1024, 2048) and
                    // then (2048, 2048).
                    requestBodyOnWriteListener?.onWriteListener(bytesWritten, contentLength)
                } catch (e: IllegalStateException) {
                    throw IOException(e.message)
                } catch (e: IllegalArgumentException) {
                    throw IOException(e.message)
                }
            }
        }
    }

    interface RequestBodyOnWriteLinstener {
        fun onWriteListener(
            bytesWritten: Long,
            contentLength: Long
        )
    }
}
