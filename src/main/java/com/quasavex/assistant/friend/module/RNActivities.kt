package com.quasavex.assistant.friend.module

import android.app.Activity
import android.graphics.Point
import com.bytedance.android.standard.tools.logging.Logger
import com.bytedance.mpaas.activity.ActivityStack
import com.quasavex.assistant.friend.react.PicoRNActivity

internal object ActivityUtils {
    /** The top activity when it is a friends React Native page that is not finishing; null otherwise. */
    fun getActivePicoRNActivity(reason: String): Activity? {
        val top = ActivityStack.getTopActivity()
        Logger.i("RNNavigationModule", "getActivePicoRNActivity $reason top:$top")
        return (top as? PicoRNActivity)?.takeUnless { it.isFinishing }
    }
}

/** Height of the navigation bar when it takes room below the content: the real screen height minus the usable one. */
internal fun getNavigationBarHeightIfRoom(activity: Activity): Int {
    val display = activity.windowManager.defaultDisplay
    val usable = Point().also { display.getSize(it) }
    val real = Point().also { display.getRealSize(it) }
    return (real.y - usable.y).coerceAtLeast(0)
}
