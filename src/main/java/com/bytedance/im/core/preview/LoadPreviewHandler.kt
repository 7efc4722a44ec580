/*
 * Requests a page of messages from a conversation in preview mode and returns the raw previewer
 * response body to the listener. loadMsg puts the anchor, direction and limit into one request and
 * sends it with the given flag. handleResponse passes the body to callbackResult when isSuccess
 * holds, and otherwise passes the item to callbackError. forceHttp returns true for every request.
 */
package com.bytedance.im.core.preview

import com.bytedance.im.core.client.callback.IRequestListener
import com.bytedance.im.core.internal.link.handler.IMBaseHandler
import com.bytedance.im.core.internal.queue.RequestItem
import com.bytedance.im.core.proto.IMCMD
import com.bytedance.im.core.proto.MessageDirection
import com.bytedance.im.core.proto.PreviewOperationStatus
import com.bytedance.im.core.proto.PreviewerMessagesInConversationRequestBody
import com.bytedance.im.core.proto.PreviewerMessagesInConversationResponseBody
import com.bytedance.im.core.proto.RequestBody

/**
 *  预览消息请求handler
 *
 */
class LoadPreviewHandler : IMBaseHandler<PreviewerMessagesInConversationResponseBody> {
    lateinit var requestBody: PreviewerMessagesInConversationRequestBody

    constructor(listener: IRequestListener<PreviewerMessagesInConversationResponseBody>) : super(
        IMCMD.PREVIEWER_GET_MESSAGES_BY_CONVERSATION.value,
        listener
    )

    public override fun handleResponse(item: RequestItem?, runnable: Runnable?) {
        if (isSuccess(item)) {
            // The non-null assertion holds because isSuccess has already required this body to be
            // present.
            val resBody = item?.response?.body?.previewer_messages_in_conversation_body!!
            callbackResult(resBody)
        } else {
            callbackError(item)
        }
    }

    override fun forceHttp(): Boolean {
        return true
    }

    override fun isSuccess(item: RequestItem?): Boolean {
        // The body must be present and its status must equal PREVIEW_OP_SUCCEED. A missing status
        // fails.
        return ((item != null && item.isSuccess
                && item.response?.body?.previewer_messages_in_conversation_body != null
                && (item.response?.body?.previewer_messages_in_conversation_body?.status != null && item.response?.body?.previewer_messages_in_conversation_body?.status == PreviewOperationStatus.PREVIEW_OP_SUCCEED.value))
                )
    }

    /**
     * @param conId            convId
     * @param conversationType conType
     * @param direction
     * @param anchorIndex
     * @param limit
     * @param sendFlag         发送标记
     */
    fun loadMsg(
        conId: String,
        conversationShortId: Long,
        conversationType: Int,
        direction: MessageDirection,
        anchorIndex: Long,
        limit: Int,
        sendFlag: Int = 0
    ) {
        // Anchor index, direction and limit are passed through unchanged, with no range checks
        // here.
        val body =
            PreviewerMessagesInConversationRequestBody.Builder().anchor_index(anchorIndex)
                .direction(direction)
                .conversation_id(conId)
                .conversation_short_id(conversationShortId)
                .conversation_type(conversationType)
                .limit(limit)
                .build()
        // sendFlag defaults to 0 when the caller omits it.
        sendRequest(
            RequestBody.Builder()
                .previewer_messages_in_conversation_body(body).build(),
            sendFlag
        )
    }
}
