package com.nordadex.apm.collect.leak.core

/** What the leak reporters ask of the collection: the leak sampling rate. */
object LeakCollectManager {
    fun controlConfig(): Int = LeakParams.leakSamplingRate
}
