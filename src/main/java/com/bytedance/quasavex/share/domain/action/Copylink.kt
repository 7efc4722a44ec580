/*
 * Copies a link's URL to the clipboard as plain text, then toasts success and closes the share
 * dialog; content that is not a link does nothing. The clipboard write goes through
 * setPrimaryClip, which consults the hook before it calls the real ClipboardManager method.
 */
package com.bytedance.quasavex.share.domain.action

import android.content.ClipData
import android.content.ClipboardManager
import com.bytedance.helios.statichook.api.ExtraInfo
import com.bytedance.helios.statichook.api.HeliosApiHook
import com.bytedance.quasavex.share.domain.IOmniShareContext
import com.bytedance.quasavex.share.domain.OmniShareContent
import com.quasavex.assistantphone.R

object Copylink : OmniShareAction() {
    override val type = "copylink"
    override val sortIndex = 2
    override val textRes: Int = R.string.omni_share_copylink
    override val iconRes: Int = R.drawable.ic_omni_share_copy_link

    override fun doAction(context: IOmniShareContext, shareContent: OmniShareContent): Boolean {
        // Returns false only when there is no app context; every other path returns true,
        // including content that is not a link.
        val appContext = context.appContext ?: return false
        if (shareContent is OmniShareContent.Link) {
            val cm: ClipboardManager? = appContext.getSystemService(ClipboardManager::class.java)
            cm?.apply {
                val primaryClip =
                    ClipData.newPlainText("text", shareContent.getLinkUrl())
                setPrimaryClip(this, primaryClip)
            }
            context.toast(appContext.getString(R.string.omni_share_copylink_success))
            context.closeDialog()
        }
        return true
    }

	// Clipboard writes go through the Helios hook, which may intercept them
	private fun setPrimaryClip(clipboard: ClipboardManager, clip: ClipData) {
		// preInvoke receives the target object, method name, argument array, return type and JVM
		// signature; when it reports isIntercept, the real clipboard write is skipped.
		if (HeliosApiHook()
				.preInvoke(
					101807, "android/content/ClipboardManager", "setPrimaryClip", clipboard, arrayOf<Any>(clip),
					"void", ExtraInfo(false, "(Landroid/content/ClipData;)V")
				).isIntercept
		) {
			return
		}
		clipboard.setPrimaryClip(clip)
	}

}
