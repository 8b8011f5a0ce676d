/*
 * Wraps an optional OkHttp response together with the request that produced it, and exposes its
 * status, headers and body even when no response is present. Without a response you get -1 as the
 * code, null headers and a null body, and body reads that fail with IOException return null
 * instead of throwing.
 */
package com.nordadex.apm.report.http

import com.nordadex.apm.report.http.impl.IResponse
import okhttp3.Response
import java.io.IOException
import java.io.InputStream

class HttpResponse(val request: HttpRequest?, private val response: Response?) :
    IResponse {
    override fun code(): Int {
        return response?.code ?: -1
    }

    override fun header(name: String?): String? {
        return response?.header(name!!)
    }

    override fun header(): Map<String, List<String>>? {
        return response?.headers?.toMultimap()
    }

    fun okhttpRespone(): Response? {
        return response
    }

    fun url(): String {
        return request?.url ?: ""
    }

    /**
     * An OkHttp body can be consumed only once, so call only one of bodyString, bodyBytes or
     * bodyInputStream per response.
     */
    fun bodyString(): String? {
        var string: String? = null
        if (response != null) {
            string = try {
                response.body!!.string()
            } catch (e: IOException) {
                e.printStackTrace()
                return string
            }
        }
        return string
    }

    fun bodyBytes(): ByteArray? {
        var bytes: ByteArray? = null
        if (response != null) {
            bytes = try {
                response.body!!.bytes()
            } catch (e: IOException) {
                e.printStackTrace()
                return bytes
            }
        }
        return bytes
    }

    fun bodyInputStream(): InputStream? {
        var stream: InputStream? = null
        if (response != null) {
            // The stream stays open here; release it through close().
            stream = response.body!!.byteStream()
        }
        return stream
    }

    fun close() {
        // Any failure while closing is ignored.
        try {
            response?.close()
        } catch (e: Exception) {
        }
    }
}
