/*
 * Defines the callback through which ConvPreviewManager delivers new message pages and load
 * failures to its observers.
 */
package com.bytedance.im.core.preview

import com.bytedance.im.core.model.IMError
import com.bytedance.im.core.model.MessagePageData

interface IPreviewMsgObserver {
    fun onNewMsg(data: MessagePageData?)
    fun onLoadMsgError(error: IMError?)
}
