// Stand-in for the hybrid kit's activity stack: the top activity and whether the app is in the background.
package com.bytedance.hybrid.common

import android.app.Activity
import android.app.Application
import android.os.Bundle
import java.lang.ref.WeakReference

object HybridActivityStackManager : Application.ActivityLifecycleCallbacks {
    private val stack = ArrayList<WeakReference<Activity>>()
    private var started = 0

    val topActivity: Activity?
        get() = stack.lastOrNull { it.get() != null }?.get()

    val isBackground: Boolean
        get() = started == 0

    fun register(application: Application) {
        application.unregisterActivityLifecycleCallbacks(this)
        application.registerActivityLifecycleCallbacks(this)
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        stack.add(WeakReference(activity))
    }

    override fun onActivityStarted(activity: Activity) {
        started++
    }

    override fun onActivityResumed(activity: Activity) {}
    override fun onActivityPaused(activity: Activity) {}

    override fun onActivityStopped(activity: Activity) {
        if (started > 0) started--
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

    override fun onActivityDestroyed(activity: Activity) {
        stack.removeAll { it.get() == null || it.get() === activity }
    }
}
