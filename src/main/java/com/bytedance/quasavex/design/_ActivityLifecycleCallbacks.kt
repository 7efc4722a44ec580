/*
 * Adapts Application.ActivityLifecycleCallbacks so that only activity destruction is acted on. It
 * forwards to the supplied callback, which defaults to NoOpActivityDestroy, and ignores every
 * other lifecycle event.
 */
package com.bytedance.quasavex.design

import android.app.Activity
import android.app.Application
import android.os.Bundle

class _ActivityLifecycleCallbacks(
        private val onActivityDestroy: Activity.() -> Unit = NoOpActivityDestroy
) : Application.ActivityLifecycleCallbacks {
    override fun onActivityPaused(activity: Activity) {

    }

    override fun onActivityResumed(activity: Activity) {

    }

    override fun onActivityStarted(activity: Activity) {

    }

    override fun onActivityDestroyed(activity: Activity) {
        // The destroyed activity becomes the receiver of the extension lambda.
        onActivityDestroy.invoke(activity)
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {

    }

    override fun onActivityStopped(activity: Activity) {

    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {

    }
}
