/*
 * Tracks whether any activity is started and keeps a short trail of page events. The first start
 * and the last stop report visibility through the listener and set the shared foreground flag.
 * Each FragmentActivity gets this observer registered for fragment callbacks, so fragment starts
 * also join the trail. The trail is a companion-level LRU cache shared by all instances and read
 * back through GsonHelper.
 */
package com.nordadex.apm.collect.base.lifecycle

import android.app.Activity
import android.app.Application
import android.os.Build
import android.os.Bundle
import androidx.collection.LruCache
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import com.nordadex.apm.collect.base.utils.GsonHelper

/**
 *
 * a lifecycle observer to watch activity lifecycle state.
 *
 */
class ActivityLifecycleObserver(private val listener: ActivityStateChangeListener?) :
    FragmentManager.FragmentLifecycleCallbacks(), Application.ActivityLifecycleCallbacks {
    /**
     * Hash codes of the activities that are started and not yet stopped. The set filling from
     * empty or emptying marks the app turning visible or invisible.
     */
    private val visibleActivityTask = HashSet<Int>(16)

    override fun onActivityPreCreated(activity: Activity, savedInstanceState: Bundle?) {
        if (activity is FragmentActivity) {
            val activityFragmentManager = activity.supportFragmentManager
            // Unregistering first means a repeat call does not register this observer twice. The
            // true argument also covers nested child fragments.
            activityFragmentManager.unregisterFragmentLifecycleCallbacks(this)
            activityFragmentManager.registerFragmentLifecycleCallbacks(this, true)
        }
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        // Before Android Q the platform does not send onActivityPreCreated, so registration
        // happens here instead.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            onActivityPreCreated(activity, savedInstanceState)
        }
    }

    override fun onActivityStopped(activity: Activity) {
        visibleActivityTask.remove(activity.hashCode())
        // With two activities started, stopping one does not fire anything. Stopping the second
        // empties the set and reports invisibility.
        if (visibleActivityTask.isEmpty()) {
            listener?.onAppInvisible()
            isApplicationForeground = false
            addPageTracking("on AppInvisible")
        }
    }

    override fun onActivityResumed(activity: Activity) {
    }

    override fun onActivityPaused(activity: Activity) {
        listener?.onActivityOnPause()
    }

    override fun onActivityStarted(activity: Activity) {
        visibleActivityTask.add(activity.hashCode())
        // Only the move from zero to one started activity reports visibility.
        if (visibleActivityTask.size == 1) {
            listener?.onAppVisible()
            isApplicationForeground = true
            addPageTracking("on AppVisible")
        }
        addPageTracking("${activity::class.java.name}  activityStarted")
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
    }

    override fun onActivityDestroyed(activity: Activity) {
        if (activity is FragmentActivity) {
            val activityFragmentManager = activity.supportFragmentManager
            // Releases the fragment callbacks when the activity is gone.
            activityFragmentManager.unregisterFragmentLifecycleCallbacks(this)
        }
    }

    override fun onFragmentStarted(fm: FragmentManager, fragment: Fragment) {
        addPageTracking("${fragment::class.java.name}  fragmentStarted")
    }

    override fun onFragmentStopped(
        fm: FragmentManager,
        fragment: Fragment
    ) {
    }


    /**
     * an activity stage listener
     */
    interface ActivityStateChangeListener {
        fun onAppVisible()
        fun onAppInvisible()

        /**
         * called when an activity is paused
         */
        fun onActivityOnPause()
    }

    companion object {

        /**
         * LruCache counts each entry as size 1, so at most 60 trail entries are kept.
         */
        private const val MAX_PAGE_TRACK = 60

        /**
         * Set only by this class. It is true from the first activity start until the set of
         * started activities becomes empty.
         */
        var isApplicationForeground = false
            get() {
                return field
            }
            private set

        private val pageTrackingMap = LruCache<Long,String>(MAX_PAGE_TRACK)

        /**
         * add page track
         * @param tracking track
         */
        fun addPageTracking(tracking: String) {
            if(tracking.startsWith("com.bumptech.glide.manager.SupportRequestManagerFragment")){
                return
            }
            // Keys are millisecond timestamps, so an entry added in the same millisecond replaces
            // the earlier one.
            pageTrackingMap.put(System.currentTimeMillis(), tracking)
        }

        /** The name the crash handlers read the trail by. */
        fun getPageTracking(): String = readPageTracking()

        fun readPageTracking() : String {
            // The snapshot is ordered from least to most recently used. A null result from
            // GsonHelper becomes an empty string.
            return GsonHelper.INSTANCE.toString(pageTrackingMap.snapshot()) ?: ""
        }

    }
}
