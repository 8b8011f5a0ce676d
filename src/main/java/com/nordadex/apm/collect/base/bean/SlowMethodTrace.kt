package com.nordadex.apm.collect.base.bean

/**
 *
 * Slow Method trace, includes method stack info, process tag etc.
 *
 */
class SlowMethodTrace {
    /**
     * trace occurred thread name
     */
    private var threadName = ""

    /**
     * method stack info
     */
    private var stack: String = ""

    private var time: Long = 0

    fun getThreadName(): String {
        return threadName
    }

    fun getStack(): String {
        return stack
    }

    fun getStackTime(): Long {
        return time
    }

    /**
     * processed tag list
     */
    private var processedTagList = ArrayList<String>()

    /**
     * whether the trace has been processed for the tag
     * @param tag report tag
     * @return true: processed, false: not processed
     */
    fun isProcessed(tag: String): Boolean {
        return processedTagList.contains(tag)
    }

    /**
     * update stack info and its time
     * @param stack
     * @param time
     */
    fun setStackInfo(stack: String?, time: Long) {
        // A null stack is stored as an empty string, so getStack never returns null.
        this.stack = stack ?: ""
        this.time = time
    }

    /**
     * update thread name
     * @param threadName
     */
    fun setThreadName(threadName: String?) {
        this.threadName = threadName ?: ""
    }

    /**
     * update state
     * @param isProcessed
     * @param tag
     */
    fun updateProcessState(isProcessed: Boolean, tag: String) {
        // Adding does not skip duplicates, so marking a tag twice stores it twice. Remove drops
        // one copy, and isProcessed stays true until every copy is gone.
        if (isProcessed) {
            processedTagList.add(tag)
        } else {
            processedTagList.remove(tag)
        }
    }
}
