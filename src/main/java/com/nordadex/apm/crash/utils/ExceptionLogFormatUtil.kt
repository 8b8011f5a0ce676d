/*
 * Prints a human-readable block to the logger for a crash, ANR or error record, and only in debug
 * runs. printExceptionLog is the only entry point: it checks the debug flag and CrashParams
 * context, then picks one of three private printers by the object's runtime type. Each printer
 * writes the same framed sequence under one tag: a header, package name, SDK and app versions,
 * variant and log ids, and the formatted start and event times. Type-specific fields follow, and a
 * closing line of plus signs ends the block.
 */
package com.nordadex.apm.crash.utils

import com.nordadex.apm.collect.base.PixApmContext
import com.nordadex.apm.collect.base.log.ApmLogger
import com.nordadex.apm.collect.base.utils.GsonHelper
import com.nordadex.apm.crash.bean.CrashTypeEnum
import com.nordadex.apm.crash.bean.PixAnrBean
import com.nordadex.apm.crash.bean.PixCrashBean
import com.nordadex.apm.crash.bean.PixErrorBean
import com.nordadex.apm.crash.core.CrashParams

object ExceptionLogFormatUtil {
    /**
     * Returns an empty string instead of throwing when the index is outside the list, e.g. index 3
     * on a two-element list gives "".
     */
    private fun getElement(list: List<String>, index: Int): String {
        return if (index < 0 || list.size <= index) "" else list[index]
    }

    private fun printAnrLog(bean: PixAnrBean) {
        // The !! throws if application is null; these private printers are reached only from
        // printExceptionLog, after its isValidContext check.
        val application = CrashParams.instance.application!!
        val logUtil = ApmLogger
        logUtil.log("PIX_Crash_Leak", "#++++++++++Record By Nordadex Crash++++++++++#")
        logUtil.log("PIX_Crash_Leak", "# PKG NAME: ${AppUtil.getPackageName(application)}")
        logUtil.log("PIX_Crash_Leak", "# SDK VER: ${bean.apm_version}")
        logUtil.log("PIX_Crash_Leak", "# APP VER: ${AppUtil.getVersionName(application)}")
        logUtil.log("PIX_Crash_Leak", "# VARIANT ID: ${bean.variant_id}")
        logUtil.log("PIX_Crash_Leak", "# LOG ID: ${bean.log_id}")
        val appStartTimeStr = TombstoneParserUtil.formatTime(bean.app_start_time)
        val happenTimeStr = TombstoneParserUtil.formatTime(bean.time)
        logUtil.log("PIX_Crash_Leak", "# APP START TIME: $appStartTimeStr")
        logUtil.log("PIX_Crash_Leak", "# ANR TIME: $happenTimeStr")
        logUtil.log("PIX_Crash_Leak", "# ANR GROUND: ${bean.ground}")
        // The memory object is serialized through GsonHelper so the whole structure appears on one
        // line rather than as an object's default toString.
        logUtil.log("PIX_Crash_Leak", "# ANR MEMORY: ${GsonHelper.INSTANCE.toString(bean.memory)}")
        logUtil.log("PIX_Crash_Leak", "# OTHER PARAMS: ${bean.custom_params}")
        logUtil.log("PIX_Crash_Leak", "# ANR SUMMARY: \n ${bean.summary}")
        logUtil.log("PIX_Crash_Leak", "# ANR STACK: \n ${bean.stack_info}")
        logUtil.log("PIX_Crash_Leak", "# ANR METHOD INFO: \n ${bean.method_info}")
        // Splitting on the marker keeps only the text before its first occurrence at index 0; if
        // the marker is absent, split returns the whole console log as the single element.
        val anrLogList = bean.console_log.split("--------- tail end of log main")
        logUtil.log("PIX_Crash_Leak", "# ANR LOG: \n ${getElement(anrLogList, 0)}")
        logUtil.log("PIX_Crash_Leak", "#++++++++++++++++++++++++++++++++++++++++++#")
    }

    private fun printCrashLog(bean: PixCrashBean) {
        // The same !! dependence on the isValidContext check in printExceptionLog applies here.
        val application = CrashParams.instance.application!!
        val logUtil = ApmLogger
        logUtil.log("PIX_Crash_Leak", "#++++++++++Record By Nordadex Crash++++++++++#")
        logUtil.log("PIX_Crash_Leak", "# PKG NAME: ${AppUtil.getPackageName(application)}")
        logUtil.log("PIX_Crash_Leak", "# SDK VER: ${bean.apm_version}")
        logUtil.log("PIX_Crash_Leak", "# APP VER: ${AppUtil.getVersionName(application)}")
        logUtil.log("PIX_Crash_Leak", "# VARIANT ID: ${bean.variant_id}")
        logUtil.log("PIX_Crash_Leak", "# LOG ID: ${bean.log_id}")
        val appStartTimeStr = TombstoneParserUtil.formatTime(bean.app_start_time)
        val happenTimeStr = TombstoneParserUtil.formatTime(bean.time)
        logUtil.log("PIX_Crash_Leak", "# APP START TIME: $appStartTimeStr")
        logUtil.log("PIX_Crash_Leak", "# CRASH TIME: $happenTimeStr")
        logUtil.log("PIX_Crash_Leak", "# CRASH GROUND: ${bean.ground}")
        logUtil.log("PIX_Crash_Leak", "# CRASH PROCESS: ${bean.process_name}")
        // Type is printed raw and is also compared below against CrashTypeEnum.Native.type, so it
        // must hold the same representation as that enum value.
        logUtil.log("PIX_Crash_Leak", "# CRASH TYPE: ${bean.type}")
        logUtil.log("PIX_Crash_Leak", "# CRASH MEMORY: ${GsonHelper.INSTANCE.toString(bean.memory)}")
        logUtil.log("PIX_Crash_Leak", "# OTHER PARAMS: ${bean.custom_params}")
        logUtil.log("PIX_Crash_Leak", "# CRASH SUMMARY: \n ${bean.summary}")
        //只有Native crash 输出 build_id
        if (bean.type == CrashTypeEnum.Native.type) {
            logUtil.log("PIX_Crash_Leak", "# Native BuildID: \n ${bean.build_id}")
        }
        logUtil.log("PIX_Crash_Leak", "# CRASH STACK: \n ${bean.stack_info}")
        logUtil.log("PIX_Crash_Leak", "#++++++++++++++++++++++++++++++++++++++++++#")
    }

    private fun printErrorLog(bean: PixErrorBean) {
        // The same !! dependence on the isValidContext check in printExceptionLog applies here.
        val application = CrashParams.instance.application!!
        val logUtil = ApmLogger
        logUtil.log("PIX_Crash_Leak", "#++++++++++Record By Nordadex Crash++++++++++#")
        logUtil.log("PIX_Crash_Leak", "# PKG NAME: ${AppUtil.getPackageName(application)}")
        logUtil.log("PIX_Crash_Leak", "# SDK VER: ${bean.apm_version}")
        logUtil.log("PIX_Crash_Leak", "# APP VER: ${AppUtil.getVersionName(application)}")
        logUtil.log("PIX_Crash_Leak", "# VARIANT ID: ${bean.variant_id}")
        logUtil.log("PIX_Crash_Leak", "# LOG ID: ${bean.log_id}")
        val appStartTimeStr = TombstoneParserUtil.formatTime(bean.app_start_time)
        val happenTimeStr = TombstoneParserUtil.formatTime(bean.time)
        logUtil.log("PIX_Crash_Leak", "# APP START TIME: $appStartTimeStr")
        logUtil.log("PIX_Crash_Leak", "# ERROR TIME: $happenTimeStr")
        logUtil.log("PIX_Crash_Leak", "# ERROR GROUND: ${bean.ground}")
        logUtil.log("PIX_Crash_Leak", "# ERROR MEMORY: ${GsonHelper.INSTANCE.toString(bean.memory)}")
        logUtil.log("PIX_Crash_Leak", "# OTHER PARAMS: ${bean.custom_params}")
        logUtil.log("PIX_Crash_Leak", "# ERROR SUMMARY: \n ${bean.summary}")
        logUtil.log("PIX_Crash_Leak", "# ERROR STACK: \n ${bean.stack_info}")
        logUtil.log("PIX_Crash_Leak", "#++++++++++++++++++++++++++++++++++++++++++#")
    }

    fun printExceptionLog(obj: Any?) {
        // Returning early outside debug mode or without a valid context means nothing is logged
        // and no printer touches the application reference.
        if (!PixApmContext.isDebug() || !CrashParams.instance.isValidContext()) return
        // Any other type, including null, matches no branch and is silently ignored.
        when (obj) {
            is PixCrashBean -> printCrashLog(obj)
            is PixAnrBean -> printAnrLog(obj)
            is PixErrorBean -> printErrorLog(obj)
        }
    }

}
