/*
 * Holds the outcome of one report request. decode builds it from a JSON reply body, taking the
 * code and message fields and keeping the raw text. getErrorInfo returns an explicitly set error
 * text first, otherwise a fixed message chosen by code. The exception and file-upload lists are
 * filled in only through their setters.
 */
package com.nordadex.apm.report

import android.text.TextUtils
import com.nordadex.apm.report.exception.FileReportException
import org.json.JSONException
import org.json.JSONObject

/**
 * 描述：上报请求返回结果
 */
class ReportResponse {

    /**   请求返回码 0请求成功，其他失败   */
    var code: Int = -1

    /**   请求失败对应的失败信息   */
    var errMessage: String? = null

    /**  返回数据 */
    var response: String? = null

    /**   有错误信息   */
    private var errorInfo: String? = null

    /**   没有错误信息   */
    val isSuccess: Boolean
        get() = code == 0

    /**  数据错误信息 */
    var exceptionsList: List<FileReportException>? = null

    /**  文件上传结果 */
    var fileUploadResult: List<JSONObject>? = null

    constructor()

    /**
     * An explicitly set non-empty errorInfo always wins over the code mapping.
     */
    fun getErrorInfo(): String? {
        if (!TextUtils.isEmpty(errorInfo)) {
            return errorInfo
        }
        // For example, code 10002 with no errorInfo set gives the biz_info message, code 0 gives
        // null, and an unlisted code such as 500 gives the generic request-failed text.
        return when (code) {
            0 -> {
                null
            }
            -1 -> {
                MSG_SERVER_ERROR
            }
            10000 -> {
                MSG_BODY_PARSE_ERROR
            }
            10001 -> {
                MSG_CLIENT_INFO_ERROR
            }
            10002 -> {
                MSG_BIZ_INFO_ERROR
            }
            10003 -> {
                MSG_EXTRA_INFO_ERROR
            }
            10004 -> {
                MSG_APP_KEY_ERROR
            }
            else -> MSG_REQUEST_FAILED
        }
    }

    /**
     * Setting null or an empty string makes getErrorInfo fall back to the code mapping.
     */
    fun setErrorInfo(info: String?) {
        errorInfo = info
    }

    companion object {
        // 请求体解析失败
        private const val MSG_BODY_PARSE_ERROR = "上报请求体解析失败"

        // clientInfo字段异常
        private const val MSG_CLIENT_INFO_ERROR = "client_info 字段异常"

        // bizInfo字段异常
        private const val MSG_BIZ_INFO_ERROR = "biz_info 字段异常"

        // 扩展字段异常
        private const val MSG_EXTRA_INFO_ERROR = "extra_info 字段异常 "

        // appKey错误
        private const val MSG_APP_KEY_ERROR = "app_key 错误"

        // 服务端出错
        private const val MSG_SERVER_ERROR = "后端服务异常"

        // 请求失败
        private const val MSG_REQUEST_FAILED = "请求失败"

        // JSON解析相关
        private const val KEY_CODE = "code"
        private const val KEY_MESSAGE = "message"

        /**
         *  解析上报返回结果
         */
        fun decode(data: String?): ReportResponse {
            val decoder = ReportResponse()
            // An empty or null body keeps code -1, so getErrorInfo reports a server error.
            if (TextUtils.isEmpty(data)) {
                return decoder
            }
            try {
                // If parsing throws, response is never assigned and code stays -1.
                val json = JSONObject(data)
                decoder.response = data
                // A missing code field also maps to -1, while a missing message field becomes an
                // empty string through optString.
                decoder.code = json.optInt(KEY_CODE, -1)
                decoder.errMessage = json.optString(KEY_MESSAGE)
            } catch (e: JSONException) {
                ReportLog.logError("decode errors.", e)
            }
            return decoder
        }
    }

    /**
     * Prints the raw body and error text exactly as stored, without the code-based mapping.
     */
    override fun toString(): String {
        return "ReportResponse{" +
                "code=" + code +
                ", errMessage=" + errMessage +
                ", response='" + response + '\'' +
                ", errorInfo='" + errorInfo + '\'' +
                ", exceptionsList=" + exceptionsList +
                ", fileUploadResult=" + fileUploadResult +
                '}'
    }

}
