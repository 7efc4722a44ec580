/*
 * Extends IService and is kept through shrinking; callers hand it messages or pushes, show plain
 * title-and-text notices, and cancel by identifier or clear all.
 */
package com.quasavex.assistant.im.notification

import androidx.annotation.Keep
import com.bytedance.im.core.model.Message
import com.bytedance.news.common.service.manager.IService
import com.quasavex.assistant.friend.model.PushMessage
import im.notification.NotificationIdentifier

/**
 * Turns incoming IM messages and pushes into notifications.
 */
@Keep
interface INotificationProcessor : IService {
    fun onReceive(messageList: Message)

    /**
     * The push may be null, while the topic string is always required.
     */
    fun onReceive(pushMessage: PushMessage?, topic: String)

    fun showSimpleNotification(title: String, content: String)

    fun cancel(notificationIdentity: NotificationIdentifier)
    fun clearAll()
}
