/*
 * Copies text from a web page into the system clipboard and reports the result through the bridge
 * callback. A Context is looked up directly first, then through the runtime's host application
 * context. The ClipboardManager write goes through HeliosApiHook.preInvoke, and the clip is set
 * only when the hook does not intercept it. Any throwable in these steps is reported as a failure
 * with code 0 and the throwable's text.
 */
package app.dalnelio.methods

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

class CopyTextMethod: AbsXCopyMethod() {
    override fun handle(
        params: XCopyMethodParamModel,
        callback: XCopyCallback,
        type: XBridgePlatformType,
    ) {
        val text = params.content
        try {
            // A directly provided Context is preferred, and the runtime's host application context
            // is only a fallback.
            var context = provideContext(Context::class.java)
            if (context == null) {
                context = provideContext(XBaseRuntime::class.java)?.hostContextDepend?.applicationContext
            }
            // If neither source gives a Context, the call ends here with code 0, before the
            // clipboard is touched.
            if (context == null) {
                callback.onFailure(0, "context is null")
                return
            }
            val cm = context.getSystemService(Context.CLIPBOARD_SERVICE) as? ClipboardManager
            if (cm == null) {
                callback.onFailure(0, "get ClipboardManager failed")
            }
            cm?.let {
                // The clip holds the raw "content" param as plain text under the label "share".
                val clip = ClipData.newPlainText("share", text)
                // preInvoke gets the target class, method name, receiver, argument array, return
                // type and JVM descriptor of setPrimaryClip, so the hook can decide on the exact
                // call before it runs.
                HeliosApiHook().preInvoke(
                    101807,
                    "android/content/ClipboardManager",
                    "setPrimaryClip",
                    it,
                    arrayOf(clip),
                    "void",
                    ExtraInfo(false, "(Landroid/content/ClipData;)V")
                ).run {
                    if (!isIntercept()) {
                        it.setPrimaryClip(clip)
                    }
                }
            }
            callback.onSuccess(XDefaultResultModel(), "success")
        } catch (t: Throwable) {
            callback.onFailure(0, "get ClipboardManager failed:$t")
        }
    }

}
