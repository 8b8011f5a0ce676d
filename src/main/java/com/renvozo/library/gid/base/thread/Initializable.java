package com.renvozo.library.gid.base.thread;

import androidx.annotation.AnyThread;
import androidx.annotation.WorkerThread;

/**
 * 初始化接口
 */
public interface Initializable {

    /**
     * 初始化标志
     */
    @WorkerThread
    void markInitialized();

    /**
     * 是否是初始化过
     */
    @AnyThread
    boolean isInitialized();
}
