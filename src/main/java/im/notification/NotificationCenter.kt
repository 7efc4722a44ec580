/*
 * Posts chat notifications through NotifyUtil, always with the shared app context, the primary
 * notify group and the chat notify type. It also holds a weakly referenced Listener that other
 * code can set.
 */
package im.notification

import android.app.PendingIntent
import android.graphics.drawable.Icon
import android.os.Bundle
import app.core.notify.AppContext as NotifyAppContext
import app.core.notify.NotifyGroup
import app.core.notify.NotifyType
import app.core.notify.NotifyUtil
import app.core.notify.PushType
import com.bytedance.android.standard.tools.logging.Logger

import java.lang.ref.WeakReference

object NotificationCenter {
    interface Listener {
        fun onNotification(notificationId: String?, content: String?, icon: Icon?)
    }

    /**
     * The listener is held weakly so this object does not keep it alive. It starts as an empty
     * reference, and callers replace it.
     */
    @JvmField
    var listenerRef: WeakReference<Listener> = WeakReference(null)

    fun showNotification(title: String, desc: String, notificationId: Int, icon: Icon, messageId: String, pushType: PushType?, pendingIntent: PendingIntent?, extra: Bundle) {
        try {
            NotifyUtil.showNotification(
                NotifyAppContext.sContext,
                notificationId,
                pendingIntent,
                messageId,
                icon,
                title,
                desc,
                NotifyGroup.PrimaryNotifyGroup,
                NotifyType.ChatNotifyType,
                pushType,
                extra = extra
            )
        } catch (e: Throwable) {
            // Any Throwable from NotifyUtil is logged and dropped, so a failed post never reaches
            // the caller.
            Logger.e("NotificationCenter", "showNotificationInner error:$e")
        }
    }


}
