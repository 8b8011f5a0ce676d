/*
 * Holds one record of a main-looper message's timing and metadata, recycled through a shared free
 * list capped at 100 entries. obtain pops the head of that list under sPoolSync, or builds a new
 * instance when the list is empty. recycleUnchecked resets the counters and payload strings, then
 * pushes the record back; once the list is full, the record is dropped and left for garbage
 * collection.
 */
package com.nordadex.apm.collect.trace.looper

import androidx.annotation.Keep

@Keep
class LooperMessage {

    class Type {
        companion object {
            const val MSG_TYPE_1 = 1
            const val MSG_TYPE_2 = 2
            const val MSG_TYPE_3 = 3
            const val MSG_TYPE_4 = 4
            const val MSG_TYPE_5 = 5
        }
    }

    var wall_time = 0
    var cpu_time = -1
    var count = 0
    var type = Type.MSG_TYPE_1
    var id = 0
    var block_time = 0
    var obj = ""
    var what = -1
    var target = ""
    var callback = ""
    var stack = ""

    /**
     * Link to the next free record, set only while this instance sits in the pool.
     */
    @Transient
    private var next: LooperMessage? = null

    private fun recycle() {
        synchronized(sPoolSync) {
            // Over the cap the record is not linked in, so sPoolSize never passes 100.
            if (sPoolSize < MAX_POOL_SIZE) {
                next = sPool
                sPool = this
                sPoolSize++
            }
        }
    }

    fun recycleUnchecked() {
        cpu_time = -1
        wall_time = 0
        count = 0
        type = Type.MSG_TYPE_1
        block_time = 0
        obj = ""
        stack = ""
        what = -1
        recycle()
    }

    override fun toString(): String {
        return "{wallTime:$wall_time, cpuTime:$cpu_time, count:$count, type:$type, id:$id,"+
                "blockTime:$block_time, obj:$obj, what:$what," +
                "target:$target,stack:$stack, callback:$callback}"
    }

    companion object {
        private const val MAX_POOL_SIZE = 100
        private var sPool: LooperMessage? = null
        private var sPoolSize = 0
        private val sPoolSync = Any()

        fun obtain(): LooperMessage {
            synchronized(sPoolSync) {
                // Pops the head: with pool a→b, sPool becomes b and a has next cleared so it does
                // not keep the rest of the chain reachable.
                sPool?.run {
                    val m = this
                    sPool = next
                    next = null
                    sPoolSize--
                    return m
                }
            }
            return LooperMessage()
        }

    }
}
