package com.nordadex.apm.report

import android.util.Base64
import com.nordadex.apm.report.file.report.FileReportS3Config
import com.nordadex.apm.report.http.HttpClient
import com.nordadex.apm.report.http.HttpRequest
import org.json.JSONObject
import java.util.UUID
import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec

/**
 * Signs the report module's requests and fetches where report files go.
 */
object ReportS3ConfigProvider {

    /** The headers of a signed request. */
    class ReportSign(val sign: String, val timestamp: Long, val nonce: String, val appKey: String)

    /**
     * HMAC-SHA256 with the secret over "appKey\ntimestamp\nnonce", Base64 without wrapping.
     */
    @JvmStatic
    fun sign(appKey: String, appSecret: String): ReportSign {
        val timestamp = System.currentTimeMillis()
        val nonce = UUID.randomUUID().toString().replace("-", "")
        val mac = Mac.getInstance("HmacSHA256")
        mac.init(SecretKeySpec(appSecret.toByteArray(), "HmacSHA256"))
        val digest = mac.doFinal("$appKey\n$timestamp\n$nonce".toByteArray())
        return ReportSign(Base64.encodeToString(digest, Base64.NO_WRAP), timestamp, nonce, appKey)
    }

    /**
     * GETs the file upload config next to the report URL ("{report url}/file_config"); null when
     * the server has none or the request fails, and the report then goes without its files.
     */
    @JvmStatic
    fun fetchConfig(context: ReportContext): FileReportS3Config? {
        return try {
            val request = HttpRequest(HttpRequest.GET)
            request.url(context.reportUrl + "/file_config")
            val appCode = context.appCode
            val secret = context.clientSecret
            if (appCode != null && secret != null) {
                val signature = sign(appCode, secret)
                request.addHeader("X-Sign", signature.sign)
                request.addHeader("X-Timestamp", signature.timestamp)
                request.addHeader("X-Nonce", signature.nonce)
                request.addHeader("X-App-Key", signature.appKey)
            }
            val response = context.reportProxyClient.request(request)
            if (response.code() != 200) return null
            val data = JSONObject(response.bodyString() ?: return null).optJSONObject("data") ?: return null
            FileReportS3Config(
                data.getString("bucket"),
                data.optString("region", null),
                data.getString("upload_endpoint")
            )
        } catch (e: Exception) {
            ReportLog.logError("fetch s3 config error.", e)
            null
        }
    }
}
