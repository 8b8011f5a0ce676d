// Stand-in for KOOM's heap analysis service (com.kwai.koom.javaoom.monitor.analysis, not served):
// KOOM analyses a forked heap dump in a separate process. Without that analyser every request ends
// in onError, and the caller cleans up.
package com.kwai.koom.javaoom.monitor.analysis

import android.app.Application

class AnalysisExtraData {
    var reason: String? = null
    var currentPage: String? = null
    var usageSeconds: String? = null
}

class AnalysisReceiver {
    interface ResultCallBack {
        fun onSuccess()
        fun onError()
    }
}

class HeapAnalysisService {
    companion object {
        @JvmStatic
        fun startAnalysisService(
            context: Application,
            hprofFile: String?,
            jsonFile: String?,
            extraData: AnalysisExtraData,
            resultCallBack: AnalysisReceiver.ResultCallBack?
        ) {
            resultCallBack?.onError()
        }
    }
}
