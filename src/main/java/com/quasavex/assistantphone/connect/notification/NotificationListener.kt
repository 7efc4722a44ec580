/*
 * Forwards posted and removed system notifications to the connected device over BLE. Each callback
 * first fetches the address sender from the helper's GATT callback and does nothing when there is
 * none. A posted notification is trimmed to 30 code points of title and 100 of text, and its SMS
 * and phone packages are mapped to fixed ids. The app label is then looked up, and one add record
 * goes out with the notification key. A removal sends only that key, matching it to the earlier
 * add. Connecting the listener also starts auto-connect.
 */
package com.quasavex.assistantphone.connect.notification

import android.app.Notification
import android.content.pm.ApplicationInfo
import android.service.notification.NotificationListenerService
import android.service.notification.StatusBarNotification
import app.ble.sender.BleDataSender
import app.ble.sender.BleHelper
import app.ble.sender.RemoveNotiLambda
import app.ble.sender.WriteNotiAddLambda
import app.notify.connect.NoticeAppManager
import com.bytedance.android.standard.tools.logging.Logger

class NotificationListener : NotificationListenerService() {

    companion object {
        /**
         * Set true only after autoConnect has been called in onListenerConnected.
         */
        var isListenerReady: Boolean = false
    }

    fun getSender(): BleDataSender? {
        return BleHelper.getValue(applicationContext).connector.gattCallback.btAddressSender
    }

    override fun onListenerConnected() {
        super.onListenerConnected()
        Logger.d(
            "BLE_BT_NotificationListener",
            "onListenerConnected: onListenerConnected"
        )
        // Auto-connect starts before the flag is set, so the flag is still false while autoConnect
        // runs.
        BleHelper.getValue(applicationContext).autoConnect()
        isListenerReady = true
    }

    override fun onListenerDisconnected() {
        super.onListenerDisconnected()
        // Cleared on disconnect, so the flag means the listener is connected now.
        isListenerReady = false
        Logger.d(
            "BLE_BT_NotificationListener",
            "onListenerDisconnected: onListenerDisconnected"
        )
    }

    override fun onNotificationPosted(sbn: StatusBarNotification) {
        super.onNotificationPosted(sbn)
        Logger.d(
            "BLE_BT_NotificationListener",
            "onNotificationPosted()-sbn:$sbn"
        )
        // run is inline, so this return leaves onNotificationPosted itself, and nothing is parsed
        // or sent without a sender.
        getSender().run {
            if (this == null) {
                Logger.i(
                    "BLE_BT_NotificationListener",
                    "onNotificationPosted sender is null or sender's device is not bonded"
                )
                return
            }
        }

        // A notification with no Notification object sends nothing.
        val notification = sbn.notification ?: return
        val extras = notification.extras
        // A missing title or text becomes an empty string, which sends as empty rather than
        // skipping the notification.
        var title = extras.getString(Notification.EXTRA_TITLE, "")
        // Titles over 30 code points are cut to 30 code points plus "..."; a title of 31 units
        // but under 31 code points stays whole without "...".
        if (title.length > 30) {
            // Cut by code points so surrogate pairs stay whole.
            val length = title.length
            // The array is sized in code points, so the loop fills every slot with exactly one
            // character, even when surrogate pairs take two chars each.
            val varr = IntArray(title.codePointCount(0, length))
            var offset = 0
            var index = 0
            while (offset < length) {
                varr[index] = title.codePointAt(offset)
                offset = title.offsetByCodePoints(offset, 1)
                index++
            }
            // Example: a 35-letter ASCII title has 35 code points, so it becomes its first 30
            // letters plus "...", 33 chars in all.
            title = if (varr.size > 30) {
                String(varr, 0, 30)
            } else {
                title
            }
            if (varr.size > 30) title += "..."
        }
        var content = extras.getString(Notification.EXTRA_TEXT, "")
        // Same rule with a limit of 100: content is cut to 100 code points, and "..." is added
        // only when it is cut.
        if (content.length > 100) {
            val length = content.length
            val varr = IntArray(content.codePointCount(0, length))
            var offset = 0
            var index = 0
            while (offset < length) {
                varr[index] = content.codePointAt(offset)
                offset = content.offsetByCodePoints(offset, 1)
                index++
            }
            // Example: a 120-letter ASCII text keeps 100 letters, and "..." brings it to 103
            // chars.
            content = if (varr.size > 100) {
                String(varr, 0, 100)
            } else {
                content
            }
            if (varr.size > 100) content += "..."
        }
        var packageName = sbn.packageName
        // SMS is checked first, so a package listed as both SMS and phone is sent as the SMS id.
        if (NoticeAppManager.smsApps.contains(packageName)) {
            packageName = "pvr.assistant.sms"
        } else if (NoticeAppManager.phoneApps.contains(packageName)) {
            packageName = "pvr.assistant.phone"
        }

        val key = sbn.key

        val pm = applicationContext.packageManager
        var appName = ""
        if (pm != null) {
            val appInfoNotification = sbn.notification
            if (appInfoNotification != null) {
                try {
                    // Reads the ApplicationInfo stored in the extras. A missing or other-typed
                    // value makes the cast throw, and appName stays empty while the notification
                    // is still sent.
                    appName = (appInfoNotification.extras.get("android.appInfo") as ApplicationInfo).loadLabel(pm)
                        .toString()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }

        // The sender is fetched again. If it has become null since the first check, the write is
        // skipped quietly.
        getSender().run {
            this?.writeCharacteristic(
                WriteNotiAddLambda(
                    title,
                    content,
                    packageName,
                    appName,
                    key
                )
            )
        }
    }

    override fun onNotificationRemoved(sbn: StatusBarNotification) {
        super.onNotificationRemoved(sbn)
        // The sender check comes before the debug log, so removals with no sender log only the
        // info line.
        getSender().run {
            if (this == null) {
                Logger.i(
                    "BLE_BT_NotificationListener",
                    "onNotificationRemoved sender is null or sender's device is not bonded"
                )
                return
            }
        }

        Logger.d(
            "BLE_BT_NotificationListener",
            "onNotificationRemoved: sbn:$sbn"
        )

        val key = sbn.key

        // Only the key is sent; the device must already hold the matching add record for the
        // removal to take effect.
        getSender().run {
            this?.writeCharacteristic(
                RemoveNotiLambda(key)
            )
        }
    }
}
