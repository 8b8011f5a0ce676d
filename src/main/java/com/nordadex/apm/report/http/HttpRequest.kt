/*
 * Collects the parts of one OkHttp request (method, URL, query parameters, headers and several
 * kinds of body content) in concurrent maps, and turns them into a Request only when build is
 * called. The constructor and the add and url methods only record values. build then appends the
 * query parameters to the URL, sets the headers, and picks a body shape from which of the form,
 * text, file and byte maps hold entries. Each non-empty body is wrapped in
 * RequestBodyWithSkinEntity with whatever write listener was registered before build. Once the
 * Call made from the request is handed back through setCallAfterNewCall, cancel and isCanceled act
 * on that call.
 */
package com.nordadex.apm.report.http

import android.content.Context
import com.nordadex.apm.report.ReportLog
import com.nordadex.apm.report.http.impl.IRequest
import com.nordadex.apm.report.http.impl.request.RequestBodyWithSkinEntity
import okhttp3.Call
import okhttp3.FormBody
import okhttp3.Headers
import okhttp3.HttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.Headers.Companion.toHeaders
import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.Request
import okhttp3.RequestBody
import java.io.File
import java.util.concurrent.ConcurrentHashMap

/**
 * The method is kept only when it matches GET or POST after trimming, ignoring case. For any other
 * value, such as "PUT", method stays null and build chooses by whether a body exists.
 */
class HttpRequest @JvmOverloads constructor(method:String,url:String? = null, headers:Map<String,String>?= null, form:Map<String,String>?= null) : IRequest {
    companion object {
        const val GET = "GET"
        const val POST = "POST"
        private const val TAG = "HttpRequest"
    }
    private var method:String? = null
    /**
     * Holds the canonical form produced by url(), or "" when no URL was given or the given string
     * did not parse.
     */
    var url:String = ""
        private set
    private var requestBodyOnWriteListener : RequestBodyWithSkinEntity.RequestBodyOnWriteLinstener? = null
    private var call:Call? = null
    var requestFileResumeFromBreakPointContext : Context?= null
        private set
    var tag:Any? = null
        private set

    /**
     * The body maps: putting an existing key replaces its value, so the last value wins.
     * ConcurrentHashMap does not keep insertion order, so multipart parts are not sent in the
     * order they were added.
     */
    private val paramBytes: ConcurrentHashMap<String,ByteArray> = ConcurrentHashMap<String, ByteArray>()
    private val paramFile: ConcurrentHashMap<String,File> = ConcurrentHashMap<String, File>()
    private val paramForm: ConcurrentHashMap<String,String> = ConcurrentHashMap<String,String>()
    private val paramHeader: ConcurrentHashMap<String,String> = ConcurrentHashMap<String,String>()
    private val paramText: ConcurrentHashMap<String,String> = ConcurrentHashMap<String,String>()
    private val paramUrl: ConcurrentHashMap<String,String>? = ConcurrentHashMap<String,String>()
    /**
     * One builder is shared by every build step, and each build call writes the URL, headers and
     * body into it again.
     */
    private val builder = Request.Builder()
    init {
        // Only the trimmed copy is compared, but the untrimmed argument is stored, so " post " is
        // kept with its spaces; build trims it again before matching.
        var tmp = method.trim()
        if(tmp.equals(GET, ignoreCase = true)) {
            this.method = method
        } else if (tmp.equals(POST, ignoreCase = true)) {
            this.method = method
        }

        if(!url.isNullOrEmpty()) {
            this.url(url)
        }
        headers?.forEach {
            addHeader(it.key,it.value)
        }
        form?.forEach {
            addForm(it.key,it.value)
        }
    }
    /**
     * No body is attached; the builder's current method is used.
     */
    private fun _buildRequestGET() : Request{
        return builder.build()
    }
    private fun _buildRequestPOST() : Request{
        val MEDIA_KEY_PLACEHOLDER = "application/octet-stream"
        // post() needs a body, so a POST with nothing added still sends a zero-length body typed
        // application/octet-stream.
        if(isBodyEmpty) {
            builder.post(RequestBody.create(MEDIA_KEY_PLACEHOLDER.toMediaTypeOrNull(),""))
        } else {

            // Form entries alone become a URL-encoded body, for example {"a":"1","b":"2"} gives
            // a=1&b=2 in map order.
            if (paramForm.isNotEmpty() && paramText.isEmpty() && paramFile.isEmpty() && paramBytes.isEmpty()) {
                var builderTmp = FormBody.Builder()
                paramForm.forEach {
                    builderTmp.add(it.key,it.value)
                }
                builder.post(buildRequestBodyWithSkinEntity(builderTmp.build()))
            } else if (paramForm.isEmpty() && paramText.isNotEmpty() && paramFile.isEmpty() && paramBytes.isEmpty()) {
                // Two or more text entries become multipart form fields, each named by its key.
                if(paramText.size > 1) {
                    var builderTmp = MultipartBody.Builder().setType(MultipartBody.FORM)
                    paramText.forEach {
                        builderTmp.addFormDataPart(it.key,it.value)
                    }
                    builder.post(buildRequestBodyWithSkinEntity(builderTmp.build()))
                } else {
                    // a single text entry is sent as the whole body, its key giving the media type
                    paramText.entries.firstOrNull()?.let {
                        builder.post(buildRequestBodyWithSkinEntity(RequestBody.create(it.key.toMediaTypeOrNull(),it.value)))
                    }
                }
            } else if (paramForm.isEmpty() && paramText.isEmpty() && paramFile.isNotEmpty() && paramBytes.isEmpty()) {
                // Two or more files each become a part named by the key, with the file's own name
                // as filename.
                if(paramFile.size > 1) {
                    var builderTmp = MultipartBody.Builder().setType(MultipartBody.FORM)
                    paramFile.forEach {
                        builderTmp.addFormDataPart(it.key,it.value.name,RequestBody.create(MEDIA_KEY_PLACEHOLDER.toMediaTypeOrNull(),it.value))
                    }
                    builder.post(buildRequestBodyWithSkinEntity(builderTmp.build()))
                } else {
                    // A single file is sent as the raw body and its key is not used.
                    paramFile.entries.firstOrNull()?.let {
                        builder.post(buildRequestBodyWithSkinEntity(RequestBody.create(MEDIA_KEY_PLACEHOLDER.toMediaTypeOrNull(),it.value)))
                    }
                }
            } else if (paramForm.isEmpty() && paramText.isEmpty() && paramFile.isEmpty() && paramBytes.isNotEmpty()) {
                if(paramBytes.size > 1) {
                    var builderTmp = MultipartBody.Builder().setType(MultipartBody.FORM)
                    paramBytes.forEach {
                        // Byte parts have no file name, so the key serves as both the field name
                        // and the filename.
                        builderTmp.addFormDataPart(it.key,it.key,RequestBody.create(MEDIA_KEY_PLACEHOLDER.toMediaTypeOrNull(),it.value))
                    }
                    builder.post(buildRequestBodyWithSkinEntity(builderTmp.build()))
                } else {
                    paramBytes.entries.firstOrNull()?.let {
                        builder.post(buildRequestBodyWithSkinEntity(RequestBody.create(MEDIA_KEY_PLACEHOLDER.toMediaTypeOrNull(),it.value)))
                    }
                }
            } else {
                // With mixed kinds, all form entries together become one unnamed URL-encoded part,
                // followed by text fields, files and byte parts.
                var builderTmp = MultipartBody.Builder().setType(MultipartBody.FORM)
                if(paramForm.isNotEmpty()) {
                    val builderTmpForm = FormBody.Builder()
                    paramForm.forEach {
                        builderTmpForm.add(it.key,it.value)
                    }
                    builderTmp.addPart(builderTmpForm.build())
                }
                if(paramText.isNotEmpty()) {
                    paramText.forEach {
                        builderTmp.addFormDataPart(it.key,it.value)
                    }
                }
                if(paramFile.isNotEmpty()) {
                    paramFile.forEach {
                        builderTmp.addFormDataPart(it.key,it.value.name,RequestBody.create(MEDIA_KEY_PLACEHOLDER.toMediaTypeOrNull(),it.value))
                    }
                }
                if(paramBytes.isNotEmpty()) {
                    paramBytes.forEach {
                        builderTmp.addFormDataPart(it.key,it.key,RequestBody.create(MEDIA_KEY_PLACEHOLDER.toMediaTypeOrNull(),it.value))
                    }
                }
                builder.post(buildRequestBodyWithSkinEntity(builderTmp.build()))
            }
        }
        return builder.build()
    }
    private fun _buildSubPartOfHeaders():Headers {
        // OkHttp checks header names and values here, so bad characters surface at build time
        // rather than when addHeader is called.
        return paramHeader.toHeaders()
    }

    private fun _buildSubPartOfUrl() :String {
        if(!paramUrl.isNullOrEmpty()) {
            val httpURL = url.toHttpUrlOrNull() ?: return url
            val builderTmp = httpURL.newBuilder()
            paramUrl.map {
                builderTmp.addQueryParameter(it.key,it.value)
            }
            return builderTmp.build().toString()
        } else {
            return url
        }
    }
    /**
     * Every non-empty body goes through this wrapper, so the listener must be set before build for
     * it to see the writes.
     */
    private fun buildRequestBodyWithSkinEntity(requestBody : RequestBody) : RequestBody {
        return RequestBodyWithSkinEntity(requestBody,requestBodyOnWriteListener)
    }
    /**
     * Only the four body maps count; headers and URL parameters do not make a body.
     */
    private val isBodyEmpty: Boolean
        get() {
            return paramForm.isEmpty() && paramText.isEmpty() && paramFile.isEmpty() && paramBytes.isEmpty()
        }

    fun addRequestBodyOutputStreamListener(requestBodyOnWriteListener : RequestBodyWithSkinEntity.RequestBodyOnWriteLinstener?) {
        this.requestBodyOnWriteListener = requestBodyOnWriteListener
    }

    fun addTag(tag: Any?) {
        this.tag = tag
        // The tag is also set on the builder, so the built Request carries it too.
        builder.tag(tag)
    }

    /**
     * Stores the call created from this request; until then cancel has nothing to act on.
     */
    fun setCallAfterNewCall(call: Call?) {
        this.call = call
    }

    fun setContext(context: Context?) {
        this.requestFileResumeFromBreakPointContext = context
    }

    /**
     * These accessors return the live maps, so changes made through them show up in the next
     * build.
     */
    fun paramBytes(): ConcurrentHashMap<*, *> {
        return paramBytes
    }

    fun paramFile(): ConcurrentHashMap<*, *> {
        return paramFile
    }

    fun paramForm(): ConcurrentHashMap<*, *> {
        return paramForm
    }

    fun paramHeader(): ConcurrentHashMap<*, *> {
        return paramHeader
    }

    fun paramText(): ConcurrentHashMap<*, *> {
        return paramText
    }

    fun paramUrl(): ConcurrentHashMap<*, *>? {
        return paramUrl
    }

    /**
     * Each typed overload stores value.toString(), for example 1.5f as "1.5" and true as "true"; a
     * repeated name replaces the earlier value.
     */
    override fun addUrlParam(name: String, value: Byte) {
        paramUrl!!.put(name,value.toString())
    }

    override fun addUrlParam(name: String, value: Char) {
        paramUrl!!.put(name,value.toString())
    }

    override fun addUrlParam(name: String, value: Double) {
        paramUrl!!.put(name,value.toString())
    }

    override fun addUrlParam(name: String, value: Boolean) {
        paramUrl!!.put(name,value.toString())
    }

    override fun addUrlParam(name: String, value: Short) {
        paramUrl!!.put(name,value.toString())
    }

    override fun addUrlParam(name: String, value: Long) {
        paramUrl!!.put(name,value.toString())
    }

    override fun addUrlParam(name: String, value: Float) {
        paramUrl!!.put(name,value.toString())
    }

    override fun addUrlParam(name: String, value: Int) {
        paramUrl!!.put(name,value.toString())
    }

    override fun addUrlParam(name: String, value: String) {
        paramUrl!!.put(name,value)
    }

    /**
     * The URL and headers are set before the body branch, so both GET and POST requests carry
     * them.
     */
    internal fun build(): Request {
        builder.url(_buildSubPartOfUrl())
        builder.headers(_buildSubPartOfHeaders())
        // A stored method that is neither GET nor POST after trimming falls through to the
        // body-based choice below.
        method?.trim()?.let {
            if(it.equals(GET, ignoreCase = true)) {
                return _buildRequestGET()
            } else if(it.equals(POST, ignoreCase = true)) {
                return _buildRequestPOST()
            }
        }
        // With no recognised method, an empty body leads to the GET path and any body content
        // leads to POST.
        return if(isBodyEmpty) {
            _buildRequestGET()
        } else {
            _buildRequestPOST()
        }
    }

    override fun addHeader(name: String, value: String) {
        paramHeader.put(name,value)
    }
    override fun addText(type : String,str : String) {
        paramText.put(type,str)
    }

    override fun addFile(type: String, file: File) {
        paramFile.put(type,file)
    }

    /**
     * Does nothing before setCallAfterNewCall has stored a call.
     */
    override fun cancel() {
        if(call != null) {
            ReportLog.logDebug("Cancel in HttpRequest :　" + url)
            call?.cancel()
        }
    }

    /**
     * Reports false until a call has been stored.
     */
    val isCanceled: Boolean
        get() {
            if(call != null) {
                return call?.isCanceled() ?: false
            } else {
                return false
            }
        }
    
    override fun addForm(name: String, value: String) {
        paramForm.put(name,value)
    }

    override fun url(url: String) {
        var httpUrl : HttpUrl? = null
        try {
            httpUrl = url.toHttpUrlOrNull()
        } catch (e : Exception) {
            ReportLog.logErrorThrowable(e)
        }
        this.url = httpUrl?.toString() ?: ""
    }

    override fun addBytes(type: String, bytes: ByteArray) {
        paramBytes.put(type,bytes)
    }

    /**
     * The typed form overloads store value.toString() under the name, replacing any earlier value
     * for that name.
     */
    override fun addForm(name: String, value: Byte) {
        paramForm.put(name,value.toString())
    }

    override fun addForm(name: String, value: Char) {
        paramForm.put(name,value.toString())
    }

    override fun addForm(name: String, value: Double) {
        paramForm.put(name,value.toString())
    }

    override fun addForm(name: String, value: Boolean) {
        paramForm.put(name,value.toString())
    }

    override fun addForm(name: String, value: Short) {
        paramForm.put(name,value.toString())
    }

    override fun addForm(name: String, value: Long) {
        paramForm.put(name,value.toString())
    }

    override fun addForm(name: String, value: Float) {
        paramForm.put(name,value.toString())
    }

    override fun addForm(name: String, value: Int) {
        paramForm.put(name,value.toString())
    }

    /**
     * The typed header overloads store value.toString(); names are unique here, so a second value
     * for the same name replaces the first rather than adding a second header.
     */
    override fun addHeader(name: String, value: Boolean) {
        paramHeader.put(name,value.toString())
    }

    override fun addHeader(name: String, value: Byte) {
        paramHeader.put(name,value.toString())
    }

    override fun addHeader(name: String, value: Char) {
        paramHeader.put(name,value.toString())
    }

    override fun addHeader(name: String, value: Double) {
        paramHeader.put(name,value.toString())
    }

    override fun addHeader(name: String, value: Float) {
        paramHeader.put(name,value.toString())
    }

    override fun addHeader(name: String, value: Int) {
        paramHeader.put(name,value.toString())
    }

    override fun addHeader(name: String, value: Long) {
        paramHeader.put(name,value.toString())
    }

    override fun addHeader(name: String, value: Short) {
        paramHeader.put(name,value.toString())
    }
}
