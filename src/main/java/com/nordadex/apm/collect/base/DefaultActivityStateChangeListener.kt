/*
 * Forwards app-wide lifecycle events to every collector in the context's collector map. Visibility
 * changes and activity pauses reach each collector in the map's iteration order, and the map keys
 * are ignored.
 */
package com.nordadex.apm.collect.base

import com.nordadex.apm.collect.base.lifecycle.ActivityLifecycleObserver.ActivityStateChangeListener

/**
 *
 * a default Activity Lifecycle callback
 *
 */
class DefaultActivityStateChangeListener(val context: PixApmContext) : ActivityStateChangeListener {
    override fun onAppVisible() {
        for ((_, value) in context.getCollectorMap()) {
            value.onAppVisible()
        }
    }

    override fun onAppInvisible() {
        for ((_, value) in context.getCollectorMap()) {
            value.onAppInvisible()
        }
    }

    override fun onActivityOnPause() {
        for ((_, value) in context.getCollectorMap()) {
            value.onActivityPause()
        }
    }
}
