/*
 * Function object that tests a status-bar notification by applying the predicate to its extras.
 */
package app.core.notify

import android.os.Bundle
import android.service.notification.StatusBarNotification

class StatusBarFilter(
    private val predicate: (Bundle) -> Boolean
) : (StatusBarNotification) -> Boolean {
    override fun invoke(notification: StatusBarNotification): Boolean {
        val notifyExtras = notification.notification.extras
        return predicate(notifyExtras)
    }
}
