/*
 * Lets a temporary dispatcher hand its queued tasks to the dispatcher that replaces it.
 */
package com.renvozo.library.analytics.thread;

interface DispatcherSwitchable {
    void migrateTo(TaskDispatcher taskDispatcher);
}
