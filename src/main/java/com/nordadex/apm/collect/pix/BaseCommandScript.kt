package com.nordadex.apm.collect.pix

import com.nordadex.apm.collect.launch.impl.IStartup
import com.nordadex.apm.collect.launch.impl.StartupImpl

/**
 * Holds the one launch-timing record of the process: the STARTUP collector reports it, and the
 * app marks its launch stages on it through getStartup.
 */
object BaseCommandScript {

    private val startup: StartupImpl by lazy { StartupImpl() }

    @JvmStatic
    fun getStartupImpl(): StartupImpl = startup

    /** The launch stages as the app marks them. */
    @JvmStatic
    fun getStartup(): IStartup = startup
}
