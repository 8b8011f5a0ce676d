/*
 * Records main-thread Looper activity as a bounded history of LooperMessage entries for later
 * retrieval. After init registers it on Android 10+, the observer callbacks run around each
 * main-thread message: messageDispatchStarting sends subHandler a timeout message when it is not
 * already monitoring, closes out any idle gap and stamps the start of an aggregation window in
 * entryMessage. messageDispatched then either records an ActivityThread message on its own or
 * folds the message into the window, flushing the window to history once it or the gap before the
 * message reaches msgThreshold. getHistoryMessage adds the still-running message and a reflective
 * snapshot of the queued messages, then returns a copy. entryMessage, both lists and msgId are
 * state shared by all these paths.
 */
package com.nordadex.apm.collect.trace.looper

import android.content.Context
import android.os.Build
import android.os.HandlerThread
import android.os.Looper
import android.os.Message
import android.os.MessageQueue
import android.os.Process
import android.os.SystemClock
import android.system.OsConstants
import com.nordadex.apm.collect.base.log.ApmLogger
import com.nordadex.apm.crash.looper.LooperHelper
import me.weishu.reflection.Reflection
import com.nordadex.apm.crash.looper.LooperMessageObserver
import java.io.RandomAccessFile
import java.lang.reflect.Field
import java.util.LinkedList
import kotlin.math.roundToLong

/**
 * 主线程 Looper 消息监控，包含idle监听。
 */
object LooperMonitor : LooperMessageObserver {

    /**
     * msg connection threshold: 2s
     */
    internal var msgThreshold: Int = 2 * 1000

    /**
     * msg start sign
     */
    class LastMessageEntry {
        /**
         * Marks an open window. It is set in messageDispatchStarting and cleared only by reset, so
         * later messages extend the same window instead of restarting it.
         */
        var isDispatching = false
        /**
         * Wall times are SystemClock.uptimeMillis values; CPU times come from
         * currentThreadTimeMillis read on the main thread.
         */
        var startWallTime: Long = 0
        var endWallTime: Long = 0
        var startCpuTime: Long = 0
        var endCpuTime: Long = 0
        /**
         * Messages finished inside the current window, incremented in checkAndAddMessage.
         */
        var count = 0

        /**
         * Zeroing endWallTime also stops checkIfIdle from measuring idle until another message
         * finishes.
         */
        fun reset() {
            this.isDispatching = false
            this.startWallTime = 0
            this.endWallTime = 0
            this.startCpuTime = 0
            this.endCpuTime = 0
            this.count = 0
        }
    }

    internal const val TAG = "LooperMonitor"
    /**
     * the millis interval between hand message
     */
    private var idleInterval = 30

    /**
     * max count of collect hand message, then start delete front messages
     */
    private var maxMsgCount = 100
    /**
     * the last stamp time of hand message
     */
    private var entryMessage = LastMessageEntry()
    /**
     * history hand message list
     */
    private var historyMsgList: LinkedList<LooperMessage> =
        LinkedList<LooperMessage>()
    /**
     * pending hand message list
     */
    private var pendingMsgList: LinkedList<LooperMessage> =
        LinkedList<LooperMessage>()

    /**
     * sub thread to execute task
     */
    private val subHandlerThread = HandlerThread("apm_looper_monitor").apply {
        // The thread has to be started before its looper is read for subHandler below, because
        // getLooper returns null for a thread that is not alive.
        start()
    }

    private val subHandler = MainMonitorHandler(subHandlerThread.looper)

    /**
     * stat main thread tid
     * for get thread cpu times
     */
    private var mainTid = -1

    /**
     * One sequence shared by history and pending entries; getMessageId wraps it.
     */
    private var msgId: Int = 0

    /**
     * Set only by init when unseal returns 0; it gates collectCurrentMessage and
     * collectPendingMessage.
     */
    private var isEnableMonitor = false

    /**
     * Minimum window length in ms that checkIfIdle records before its idle entry; with 0, every
     * window is recorded.
     */
    private var systemMsgThreshold: Int = 0
    /**
     * Gap in ms that must precede an ActivityThread message before it is recorded as its own
     * entry.
     */
    private var normalMsgInIdleThreshold: Int = 40

    /**
     * When the history holds maxMsgCount entries, the oldest is polled and recycled into the
     * LooperMessage pool first. With isCollectStack, the stacks sampled so far by subHandler are
     * joined into this entry and then cleared, so each sample lands on a single entry.
     */
    private fun addMessage(message: LooperMessage, isCollectStack: Boolean) {
        if (historyMsgList.size == maxMsgCount) {
            historyMsgList.poll()?.recycleUnchecked()
        }
        message.id = getMessageId()
        if (isCollectStack) {
            message.stack = stack2String(subHandler.cloneStackList())
            subHandler.clearStackList()
        }
        historyMsgList.add(message)
    }

    private fun addMonitor(currentTime: Long) {
        if (!subHandler.isInMonitor()) {
            subHandler.sendTimeOutMsg(currentTime)
        }
    }

    /**
     * Unlike the history, the pending list keeps the first maxMsgCount queued messages and drops
     * the rest.
     */
    private fun addPendingMsg(message: LooperMessage) {
        if (pendingMsgList.size == maxMsgCount) {
            return
        }

        message.id = getMessageId()
        pendingMsgList.add(message)
    }

    /**
     * Example with msgThreshold 2000: the window started at 1000 and the previous message ended at
     * 1300, and now is 3500. count becomes 2 and the gap is 2200, so one aggregate entry (count 1,
     * wall 300) and one entry for this message (wall 2200) are stored. If instead the gap were
     * short but now minus 1000 reached 2000, the whole window would become one entry. Otherwise
     * the window just extends.
     */
    private fun checkAndAddMessage(message: Message?, currentTime: Long) {
        entryMessage.count++
        val startWallTime: Long = currentTime - entryMessage.startWallTime
        val endWallTime: Long = currentTime - entryMessage.endWallTime
        // check if there is a large wait time between two messages
        if (entryMessage.count > 1 && endWallTime >= msgThreshold) {
            val preMessage: LooperMessage = LooperMessage.obtain()
            preMessage.count = entryMessage.count - 1
            preMessage.wall_time = (entryMessage.endWallTime - entryMessage.startWallTime).toInt()
            preMessage.cpu_time = (entryMessage.endCpuTime - entryMessage.startCpuTime).toInt()

            val waitMessage = LooperMessage.obtain()
            waitMessage.wall_time = endWallTime.toInt()
            // CPU time for this entry runs from the end of the previous message to now.
            waitMessage.cpu_time = (SystemClock.currentThreadTimeMillis() - entryMessage.endCpuTime).toInt()
            waitMessage.count = 1
            if (message != null) {
                waitMessage.obj = message.obj?.toString() ?: ""
                waitMessage.what = message.what
                waitMessage.target = message.target?.toString() ?: ""
                waitMessage.callback = message.callback?.toString() ?: ""
            }

            // The aggregate goes in without a stack, then the slow message takes the sampled
            // stack.
            addMessage(preMessage, false)
            addMessage(waitMessage, true)
            entryMessage.reset()
        } else if (startWallTime >= msgThreshold) {
            val historyMessage = LooperMessage.obtain()
            historyMessage.wall_time = startWallTime.toInt()
            historyMessage.cpu_time = (SystemClock.currentThreadTimeMillis() - entryMessage.startCpuTime).toInt()
            historyMessage.count = entryMessage.count
            if (message != null) {
                historyMessage.obj = message.obj?.toString() ?: ""
                historyMessage.what = message.what
                historyMessage.target = message.target?.toString() ?: ""
                historyMessage.callback = message.callback?.toString() ?: ""
            }
            addMessage(historyMessage, true)
            entryMessage.reset()
        } else {
            // Below every threshold, so only the window end moves forward.
            entryMessage.endWallTime = currentTime
            entryMessage.endCpuTime = SystemClock.currentThreadTimeMillis()
        }
    }


    /**
     * execute after a hand event is dispatched
     * determine if it is idle and add an idle entry
     */
    private fun checkIfIdle(currentTime: Long) {
        // endWallTime stays 0 until a message finishes in the current window, so right after a
        // reset no idle is measured.
        if (entryMessage.endWallTime > 0) {
            val idle: Long = currentTime - entryMessage.endWallTime
            // check if it is idling
            if (idle > idleInterval) {
                val wallTime = (entryMessage.endWallTime - entryMessage.startWallTime).toInt()
                if (wallTime >= systemMsgThreshold) {
                    val message = LooperMessage.obtain()
                    message.count = entryMessage.count
                    message.wall_time = wallTime
                    message.cpu_time = (entryMessage.endCpuTime - entryMessage.startCpuTime).toInt()
                    addMessage(message, true)
                }

                //idle entry
                val lastMessage: LooperMessage? = historyMsgList.peekLast()
                // type 2: idle
                if (lastMessage != null && lastMessage.type == 2) {
                    // Consecutive idle periods merge when nothing was recorded between them; idles
                    // of 50 and 80 ms become one type-2 entry with wall_time 130 and count 2.
                    lastMessage.wall_time += idle.toInt()
                    lastMessage.count++
                } else {
                    val idleMessage = LooperMessage.obtain()
                    idleMessage.wall_time = idle.toInt()
                    idleMessage.type = 2
                    idleMessage.count = 1
                    addMessage(idleMessage, true)
                }
                // After reset, isDispatching is false, so messageDispatchStarting opens the next
                // window at this same currentTime.
                entryMessage.reset()
            }
        }
    }

    /**
     * 检测系统消息
     */
    private fun checkIfSystemMessage(message: Message?, currentTime: Long): Boolean {
        var isSystemMsg = false
        if (message != null && isSystemMessage(message)) {
            // Returning false here lets messageDispatched treat the message as an ordinary one
            // through checkAndAddMessage.
            if (message.what <= 0) {
                return false
            }

            if (isCollectSystemMessage(entryMessage, currentTime)) {
                // count 0 means no message finished in this window, so the system message is timed
                // from the window start.
                if (entryMessage.count == 0) {
                    val lastMessage: LooperMessage = LooperMessage.obtain()
                    lastMessage.wall_time = (currentTime - entryMessage.startWallTime).toInt()
                    lastMessage.count = 1
                    lastMessage.cpu_time = (SystemClock.currentThreadTimeMillis() - entryMessage.startCpuTime).toInt()

                    lastMessage.what = message.what
                    lastMessage.obj = message.obj?.toString() ?: ""
                    // type 5: system message
                    lastMessage.type = 5

                    addMessage(lastMessage, true)

                } else {
                    // Example with threshold 40: the window started at 100, the last message ended
                    // at 130 and now is 200. The gap of 70 exceeds 40, so the earlier messages
                    // give wall 30 and the system message gives wall 70.
                    val lastMessage1: LooperMessage = LooperMessage.obtain()
                    lastMessage1.count = entryMessage.count
                    lastMessage1.wall_time = (entryMessage.endWallTime - entryMessage.startWallTime).toInt()
                    lastMessage1.cpu_time = (entryMessage.endCpuTime - entryMessage.startCpuTime).toInt()

                    val lastMessage2: LooperMessage = LooperMessage.obtain()

                    lastMessage2.wall_time = (currentTime - entryMessage.endWallTime).toInt()
                    lastMessage2.count = 1
                    lastMessage2.cpu_time = (SystemClock.currentThreadTimeMillis() - entryMessage.endCpuTime).toInt()

                    lastMessage2.what = message.what
                    lastMessage2.obj = message.obj?.toString() ?: ""
                    lastMessage2.type = 5

                    addMessage(lastMessage1, false)
                    addMessage(lastMessage2, true)
                }

                entryMessage.reset()
                // true makes messageDispatched skip checkAndAddMessage and the finish-state update
                // for this message.
                isSystemMsg = true
            }
        }
        return isSystemMsg
    }

    /**
     * 根据标记消息的时间来收集执行超时的消息信息
     */
    private fun collectCurrentMessage() {
        // Used by getHistoryMessage to record the message that is dispatching at the moment of the
        // call; without an open window there is nothing to add.
        if (!isEnableMonitor) return
        if (!this.entryMessage.isDispatching) return

        val currentTime = SystemClock.uptimeMillis()
        val startWallTime: Long = currentTime - entryMessage.startWallTime
        val endWallTime: Long = currentTime - entryMessage.endWallTime
        if (entryMessage.count > 1) {
            // 1. multi messages dispatched
            val preMessage: LooperMessage = LooperMessage.obtain()
            preMessage.count = entryMessage.count - 1
            preMessage.wall_time = (entryMessage.endWallTime - entryMessage.startWallTime).toInt()
            preMessage.cpu_time = (entryMessage.endCpuTime - entryMessage.startCpuTime).toInt()

            val currentMessage = LooperMessage.obtain()
            currentMessage.wall_time = endWallTime.toInt()
            currentMessage.count = 1
            // type 3: current message
            currentMessage.type = 3

            // CPU time is read from /proc for mainTid, since the caller of getHistoryMessage need
            // not be the main thread, where currentThreadTimeMillis would measure the wrong
            // thread.
            val tidCost = tryGetCurrentCpuTime(Process.myPid(), mainTid)
            // A result of -1 on failure, or 0, leaves cpu_time at whatever obtain gave.
            if (tidCost > 0) {
                currentMessage.cpu_time = (tidCost - entryMessage.endCpuTime).toInt()
            }

            addMessage(preMessage, false)
            // A stack is dumped here only when subHandler has not sampled one, so this entry still
            // gets a stack.
            if (subHandler.getStackList().isEmpty()) {
                subHandler.dumpStack(currentMessage.wall_time)
            }
            addMessage(currentMessage, true)

            entryMessage.reset()
        } else {
            // 2. only one message is dispatching

            val currentMessage: LooperMessage = LooperMessage.obtain()
            currentMessage.wall_time = startWallTime.toInt()
            currentMessage.count = entryMessage.count
            currentMessage.type = 3

            val tidCost = tryGetCurrentCpuTime(Process.myPid(), mainTid)
            if (tidCost > 0) {
                currentMessage.cpu_time = (tidCost - entryMessage.startCpuTime).toInt()
            }
            if (subHandler.getStackList().isEmpty()) {
                subHandler.dumpStack(currentMessage.wall_time)
            }
            addMessage(currentMessage, true)

            entryMessage.reset()
        }
    }

    private fun collectPendingMessage() {
        if (!isEnableMonitor) return

        // clear the previously collected pending messages
        if (!pendingMsgList.isEmpty()) {
            // Each snapshot replaces the last one instead of accumulating.
            pendingMsgList.clear()
        }
        val mainQueue: MessageQueue? = getMainLooperQueue()
        if (mainQueue != null) {
            //Hidden API
            val field = mainQueue.javaClass.getDeclaredField("mMessages")
            // The queue is a singly linked list starting at mMessages and chained through each
            // Message's next field.
            field.isAccessible = true
            var pendingMessage: Message? = field.get(mainQueue) as Message?

            while (pendingMessage != null) {
                if (isSystemMessage(pendingMessage)) {
                    // System messages keep their what; all others are stored with what -1.
                    addPendingMsg(createPendingMessage(pendingMessage, SystemClock.uptimeMillis(), pendingMessage.what))
                } else {
                    addPendingMsg(createPendingMessage(pendingMessage, SystemClock.uptimeMillis(), -1))
                }
                pendingMessage = getMessageNext(pendingMessage)
            }
        }
    }

    private fun createPendingMessage(message: Message, currentTime: Long, what: Int): LooperMessage {
        val pendingMessage: LooperMessage = LooperMessage.obtain()
        // type 4: pending message
        pendingMessage.type = 4
        // Time left until the message is due: when 1000 and now 1500 gives -500, meaning it is 500
        // ms overdue.
        pendingMessage.block_time = (message.`when` - currentTime).toInt()

        pendingMessage.obj = message.obj?.toString() ?: ""
        pendingMessage.what = what
        pendingMessage.target = message.target?.toString() ?: ""
        pendingMessage.callback = message.callback?.toString() ?: ""

        return pendingMessage
    }

    /**
     * A failure in either collect step is logged and the recorded history is still returned. The
     * new list holds the same LooperMessage objects that addMessage later recycles on eviction.
     */
    fun getHistoryMessage(): List<LooperMessage> {
        try {
            collectCurrentMessage()
            collectPendingMessage()
        } catch (e: Exception) {
            ApmLogger.error(TAG, "", e)
        }
        val list = LinkedList<LooperMessage>()
        list.addAll(historyMsgList)
        list.addAll(pendingMsgList)
        return list
    }

    private fun getMainLooperQueue(): MessageQueue? {
        val mainLooper: Looper = Looper.getMainLooper()
        // Looper.getQueue is public from API 23; older releases read the mQueue field.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            mainLooper.queue
        } else {
            try {
                // Hidden API
                val field: Field = mainLooper.javaClass.getDeclaredField("mQueue")
                field.isAccessible = true
                field.get(mainLooper) as MessageQueue
            } catch (e: Throwable) {
                ApmLogger.error(TAG, "", e)
                null
            }
        }
    }

    private fun getMessageId(): Int {
        // Ids run from 1 to Int.MAX_VALUE, then restart at 1; 0 is never handed out.
        if (msgId == Int.MAX_VALUE) msgId = 0
        return ++msgId
    }

    private fun getMessageNext(message: Message): Message? {
        //Hidden API
        val messageField = message.javaClass.getDeclaredField("next")
        messageField.isAccessible = true
        return messageField.get(message) as Message?
    }

    /**
     * Below API 29 nothing is registered or configured. The config is applied even when unseal
     * fails, but the monitor then stays disabled. The observer is registered before these fields
     * are set, so the first callbacks may see the defaults.
     */
    fun init(context: Context, config: LooperConfig) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            ApmLogger.warn(TAG, "SDK_INT < 29, looper Observer ignore")
        } else {
            val unsealResult = Reflection.unseal(context)
            ApmLogger.debug(TAG, "Reflection.unseal: $unsealResult")
            if (unsealResult == 0) {
                LooperHelper.INSTANCE.resetObserver(this)
                isEnableMonitor = true
                ApmLogger.debug(TAG, "looper observer start.")
            }
            idleInterval = config.idleInterval
            msgThreshold = config.msgThreshold
            maxMsgCount = config.maxMsgCount
            systemMsgThreshold = config.systemMsgThreshold
            normalMsgInIdleThreshold = config.normalMsgInIdleThreshold
            subHandler.setStackMaxNum(config.stackMaxNum)
        }
    }

    ///////////////////////////////////////////////////////////////////////
    ///                      Util Methods                               ///
    ///////////////////////////////////////////////////////////////////////

    private fun isCollectSystemMessage(
        lastMessageEntry: LastMessageEntry,
        currentTime: Long
    ): Boolean {
        // With no finished message, the gap runs from the window start; otherwise it runs from the
        // last finished message.
        return if (lastMessageEntry.count == 0) {
            currentTime - lastMessageEntry.startWallTime > normalMsgInIdleThreshold
        } else {
            currentTime - lastMessageEntry.endWallTime > normalMsgInIdleThreshold
        }
    }

    private fun isSystemMessage(message: Message): Boolean {
        val target = message.target ?: return false
        // Only messages whose target is ActivityThread's inner handler H count as system messages.
        return target.javaClass.name == "android.app.ActivityThread\$H"
    }

    private fun stack2String(stack: List<String>): String {
        if (stack.isEmpty()) return ""
        return StringBuilder().apply {
            for (s in stack) append(s)
        }.toString()
    }

    /**
     * Fields 14 to 17 of the thread stat line are utime, stime, cutime and cstime in clock ticks.
     * hz here holds milliseconds per tick, 1000 / CLK_TCK, which is 10 when CLK_TCK is 100. For
     * example, 250 + 50 + 0 + 0 ticks gives 300 * 10 = 3000 ms. Any read or parse error returns
     * -1.
     */
    private fun tryGetCurrentCpuTime(pid: Int, tid: Int): Long {
        // results
        var timeMs: Long = 0
        var r: RandomAccessFile? = null
        // try read stat
        try {
            r = RandomAccessFile("/proc/$pid/task/$tid/stat", "r")
            val stats = r.readLine().split(" ")
            val utime = stats[13].toDouble()
            val stime = stats[14].toDouble()
            val cutime = stats[15].toDouble()
            val cstime = stats[16].toDouble()
            var hz: Int = 10
            try {
                hz = (1_000 / android.system.Os.sysconf(OsConstants._SC_CLK_TCK)).toInt()
            } catch (e: Throwable) {
                ApmLogger.error(TAG, "sysconf fail.", e)
            }
            ApmLogger.debug(TAG, "sysconf: $hz")
            // 计算毫秒ms。
            timeMs = ((utime + stime + cutime + cstime) * hz).roundToLong()
        } catch (e: Throwable) {
            ApmLogger.error(TAG, "read thread cpu fail.", e)
            return -1
        } finally {
            if (r != null) {
                try {
                    r.close()
                } catch (ignored: Exception) {
                }
            }
        }
        // 返回
        return timeTime(timeMs)
    }

    /**
     * Returns its argument unchanged.
     */
    private fun timeTime(value: Long): Long = value

    /**
     * 1. check system message
     * 2. record the dispatched message
     */
    override fun messageDispatched(token: Any?, msg: Message?) {
        // Only the "main" token from messageDispatchStarting marks a main-thread dispatch.
        if (token?.toString() == "main") {
            val currentTime: Long = SystemClock.uptimeMillis()
            if (!checkIfSystemMessage(msg, currentTime)) {
                //check and record message
                checkAndAddMessage(msg, currentTime)
                // Tells subHandler the message finished, after the window has been updated.
                subHandler.updateMsgFinishState(true)
            }
        }
    }

    /**
     * The returned token is handed back by the Looper to messageDispatched; other threads get "".
     */
    override fun messageDispatchStarting(): String {
        //check if it is main thread
        val mLooper: Looper? = Looper.myLooper()
        return if (mLooper == Looper.getMainLooper()) {
            //init main tid
            if (mainTid == -1) mainTid = Process.myTid()
            val currentTime: Long = SystemClock.uptimeMillis()
            addMonitor(currentTime)
            subHandler.updateMsgFinishState(false)
            subHandler.updateMsgStartTime(currentTime)
            // The idle check runs before the window opens, because it measures from the previous
            // window's end and may reset entryMessage.
            checkIfIdle(currentTime)

            //流程同一个handler，因此不需要锁
            if (!entryMessage.isDispatching) {
                //store the message begin time
                entryMessage.isDispatching = true
                entryMessage.startWallTime = currentTime
                entryMessage.startCpuTime = SystemClock.currentThreadTimeMillis()
            }
            "main"
        } else {
            ""
        }
    }

    /**
     * A message that throws never reaches messageDispatched, so the window stays open and its time
     * is counted when the next message finishes.
     */
    override fun dispatchingThrewException(
        token: Any?,
        msg: Message?,
        exception: Exception?
    ) {
    }
}
