/*
 * Holds a shared, nullable stack of activities whose top getTopActivity reads. It also sets or
 * clears FLAG_SECURE on one activity's window except in the local_test channel, posts pay events
 * to the bus, and finishes every stacked activity plus the given one.
 */
package app.pay

import android.app.Activity
import android.content.Context
import android.view.WindowManager
import app.tracking.HostInfo
import app.eventbus.EventBus
import app.pay.event.SuccessEvent
import app.pay.event.ToggleEvent
import app.pay.event.PayEvent
import java.util.Stack

/**
 * 描述: Activity堆栈
 */
object ActivityStack2 {

    @JvmField
    var activityStack: Stack<Activity>? = Stack()

    @JvmStatic
    fun getTopActivity(): Activity? {
        // Null when the stack is null or empty, else the top element without removing it.
        activityStack?.run {
            if (empty()) return null
            return peek()
        }
        return null
    }

    /**
     * 允许截屏，local_test 渠道不处理
     */
    @JvmStatic
    fun allowScreenshot(activity: Activity) {
        if (HostInfo.channel != "local_test") {
            activity.window.clearFlags(WindowManager.LayoutParams.FLAG_SECURE)
        }
    }

    /**
     * 禁止截屏，local_test 渠道不处理
     */
    @JvmStatic
    fun blockScreenshot(activity: Activity) {
        if (HostInfo.channel != "local_test") {
            activity.window.addFlags(WindowManager.LayoutParams.FLAG_SECURE)
        }
    }

    @JvmStatic
    fun registerBaseListeners(activity: Context?) {
        // A null context posts nothing.
        if (activity == null) {
            return
        }
        // Posted, not dispatched: listeners run later on the main thread, in this order.
        EventBus.post(PayEvent())
        EventBus.post(SuccessEvent())
        EventBus.post(ToggleEvent())
    }

    @JvmStatic
    fun registerPayListeners(activity: Context?) {
        EventBus.post(SuccessEvent())
        EventBus.post(ToggleEvent())
    }

    /** The sign-in expired: the pay pages close, back to the host's page. */
    @JvmStatic
    fun logoutAndRedirectToHome(activity: Activity) {
        activityStack?.forEach { it.finish() }
        activity.finish()
    }
}
