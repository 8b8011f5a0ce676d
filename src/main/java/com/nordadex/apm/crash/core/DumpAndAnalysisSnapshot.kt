/*
 * Dumps the running app's Java heap to a timestamped hprof file and hands it to a background heap
 * analysis service, which reports either parsed leak JSON or an error to an OOM listener.
 * dumpAndAnalysis drives the flow: it checks free space, creates a .hprof and .json pair that
 * share one timestamp under hprofAnalysisDir, dumps the heap, waits, then calls
 * startAnalysisService. startAnalysisService and its callback delete both files on every outcome
 * they handle, after reading the output when analysis succeeds.
 */
package com.nordadex.apm.crash.core

import android.os.StatFs
import android.os.SystemClock
import android.text.TextUtils
import com.kwai.koom.base.MonitorBuildConfig
import com.kwai.koom.base.MonitorManager
import com.kwai.koom.base.currentActivity
import com.kwai.koom.base.isForeground
import com.kwai.koom.fastdump.ForkJvmHeapDumper
import com.kwai.koom.javaoom.monitor.analysis.AnalysisExtraData
import com.kwai.koom.javaoom.monitor.analysis.AnalysisReceiver
import com.kwai.koom.javaoom.monitor.analysis.HeapAnalysisService
import com.nordadex.apm.collect.base.log.ApmLogger
import com.nordadex.apm.crash.utils.LeakParserUtil
import org.json.JSONObject
import java.io.File
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

object DumpAndAnalysisSnapshot {

    private const val TIME_FORMAT = "yyyy-MM-dd_HH-mm-ss_SSS"
    private const val TAG = "DumpAndAnalysisHprof"
    private val mPrefix = MonitorBuildConfig.ROM + "_"
    /**
     * Uses the external files directory, or internal filesDir when that lookup throws or returns
     * null, then appends performance/<business>; for "oom" this gives <base>/performance/oom,
     * created eagerly by mkdirs.
     */
    private val mRootDirInvoker: (String) -> File = { business ->
        File(
            runCatching {
                MonitorManager.application.getExternalFilesDir("")
            }.getOrNull() ?: MonitorManager.application.filesDir,
            "${"performance"}/$business"
        ).also { it.mkdirs() }
    }

    /**
     * Lazy, so the application is only touched the first time a path is needed.
     */
    private val rootDir by lazy {
        mRootDirInvoker("oom")
    }

    @JvmStatic
    val hprofAnalysisDir by lazy {
        File(rootDir, "memory/hprof-aly").also { it.mkdirs() }
    }

    /**
     * Shares its timestamp with createJsonAnalysisFile, so a dump and its result differ only in
     * extension; mkdirs runs again in case the directory disappeared after the lazy creation.
     */
    private fun createHprofAnalysisFile(time: Date): File {
        val format = SimpleDateFormat(TIME_FORMAT, Locale.CHINESE)
        val date = format.format(time)
        val hprofAnalysisFile = File(hprofAnalysisDir, "$mPrefix$date.hprof")
        hprofAnalysisDir.mkdirs()
        return hprofAnalysisFile
    }

    private fun createJsonAnalysisFile(time: Date): File {
        val format = SimpleDateFormat(TIME_FORMAT, Locale.CHINESE)
        val date = format.format(time)
        val hprofAnalysisFile = File(hprofAnalysisDir, "$mPrefix$date.json")
        hprofAnalysisDir.mkdirs()
        return hprofAnalysisFile
    }

    private fun isSpaceEnough(): Boolean {
        try {
            val stat = StatFs(hprofAnalysisDir.canonicalPath)
            val bytesAvailable = stat.blockSizeLong * stat.availableBlocks.toLong()
            // Integer arithmetic runs before the double multiply: 150*1024*1024 = 157286400, /100
            // = 1572864, *0.8 = 1258291.2 bytes, so roughly 1.2 MiB free is enough. A thrown error
            // counts as not enough space.
            return bytesAvailable > 150 * 1024 * 1024 / 100 * 0.8
        } catch (e: Throwable) {
            ApmLogger.error(TAG, "space enough err.", e)
        }
        return false
    }

    @Throws(IOException::class)
    private fun startAnalysisService(oomCrashListener: CrashParams.OOMCrashListener, dumpFile: File, output: File, from: String) {
        // An empty file means the dump wrote nothing, so both files are removed and the listener
        // gets an error.
        if (dumpFile.length() == 0L) {
            dumpFile.delete()
            output.delete()
            oomCrashListener.onError()
            ApmLogger.info(TAG, "hprof file size 0")
            return
        }

        // Analysis only starts while the app is in the foreground; otherwise the dump is discarded
        // and reported as an error.
        if (!MonitorManager.application.isForeground) {
            dumpFile.delete()
            output.delete()
            oomCrashListener.onError()
            ApmLogger.warn(TAG, "try startAnalysisService, but not foreground")
            return
        }

        val analysisConfig = AnalysisExtraData()
        analysisConfig.reason = from
        analysisConfig.currentPage = MonitorManager.application.currentActivity?.localClassName ?: ""
        // Integer division truncates the elapsed time, e.g. 125400 ms since monitor init gives
        // "125".
        analysisConfig.usageSeconds = ((SystemClock.elapsedRealtime() - CrashParams.instance.getMonitorInitTime()) / 1000).toString()
        // The service is given the output path to write its result JSON, which onSuccess reads
        // back.
        HeapAnalysisService.startAnalysisService(MonitorManager.application, dumpFile.canonicalPath, output.canonicalPath, analysisConfig, object : AnalysisReceiver.ResultCallBack {
            override fun onError() {
                ApmLogger.warn(TAG, "heap analysis error, do file delete")
                dumpFile.delete()
                output.delete()
                oomCrashListener.onError()
            }

            override fun onSuccess() {
                // 上报数据
                ApmLogger.info(TAG, "heap analysis success, do upload")
                // The result is read before the files are deleted; deleting first would lose it.
                val json = output.readText()
                dumpFile.delete()
                output.delete()
                if (TextUtils.isEmpty(json)) {
                    oomCrashListener.onError()
                    ApmLogger.warn("PIX_Crash_Leak", "file is not exist, collect leak failed")
                } else {
                    try {
                        val jsonObject = JSONObject(json)
                        // Any JSON or conversion failure falls through to onError instead of
                        // reaching onJavaOOM.
                        val leakJson: JSONObject = LeakParserUtil.covertObject(jsonObject)
                        oomCrashListener.onJavaOOM(leakJson)
                    } catch (e: Exception) {
                        ApmLogger.error(TAG, "oom json err.", e)
                        oomCrashListener.onError()
                    }
                }
            }

        })
    }

    fun dumpAndAnalysis(oomCrashListener: CrashParams.OOMCrashListener) {
        ApmLogger.info(TAG, "dumpAndAnalysis")
        // Any throwable from the dump steps is reported through getOrElse; because runCatching is
        // inline, the return after the space check leaves dumpAndAnalysis itself.
        runCatching {
            if (!isSpaceEnough()) {
                oomCrashListener.onError()
                ApmLogger.warn(TAG, "available space not enough")
                return
            }
            val now = Date()
            val outputFile = createJsonAnalysisFile(now)
            val dumpFile = createHprofAnalysisFile(now)
            // The file is created and given read and write permission before the dumper writes to
            // its path.
            dumpFile.createNewFile()
            dumpFile.setWritable(true)
            dumpFile.setReadable(true)
            ApmLogger.info(TAG, "hprof analysis dir:${hprofAnalysisDir}")
            ForkJvmHeapDumper.getInstance().dump(dumpFile.absolutePath)
            ApmLogger.info(TAG, "end hprof dump")
            // Blocks the calling thread for one second between the dump and the analysis start.
            Thread.sleep(1000)
            ApmLogger.info(TAG, "start hprof analysis")
            startAnalysisService(oomCrashListener, dumpFile, outputFile, "")
        }.getOrElse {
            oomCrashListener.onError()
            ApmLogger.printThrowable(TAG, "", it)
            ApmLogger.info(TAG, "onJvmThreshold Exception ${it.message}")
        }
    }
}
