package com.renvozo.library.gid.base.thread;

import androidx.annotation.IntRange;
import androidx.annotation.NonNull;

/**
 * 调度器接口
 */
public interface Scheduler {

    /**
     * 在头部插入
     *
     * @param runnable 调度的Runnable对象
     */
    void postAtFront(@NonNull Runnable runnable);

    /**
     * 移除执行
     *
     * @param runnable 移除的Runnable对象
     */
    void removeCallbacks(@NonNull Runnable runnable);

    /**
     * 调度执行
     *
     * @param runnable 调度的Runnable对象
     */
    void post(@NonNull Runnable runnable);

    /**
     * 带延迟的调度执行
     *
     * @param runnable    调度的Runnable对象
     * @param delayMillis 延迟时间
     */
    void postDelayed(@NonNull Runnable runnable, @IntRange(from = 0) long delayMillis);
}
