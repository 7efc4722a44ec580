/*
 * Copies the text held in shared Compose state to the system clipboard when invoked, and confirms
 * with a toast. Before writing, it asks HeliosApiHook.preInvoke about the setPrimaryClip call,
 * passing the clipboard, the clip and the method's JVM signature. The clipboard write depends on
 * the result of that check.
 */
package com.bytedance.quasavex.toplayer.main.tabs.my.ui

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset
import androidx.fragment.app.FragmentActivity
import com.bytedance.helios.statichook.api.ExtraInfo
import com.bytedance.helios.statichook.api.HeliosApiHook
import com.bytedance.quasavex.design.GlobalUIManager
import com.quasavex.assistantphone.R

/**
 * Copies the shown text to the clipboard and reports it in a toast.
 */
class CustomComposeUiClickableBoxClosure2x1x1(
    private val activity: FragmentActivity,
    private val textContent: MutableState<String>
) : (Offset) -> Unit {
    override fun invoke(p1: Offset) {
        val context = activity as Context?
        val textToCopy = textContent.value
        if (context != null) {
            val clipboard =
                context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            // Plain-text clip with a fixed label; the copied text is whatever textContent holds at
            // tap time.
            val clip = ClipData.newPlainText("quasavex", textToCopy)
            val heliosHook = HeliosApiHook()
            val interceptResult = heliosHook.preInvoke(
                101807,
                "android/content/ClipboardManager",
                "setPrimaryClip",
                clipboard,
                arrayOf(clip),
                "void",
                ExtraInfo(false, "(Landroid/content/ClipData;)V")
            )
            // When intercepted the clip is not set and no success toast is shown.
            if (interceptResult.isIntercept) {
                return
            } else {
                clipboard.setPrimaryClip(clip)
            }
            // The toast appends the copied text after the localized success message and a colon.
            GlobalUIManager.showToast(
                context.getString(R.string.connect_copy_sn_success) + ": " + textToCopy
            )
        }
    }
}
