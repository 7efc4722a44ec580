/*
 * Passes a scheme string to whichever opener is registered on GaltaNorCallBackCenter. The
 * activity-level opener is preferred when both it and an activity are present; otherwise the
 * app-level opener is used; if neither applies, nothing happens.
 */
package app.cashier.style

import android.app.Activity
import app.tracking.GaltaNorCallBackCenter

object SchemeOpener {

    @JvmStatic
    fun openScheme(scheme: String, activity: Activity?, errorCallback: Function0<Unit>?) {
        try {
            val charset = Charsets.UTF_8
            val encodedBytes = scheme.toByteArray(charset)
            val decoded = String(encodedBytes, charset)
            val callBackCenter = GaltaNorCallBackCenter.getInstance()
            // Without an activity, the activity opener is bypassed even if it is registered.
            if (callBackCenter.activitySchemeOpener != null && activity != null) {
                val openCenter = GaltaNorCallBackCenter.getInstance()
                openCenter.activitySchemeOpener.openScheme(activity, decoded)
            } else {
                val appCallBackCenter = GaltaNorCallBackCenter.getInstance()
                if (appCallBackCenter.appSchemeOpener != null) {
                    val openCenter = GaltaNorCallBackCenter.getInstance()
                    openCenter.appSchemeOpener.openScheme(decoded)
                }
            }
        } catch (exception: Exception) {
            // Exceptions thrown by the openers also land here and reach errorCallback.
            errorCallback?.invoke()
        }
    }
}
