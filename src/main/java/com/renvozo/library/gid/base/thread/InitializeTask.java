/*
 * Runs an optional task once for an Initializable: it returns early when isInitialized is already
 * true, otherwise it marks it initialized first and then runs the task.
 */
package com.renvozo.library.gid.base.thread;

public class InitializeTask implements Runnable {

    private final Initializable initializable;
    private final Runnable task;


    public InitializeTask(Initializable initializable, Runnable task) {
        this.initializable = initializable;
        this.task = task;
    }

    @Override
    public void run() {
        if (initializable.isInitialized()) {
            return;
        }
        initializable.markInitialized();
        if (task != null) {
            task.run();
        }
    }
}
