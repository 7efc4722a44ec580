/*
 * Supplies the system NotificationManager as a zero-argument function, looking it up from
 * NotifyAppContext.sContext on each call.
 */
package mirror.casting.helper

import android.app.NotificationManager
import android.content.Context
import app.core.notify.AppContext as NotifyAppContext

internal object NotificationManagerProvider : Function0<NotificationManager> {
  override fun invoke(): NotificationManager =
    NotifyAppContext.sContext.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
}
