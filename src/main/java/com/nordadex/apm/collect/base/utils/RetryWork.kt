/*
 * Runs a Boolean-returning task until it returns true or a retry limit is reached, sleeping for a
 * growing interval after each failed attempt. The limit and delay step come from an
 * IRetryStrategy, which is DefaultStrategy unless setRetryStrategy replaces it. Calls chain
 * through the returned RetryWork. enableAsync(true) must be called before execute for the work to
 * run on a single worker thread rather than the caller's thread.
 */
package com.nordadex.apm.collect.base.utils

import com.nordadex.apm.collect.base.log.ApmLogger
import java.util.concurrent.Callable
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.ThreadFactory

/**
 *  Simple retry task
 */
class RetryWork(var mWorkName: String) {
    private var isAsync = false
    private var executor: ExecutorService? = null
    private var retryCount = 0
    //retry strategy,default retry 3 times,interval 10000ms ,increment.
    private var retryStrategy: IRetryStrategy = DefaultStrategy()
    /**
     * Running total of the strategy's delays; like retryCount it is never reset, so a later
     * execute on the same instance starts from the old count and interval.
     */
    private var lastRetryInterval = 0L

    private fun initThread() {
        executor = Executors.newSingleThreadExecutor(ExecutorThreadFactory())
    }

    private inner class ExecutorThreadFactory : ThreadFactory {
        override fun newThread(r: Runnable): Thread {
            return newWorkerThread(r)
        }
    }

    fun newWorkerThread(runnable: Runnable): Thread {
        // Uses the security manager's thread group when one is installed, otherwise the creating
        // thread's group.
        val group = if (System.getSecurityManager() != null) System.getSecurityManager().threadGroup else Thread.currentThread().threadGroup
        val thread = Thread(group, runnable, THREAD_NAME_PREFIX + mWorkName, 0)
        // Worker threads are non-daemon and run at priority 4, one below Thread.NORM_PRIORITY.
        if (thread.isDaemon) {
            thread.isDaemon = false
        }
        if (thread.priority != 4) {
            //use low priority
            thread.priority = 4
        }
        return thread
    }

    /**
     * Blocks the calling thread; with DefaultStrategy a task that always fails is called 4 times,
     * with sleeps of 10000, 20000 and 30000 ms between calls. Exceptions from call() reach the
     * caller.
     */
    fun retry(callable: Callable<Boolean>) {
        var result: Boolean
        do {
            result = callable.call()
            if (!result) {
                if (retryCount < retryStrategy.getMaxRetryCount()) {
                    //limit retry times.
                    retryCount++
                    lastRetryInterval = lastRetryInterval + retryStrategy.getBackoffDelay()
                    Thread.sleep(lastRetryInterval)
                    ApmLogger.log(TAG, "execute retry, runAttemptCount:$retryCount")
                } else {
                    //loop stop.
                    break
                }
            }
        } while (!result)
    }

    fun enableAsync(isAsync: Boolean): RetryWork {
        this.isAsync = isAsync
        if (isAsync) {
            initThread()
        }
        return this
    }

    fun execute(callable: Callable<Boolean>): RetryWork {
        if (isAsync && executor != null) {
            // In async mode execute returns at once, and exceptions thrown by the task are only
            // logged.
            executor!!.submit(Runnable {
                try {
                    retry(callable)
                } catch (e: Exception) {
                    ApmLogger.log(TAG, "execute failed: $e")
                }
            })
        } else {
            retry(callable)
        }
        return this
    }

    fun setRetryStrategy(retryStrategy: IRetryStrategy): RetryWork {
        this.retryStrategy = retryStrategy
        return this
    }

    interface IRetryStrategy {
        fun getMaxRetryCount(): Int
        fun getBackoffDelay(): Long
    }

    class DefaultStrategy : IRetryStrategy {
        override fun getMaxRetryCount(): Int = 3

        override fun getBackoffDelay(): Long {
            return 10000
        }
    }

    companion object {
        private const val TAG = "RetryWork"
        private const val THREAD_NAME_PREFIX = "pix_retry_"
    }
}
