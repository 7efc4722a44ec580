/*
 * Error callback that ignores the throwable, even a null one, and always forwards conversationId
 * and msgUuid to the listener's onSecondEvent.
 */
package com.quasavex.assistant.im.impl

import app.chat.listener.StringPairListener

class PlayAudioErrorHandler(
    private val callback: StringPairListener,
    private val conversationId: String,
    private val msgUuid: String
) : (Throwable?) -> Unit {
    override fun invoke(e: Throwable?) {
        callback.onSecondEvent(conversationId, msgUuid)
    }
}
