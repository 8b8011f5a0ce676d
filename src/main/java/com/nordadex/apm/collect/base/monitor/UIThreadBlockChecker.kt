/*
 * Detects a blocked UI thread by posting itself to the UI handler and timing how long it stays
 * unexecuted, and keeps a bounded history of UI-thread stack samples. sendCheckTask starts a
 * timing, run ends it, and checkTaskWaitingTime reads the elapsed uptime. dumpStack records
 * samples, and getSlowMethodList hands recent unseen samples to each tag, both synchronizing on
 * the list.
 */
package com.nordadex.apm.collect.base.monitor

import android.os.Handler
import android.os.SystemClock
import com.nordadex.apm.collect.base.bean.SlowMethodTrace
import com.nordadex.apm.collect.base.utils.DumpStackHelper
import java.util.LinkedList

/**
 * 这里对于不同的业务使用了不同的key标识，不影响结果
 */
class UIThreadBlockChecker(var uiHandler: Handler) : Runnable {


    private val stackList: MutableList<SlowMethodTrace> = LinkedList()

    //标志任务是否被执行
    @Volatile
    private var isTaskExecuted = true

    //任务开始时间
    private var startTaskTime: Long = 0L

    /**
     * Counts from the last accepted post even after run has executed; before any post
     * startTaskTime is 0, so this returns uptime since boot.
     */
    fun checkTaskWaitingTime(): Long {
        return SystemClock.uptimeMillis() - startTaskTime
    }

    fun dumpStack() {
        // 获取主线程阻塞的堆栈信息
        val trace = DumpStackHelper.getStackTrace("ui_thread_watch")
        val slowMethod =  SlowMethodTrace()
        slowMethod.setStackInfo(trace,System.currentTimeMillis())
        slowMethod.setThreadName(uiHandler.looper.thread.name)
        // 将主线程阻塞的堆栈信息添加到列表中
        synchronized(stackList) {
            // Drops the oldest samples first, keeping at most 32.
            while (stackList.size>= MAX_STACK_SIZE){
                stackList.removeAt(0)
            }
            stackList.add(slowMethod)
        }
    }

    fun getSlowMethodList(maxTime: Long, tag: String): List<SlowMethodTrace> {
        var result: ArrayList<SlowMethodTrace> = arrayListOf()

        val currentTime = System.currentTimeMillis()
        synchronized(stackList) {
            result = ArrayList(stackList.size)
            for (slowMethodTrace in stackList) {
                // With maxTime 5000, a sample captured 3000 ms ago and unseen for this tag is
                // returned and marked, so a later call with the same tag skips it while other tags
                // still get it; ages use wall-clock time, unlike the waiting time.
                if (!slowMethodTrace.isProcessed(tag) && currentTime - slowMethodTrace.getStackTime() < maxTime) {
                    result.add(slowMethodTrace)//todo 注意list是引用拷贝
                    slowMethodTrace.updateProcessState(true, tag)
                }
            }

        }
        return result
    }

    fun sendCheckTask() {
        //只有上一个任务已被执行，才重置startTaskTime并重新发送任务
        if (isTaskExecuted) {
            isTaskExecuted = false
            startTaskTime = SystemClock.uptimeMillis()
            uiHandler.post(this)
        }
    }

    override fun run() {
        //表示任务被执行
        isTaskExecuted = true
    }

    companion object {
        private const val MAX_STACK_SIZE = 32
    }
}
