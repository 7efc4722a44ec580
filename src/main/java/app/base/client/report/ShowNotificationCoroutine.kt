package app.base.client.report

/** Reports that a notification was shown: the message type, the message id and the user it came from. */
suspend fun ShowNotificationCoroutine(msgType: String, messageId: String, targetId: String) {
    app.friend.tracker.ShowNotificationCoroutine(msgType, messageId, targetId)()
}
