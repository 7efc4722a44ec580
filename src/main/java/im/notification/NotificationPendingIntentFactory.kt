/*
 * Builds immutable PendingIntents that open MainActivity. The plain variant carries the title and
 * desc as extras. The suspend variant sets a data URI chosen by the PushMessage's msgType: the
 * message's redirect_value when it is present, otherwise a message-list route built for the
 * message's userId. A null or blank msgType yields null, and unrecognised types get an empty URI.
 */
package im.notification

import android.app.PendingIntent
import android.content.Intent
import android.net.Uri
import app.core.notify.AppContext as NotifyAppContext
import app.route.rn.RNRoutePath as RnRoutePath
import com.bytedance.android.standard.tools.logging.Logger
import com.quasavex.assistant.friend.model.PushMessage

internal class NotificationPendingIntentFactory {
    /** A simple notification opens the main screen. */
    fun createPendingIntent(title: String, desc: String, requestCode: Int): PendingIntent {
        val intent = Intent().setClassName(NotifyAppContext.sContext, "com.quasavex.assistantphone.ui.MainActivity")
            .putExtra("title", title).putExtra("desc", desc)
        // The requestCode keeps PendingIntents for different notifications from matching each
        // other, and FLAG_IMMUTABLE stops receivers from altering the intent.
        return PendingIntent.getActivity(NotifyAppContext.sContext, requestCode, intent, PendingIntent.FLAG_IMMUTABLE)
    }

    suspend fun createSuspend(requestCode: Int, message: PushMessage?): PendingIntent? {
        val msgType = message?.msgType
        if (msgType.isNullOrBlank()) {
            return null
        }

        val context = NotifyAppContext.sContext
        val intent = Intent()
        val className = "com.quasavex.assistantphone.ui.MainActivity"
        intent.setClassName(context, className)
        var uri: String
        when (msgType) {
            // friend application
            "201" -> {
                uri = message?.data?.redirect_value.orEmpty()
                if (uri.isNotBlank()) {
                    // Tracking parameters are added only when the URI lacks enterFrom. For
                    // example, "x?a=1" with notify id "7" becomes
                    // "x?a=1&enterFrom=local_push&categoryName=new_request&pushId=7".
                    if (!uri.contains("enterFrom")) {
                        uri += "&enterFrom=local_push"
                        uri += "&categoryName=new_request"
                        message?.getNotifyId?.let {
                            if (it.isNotEmpty()) {
                                uri += "&pushId=$it"
                            }
                        }
                    }
                } else {
                    // A blank redirect_value stays as the URI, so the intent opens MainActivity
                    // without a usable route.
                    Logger.w("MessageProcessCenter", "receive notification_send_friend_apply msg,but redirect_value is empty.")
                }
            }
            "208" -> {
                val redirectValue = message?.data?.redirect_value
                if (!redirectValue.isNullOrBlank()) {
                    uri = message?.data?.redirect_value.orEmpty()
                } else {
                    val userId = message?.userId
                    // Without a userId no route is built and the URI stays empty. A null notify id
                    // is passed as an empty string.
                    uri = if (userId == null) {
                        ""
                    } else {
                        RnRoutePath.getMessageListUriSuspend("message", "local_push", userId, message?.getNotifyId.orEmpty())
                    }
                }
            }
            "1000",
            "100001",
            "100002",
            "100003" -> {
                // These four types follow the same redirect-or-route rule as 208.
                val redirectValue = message?.data?.redirect_value
                if (!redirectValue.isNullOrBlank()) {
                    uri = message?.data?.redirect_value.orEmpty()
                } else {
                    val userId = message?.userId
                    uri = if (userId == null) {
                        ""
                    } else {
                        RnRoutePath.getMessageListUriSuspend("message", "local_push", userId, message?.getNotifyId.orEmpty())
                    }
                }
            }
            else -> {
                uri = ""
            }
        }

        Logger.i("MessageProcessCenter", "createSuspend msgType:$msgType uriString:$uri")
        // Uri.parse accepts an empty string, so every recognised or unknown type reaches
        // getActivity.
        val uri1 = Uri.parse(uri)
        intent.data = uri1
        return PendingIntent.getActivity(context, requestCode, intent, PendingIntent.FLAG_IMMUTABLE)
    }
}
