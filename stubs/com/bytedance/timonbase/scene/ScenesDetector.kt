// Stand-in for the privacy SDK's scene detector: privacy consent, teen and basic mode (from the host's referees) and foreground state.
package com.bytedance.timonbase.scene

import android.app.Activity
import android.app.Application
import android.os.Bundle

object ScenesDetector {
    @JvmStatic
    var agreedPrivacyReferee: (() -> Boolean)? = null

    @JvmStatic
    var teenModeReferee: (() -> Boolean)? = null

    @JvmStatic
    var basicModeReferee: (() -> Boolean)? = null

    private var startedActivities = 0

    /** False until a referee is registered and says the user agreed. */
    val isAgreedPrivacy: Boolean
        @JvmName("agreedPrivacy") get() = agreedPrivacyReferee?.invoke() ?: false

    @JvmStatic
    fun isAgreedPrivacy(): Boolean = isAgreedPrivacy

    @JvmStatic
    fun isTeenMode(): Boolean = teenModeReferee?.invoke() ?: false

    @JvmStatic
    fun isBasicMode(): Boolean = basicModeReferee?.invoke() ?: false

    @JvmStatic
    fun isAppBackground(): Boolean = startedActivities <= 0

    /** The current mode as one word; a cache processor suppressed in one mode is released in another. */
    @JvmStatic
    val appMode: String
        get() = when {
            !isAgreedPrivacy -> "not_agreed"
            isTeenMode() -> "teen"
            isBasicMode() -> "basic"
            isAppBackground() -> "background"
            else -> "foreground"
        }

    /** Follows the activities of [application] to know the foreground state and the page history. */
    @JvmStatic
    fun init(application: Application) {
        application.registerActivityLifecycleCallbacks(object : Application.ActivityLifecycleCallbacks {
            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}

            override fun onActivityStarted(activity: Activity) {
                startedActivities++
            }

            override fun onActivityResumed(activity: Activity) {
                PageDataManager.get().onPageShown(activity.javaClass.name)
            }

            override fun onActivityPaused(activity: Activity) {}

            override fun onActivityStopped(activity: Activity) {
                startedActivities--
            }

            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

            override fun onActivityDestroyed(activity: Activity) {}
        })
    }
}
