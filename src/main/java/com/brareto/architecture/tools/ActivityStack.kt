package com.brareto.architecture.tools

import android.app.Activity
import android.app.Application
import android.os.Bundle
import com.brareto.architecture.base.LibActivity

/**
 * The app's open activities in the order they were created, kept through the lifecycle
 * callbacks that LibApplication registers.
 */
object ActivityStack : Application.ActivityLifecycleCallbacks {
    private val activityList = ArrayList<Activity>()

    /**
     * The most recently created activity that is still open, if it is a LibActivity.
     */
    @get:JvmName("topLibActivity")
    val topActivity: LibActivity<*>?
        get() = synchronized(activityList) { activityList.lastOrNull() } as? LibActivity<*>

    fun getTopActivity(): LibActivity<*>? = topActivity

    fun getActivityList(): List<Activity> = synchronized(activityList) { ArrayList(activityList) }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        synchronized(activityList) { activityList.add(activity) }
    }

    override fun onActivityDestroyed(activity: Activity) {
        synchronized(activityList) { activityList.remove(activity) }
    }

    override fun onActivityStarted(activity: Activity) {}

    override fun onActivityResumed(activity: Activity) {}

    override fun onActivityPaused(activity: Activity) {}

    override fun onActivityStopped(activity: Activity) {}

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
}
