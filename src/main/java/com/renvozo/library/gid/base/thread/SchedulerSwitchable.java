package com.renvozo.library.gid.base.thread;

/**
 * Scheduler切换接口
 */

interface SchedulerSwitchable {

    /**
     * 切换到新的Scheduler
     *
     * @param scheduler 新的Scheduler
     */
    void switchTo(Scheduler scheduler);
}
