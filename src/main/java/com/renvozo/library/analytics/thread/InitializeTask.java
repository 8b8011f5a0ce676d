/*
 * Skips the action when the target already reports itself initialized. The target is marked before
 * the action runs, so the mark is recorded even if the action throws.
 */
package com.renvozo.library.analytics.thread;

public class InitializeTask implements Runnable {
    private final Runnable action;
    private final Initializable initializable;

    public InitializeTask(Initializable initializable, Runnable action) {
        this.initializable = initializable;
        this.action = action;
    }

    @Override
    public void run() {
        if (!this.initializable.isInitialized()) {
            this.initializable.markInitialized();
            if (this.action != null) {
                this.action.run();
            }
        }
    }
}
