/*
 * Posts, finds and cancels system notifications through one lazily fetched NotificationManager,
 * taken from AppContext.sContext, which must be set first. showNotification builds the
 * notification and creates channel "1" on Android O and later. It also writes group, type and
 * message-id keys into the extras. cancelByCondition later matches on those extras to choose which
 * notifications to cancel. nextNotificationId derives new ids from the highest id still showing.
 */
package app.core.notify

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.graphics.drawable.Icon
import android.os.Build
import android.os.Bundle
import com.bytedance.android.standard.tools.logging.Logger
import java.util.concurrent.atomic.AtomicInteger

object NotifyUtil {

    /**
     * Resolved on first access; reading the lateinit AppContext.sContext before it is assigned
     * throws.
     */
    private val notificationManagerLazy by lazy {
        AppContext.sContext.getSystemService(Context.NOTIFICATION_SERVICE)
                as NotificationManager
    }

    val notificationManager:NotificationManager
        get() = notificationManagerLazy

    /**
     * Last id handed out; nextNotificationId resyncs it with active notifications before
     * incrementing.
     */
    val lastNotificationId  = AtomicInteger(0)

    /**
     * Posts a notification on the "Message push" channel; the type keys and message id are added to its extras.
     */
    fun showNotification(
        context: Context,
        notificationId: Int,
        intent: PendingIntent?,
        messageId: String,
        icon: Icon?,
        title: String,
        dec: String,
        notifyType: NotifyGroup,
        isHeadsUp: NotifyType = NotifyType.ChatNotifyType,
        pushType:PushType? = null,
        category: String = "",
        priority: Int = Notification.PRIORITY_DEFAULT,
        extra: Bundle = Bundle.EMPTY,
        isAutoCancel: Boolean = true,
        isOngoing:Boolean = false,
        actions: Array<Notification.Action> = emptyArray()
    ) {
        Logger.i(
            "NotifyUtil",
            "push notify message, notificationId ${notificationId} title :${title},messageId:${messageId} $extra, isAutoCancel: $isAutoCancel"
        )

        // The builder always targets channel "1", the same id as the channel created below.
        val builder = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            Notification.Builder(context, "1")
        } else {
            Notification.Builder(context)
        }
        (icon ?: Icon.createWithResource(
            AppContext.sContext,
            AppContext.sIconId
        )).let { builder.setSmallIcon(it) }

        // By here the small icon is set, either from the given icon or from the resource id in
        // AppContext.sIconId.
        builder.apply {
            setContentTitle(title)
            setContentText(dec)
            setAutoCancel(isAutoCancel)
            if(actions.isNotEmpty()){
                actions.forEach {
                    Logger.i("NotifyUtil","add action: $it")
                    addAction(it)
                }
            }
            if(isOngoing){
                Logger.i("NotifyUtil","set onGoing")
                setOngoing(true)
            }
            setCategory(category)
            setPriority(priority)
            intent?.let { setContentIntent(it) }
        }

        // Re-creating an existing channel is accepted, so this runs on every post. On O and later
        // the channel must exist before notify.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val channel = NotificationChannel(
                "1", "Message push", NotificationManager.IMPORTANCE_DEFAULT
            ).apply {
                description = "Message push"
            }
            notificationManager.createNotificationChannel(channel)
        }

        // These are the keys that cancelByCondition predicates can match on; a null pushType is
        // stored as an empty string.
        val bundle = Bundle().apply {
            putString("notification_type", notifyType.groupKey)
            putString("notification_isheadsup", isHeadsUp.channelId)
            putString("notification_msg_type", pushType?.typeKey.orEmpty())
            putString("msg_id", messageId)
        }

        // Caller extras are merged first, so the four keys above overwrite any caller value with
        // the same name.
        val notification = builder.build().apply {
            extras.putAll(extra)
            extras.putAll(bundle)
        }

        // Posting with an id already in use replaces that notification.
        notificationManager.notify(notificationId, notification)
    }

    /** Cancels the active notifications whose extras match the condition. */
    fun cancelByCondition(condition: (Bundle) -> Boolean) {
        // Only this app's currently shown notifications are considered; the predicate sees each
        // one's extras, such as msg_id.
        notificationManager.activeNotifications.filter { condition(it.notification.extras) }.forEach {
            cancelNotification(it.id)
        }
    }

    fun cancelAll() {
        notificationManager.cancelAll()
    }

    fun cancelNotification(notificationId: Int) {
        Logger.i("NotifyUtil", "cancelById: $notificationId")
        // Failures are logged, not thrown.
        try {
            notificationManager.cancel(notificationId)
        } catch (e: Exception) {
            Logger.e("NotifyUtil", e.toString())
        }
    }

    fun nextNotificationId():Int{
        kotlin.runCatching {
            // With active ids 3 and 7, the counter is set to 7 and 8 is returned. Because it is
            // set rather than raised, a counter at 10 also drops to 7 first. With no active ids,
            // or if the lookup fails, it just increments from its last value.
            val notifications = notificationManager.activeNotifications
            notifications.maxByOrNull {
                it.id
            }?.apply {
                lastNotificationId.set(id)
            }
        }.onFailure {
            it.printStackTrace()
        }
        return lastNotificationId.incrementAndGet()
    }

}
