/*
 * A single shared handler for new-message notifications in preview mode. It forwards each
 * has_new_message_notify payload to every registered ConvPreviewManager in registration order.
 */
package com.bytedance.im.core.preview

import com.bytedance.im.core.internal.link.handler.BaseNotifyHandler
import com.bytedance.im.core.model.TraceStruct
import com.bytedance.im.core.proto.IMCMD
import com.bytedance.im.core.proto.ResponseBody

/**
 * 预览模式，收到消息通知监听
 *
 */
object NewPreviewMsgNotifyHandler :
    BaseNotifyHandler(IMCMD.NEW_PREVIEW_MSG_NOTIFY.value) {
    /**
     * A plain ArrayList that allows duplicates. removeManager drops only the first matching entry.
     */
    var previewManagerList: ArrayList<ConvPreviewManager> = ArrayList<ConvPreviewManager>()

    fun addManager(manager: ConvPreviewManager) {
        previewManagerList.add(manager)
    }

    fun removeManager(manager: ConvPreviewManager) {
        previewManagerList.remove(manager)
    }

    override fun handleResponse(cmd: Int, response: ResponseBody, traceStruct: TraceStruct) {
        // Notifications without has_new_message_notify are ignored.
        if (response.has_new_message_notify != null) {
            for (manager in previewManagerList) {
                manager.onReceiveMsg(response.has_new_message_notify)
            }
        }
    }
}
