/*
 * Implements x.copy by putting the requested content on the Android clipboard as plain text. It
 * looks for a provided Context first and falls back to the host application context from
 * XBaseRuntime. It then gets the ClipboardManager and writes the clip through a hook check that
 * may block the write. Every failure, including any thrown exception, is reported through
 * onFailure with the default code 0.
 */
package com.bytedance.ies.xbridge.secure.pasteboard.bridge

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import com.bytedance.helios.statichook.api.ExtraInfo
import com.bytedance.helios.statichook.api.HeliosApiHook
import com.bytedance.ies.xbridge.XBridgePlatformType
import com.bytedance.ies.xbridge.base.runtime.depend.XBaseRuntime
import com.bytedance.ies.dalnelio.model.results.XDefaultResultModel
import com.bytedance.ies.xbridge.secure.pasteboard.base.AbsXCopyMethod
import com.bytedance.ies.xbridge.secure.pasteboard.base.XCopyMethodParamModel

class XCopyMethod : AbsXCopyMethod() {

    override fun handle(
        params: XCopyMethodParamModel,
        callback: AbsXCopyMethod.XCopyCallback,
        type: XBridgePlatformType
    ) {
        val content = params.content

        try {
            // The runtime's host application context is used only when no Context is provided
            // directly.
            val context = provideContext(Context::class.java)
                ?: provideContext(XBaseRuntime::class.java)?.hostContextDepend?.applicationContext
            if (context == null) {
                callback.onFailure(msg = "context is null")
                return
            }

            val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager?
            if (clipboard == null) {
                callback.onFailure(msg = "no permission to copy")
                return
            }

            // The content serves as both the clip label and its text.
            val clip = ClipData.newPlainText(content, content)

            clipboard.setPrimaryClipWithHook(clip)

            callback.onSuccess(XDefaultResultModel(), "success")
        } catch (e: Exception) {
            callback.onFailure(msg = e.message.toString())
        }
    }

    private fun android.content.ClipboardManager.setPrimaryClipWithHook(clip: android.content.ClipData) {
        HeliosApiHook().preInvoke(
            101807, "android/content/ClipboardManager", "setPrimaryClip", this,
            arrayOf(clip), "void", ExtraInfo(false, "(Landroid/content/ClipData;)V")
        ).run {
            // When the hook intercepts the call, setPrimaryClip is skipped, yet handle still
            // reports success.
            if (isIntercept) {
                return
            }
        }
        setPrimaryClip(clip)
    }
}
