/*
 * Detects slow main-looper messages by posting a timeout message to a handler on the given looper.
 * The caller records a message start with updateMsgStartTime, arms the check with sendTimeOutMsg
 * and marks completion with updateMsgFinishState. When the timeout fires while the message has run
 * past LooperMonitor.msgThreshold, the handler captures a stack dump and re-arms with a doubling
 * delay. Dumps go into a list guarded by its own lock, which holds at most maxStackSize entries
 * and evicts the oldest first.
 */
package com.nordadex.apm.collect.trace.looper

import android.os.Handler
import android.os.Looper
import android.os.Message
import android.os.SystemClock
import com.nordadex.apm.collect.base.log.ApmLogger
import com.nordadex.apm.collect.base.utils.DumpStackHelper
import java.util.LinkedList
import java.util.concurrent.atomic.AtomicBoolean

class MainMonitorHandler(looper: Looper) : Handler(looper) {

    private var msgStartTime = 0L
    private val stackList = LinkedList<String>()
    private var maxStackSize = 3
    private val isInMonitor = AtomicBoolean(false)
    private val isMsgFinish = AtomicBoolean(false)
    @Volatile
    private var nextTimeoutDelay = -1
    fun updateMsgFinishState(isFinish: Boolean) {
        isMsgFinish.set(isFinish)
    }

    fun clearStackList() {
        synchronized(stackList) {
            stackList.clear()
        }
    }

    fun cloneStackList(): List<String> {
        synchronized(stackList) {
            // Copies under the lock so callers can iterate while dumpStack keeps adding.
            return stackList.clone() as LinkedList<String>
        }
    }

    fun dumpStack(msgAfter: Int) {

        val stack = StringBuilder(1024).apply {
            append("\n>>>>> Thread Stack Traces Records Start >>>>>\n")
            append("Current Msg After: $msgAfter ms\n")
            append(DumpStackHelper.getStackTrace("looper"))
        }

        synchronized(stackList) {
            // Evicts from the head until there is room, so with maxStackSize 3 a fourth dump drops
            // the oldest one.
            while (stackList.size >= maxStackSize) {
                stackList.poll()
            }
            stackList.add(stack.toString())
        }
    }

    fun getStackList(): List<String> {
        return stackList
    }

    internal fun getStackMaxNum(): Int {
        return maxStackSize
    }

    fun isInMonitor(): Boolean {
        // True only while armed and not already in a back-off sequence of repeated dumps.
        return isInMonitor.get() && nextTimeoutDelay == -1
    }

    fun sendTimeOutMsg(uptime: Long) {
        updateMonitorState(true)
        // A back-off check may still be queued, so it is removed before the fresh deadline is
        // scheduled.
        if (nextTimeoutDelay != -1) {
            removeMessages(TIME_OUT_MSG_CODE)
        }
        val check = uptime + LooperMonitor.msgThreshold
        sendEmptyMessageAtTime(TIME_OUT_MSG_CODE, check)
    }

    internal fun setStackMaxNum(stackMaxNum: Int) {
        maxStackSize = stackMaxNum
    }


    fun updateMsgStartTime(time: Long) {
        msgStartTime = time
    }

    fun updateMonitorState(v: Boolean) {
        isInMonitor.set(v)
    }

    override fun handleMessage(msg: Message) {
        if (msg.what == TIME_OUT_MSG_CODE) {
            if (isMsgFinish.get()) {
                nextTimeoutDelay = -1
                updateMonitorState(false)
                return
            }
            val endTime = SystemClock.uptimeMillis()
            val time = endTime - LooperMonitor.msgThreshold
            val startTime = msgStartTime
            // The current message started more than msgThreshold ago and is still running, so a
            // dump is taken.
            if (startTime < time) {
                val afterTime = endTime - startTime
                dumpStack(afterTime.toInt())
                ApmLogger.log("LooperMonitor", "Looper Monitor dumpStack")
                // With msgThreshold 100, re-checks come 200, then 400, then 800 ms after each dump
                // while the same message keeps running.
                nextTimeoutDelay =
                    if (nextTimeoutDelay == -1) LooperMonitor.msgThreshold else nextTimeoutDelay
                nextTimeoutDelay *= 2
                sendEmptyMessageAtTime(TIME_OUT_MSG_CODE, SystemClock.uptimeMillis() + nextTimeoutDelay)
            } else {
                // The start time has moved on, so a newer message is running; reset the back-off
                // and check it at its own deadline.
                nextTimeoutDelay = -1
                sendEmptyMessageAtTime(TIME_OUT_MSG_CODE, msgStartTime + LooperMonitor.msgThreshold)
            }
        }
    }

    companion object {
        private const val TIME_OUT_MSG_CODE = 100
    }
}
