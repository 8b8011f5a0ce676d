package com.nordadex.apm.report

import android.app.Application
import android.content.Context
import android.os.Build
import com.nordadex.apm.report.error.DeviceUtils
import com.nordadex.apm.report.error.NetworkUtils
import com.nordadex.apm.report.error.SystemUtils
import com.nordadex.apm.report.file.report.FileReportS3Config
import com.nordadex.apm.report.http.IReportProxyClient
import com.nordadex.apm.report.protocol.DataReportSecurity

/**
 * What one report client knows: its keys (from ReportConfig), where it posts, the device and user
 * fields of the client info, and the switches the interceptors read.
 */
class ReportContext(val application: Application, val config: ReportConfig) {

    companion object {
        private const val DEFAULT_REPORT_URL = "https://apm-proxy.example/api/apm/report"

        /** Base mode keeps no cache of the reports. */
        @JvmStatic
        var isBaseMode: Boolean = false

        @Volatile
        private var sApplication: Application? = null

        /** Privacy mode: the remote config is asked for without device fields. */
        @Volatile
        private var sPrivacy: Boolean = false

        /** The client info goes out with its device fields emptied. */
        @Volatile
        private var sSkipDeviceInfo: Boolean = false

        @JvmStatic
        fun setApplication(application: Application) {
            sApplication = application
        }

        @JvmStatic
        fun isPrivacy(): Boolean = sPrivacy

        @JvmStatic
        fun setPrivacy(privacy: Boolean) {
            sPrivacy = privacy
        }

        @JvmStatic
        fun isSkipDeviceInfo(): Boolean = sSkipDeviceInfo

        @JvmStatic
        fun setSkipDeviceInfo(skip: Boolean) {
            sSkipDeviceInfo = skip
        }
    }

    var isDebug: Boolean = false
    lateinit var proxyClient: IReportProxyClient
    val reportProxyClient: IReportProxyClient
        get() = proxyClient
    var s3Config: FileReportS3Config? = null
    var region: String? = null
    var advertisingId: String? = null
    var onlyUploadFileInWifi: Boolean = false
    var uploadWithoutFile: Boolean = true
    var channel: String? = config.channel
    var gid: String? = null

    private var url: String? = null

    /** The report URL: the one set on the client, else the stand-in server's when one runs. */
    val reportUrl: String
        get() = url ?: System.getProperty("pomelo.server")?.let { "$it/api/apm/report" } ?: DEFAULT_REPORT_URL

    fun setUrl(url: String) {
        this.url = url
    }

    val androidContext: Context
        get() = application

    val appKey: String? get() = config.appKey
    val appVersion: String? get() = config.appVersion
    val appVersionCode: Long? get() = config.appVersionCode
    /** The interface keys the report requests are signed with. */
    val appCode: String? get() = config.accessKey
    val clientSecret: String? get() = config.secretKey
    /** The file-upload keys. */
    val accessKey: String? get() = config.fileAccessKey
    val secretKey: String? get() = config.fileSecretKey

    val isProduction: Boolean get() = !isDebug
    /** Text reports are sent even when they carry no uploaded file. */
    val isUploadFile: Boolean get() = uploadWithoutFile
    val isCacheEnabled: Boolean get() = !isBaseMode
    val isGdpr: Boolean get() = GDPRManager.isGDPRRestricted(application)

    var deviceModel: String? = null
        private set
    var resolution: String? = null
        private set
    var network: String? = null
        private set
    var language: String? = null
        private set
    var timezone: String? = null
        private set
    var packageName: String? = null
        private set

    /** Reads the device fields of the client info; the network is read again on each report. */
    fun prepare() {
        if (deviceModel == null) {
            deviceModel = Build.MODEL
            resolution = DeviceUtils.getResolution(application)
            packageName = application.packageName
        }
        language = SystemUtils.getLanguage()
        timezone = SystemUtils.getTimeZone()
        network = NetworkUtils.getNetworkType(application, "")
        if (region == null) {
            region = SystemUtils.getCountryCode(application)
        }
    }

    private val security: DataReportSecurity by lazy {
        DataReportSecurity(config.appKey, config.aesKey ?: "", config.encryptVersion.toShort())
    }

    /** Packs the report body: client info and data, each encrypted and gzipped, behind a header. */
    inner class Protocol {
        fun encrypt(context: ReportContext, time: Long, data: ByteArray): ByteArray? =
            security.process(context, time, data)

        fun processData(context: ReportContext, time: Long, data: ByteArray): ByteArray? =
            security.process(context, time, data)
    }

    val encryptor: Protocol by lazy { Protocol() }

    fun getProtocol(): Protocol = encryptor
}
