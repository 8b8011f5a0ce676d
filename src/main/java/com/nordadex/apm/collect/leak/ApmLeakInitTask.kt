package com.nordadex.apm.collect.leak

import android.app.Application
import com.kwai.koom.base.MonitorManager
import com.nordadex.apm.collect.base.PixApmContext

/** Prepares KOOM's common setup (the application) before the leak monitors are configured. */
class ApmLeakInitTask(private val context: PixApmContext) {
    fun execute(application: Application) {
        MonitorManager.init(application)
    }
}
