/*
 * When tapped, copies the item's id to the clipboard as plain text, shows a success toast and
 * records a copy_personal_id tracking event. The clipboard write first goes through a privacy hook
 * that can block it. A SecurityException from the clipboard shows a failure toast instead.
 */
package app.forum.listeners

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.os.Bundle
import android.view.View
import com.bytedance.helios.statichook.api.ExtraInfo
import com.bytedance.helios.statichook.api.HeliosApiHook
import com.bytedance.news.common.service.manager.ServiceManager
import com.bytedance.quasavex.apilayer.stats.ITracker
import com.bytedance.quasavex.design.GlobalUIManager
import com.quasavex.assistant.forum.ui.fragment.MyInfoAdapter
import com.quasavex.assistantphone.R
import com.quasavex.assistantphone.base.bean.v2.MyInfoItem

class CopyIdClickListener(val adapter: MyInfoAdapter, val item: MyInfoItem) :
    View.OnClickListener {

    override fun onClick(v: View?) {
        // Without an attached activity the tap is ignored, so nothing is copied or tracked.
        val context: Context = adapter.fragment.activity ?: return
        try {
            val cm: ClipboardManager =
                context.applicationContext.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            // The clip carries no label, only the id text.
            val clipData = ClipData.newPlainText(null, item.id)
            // The privacy hook may intercept clipboard writes
            if (!HeliosApiHook().preInvoke(
                    101807, "android/content/ClipboardManager", "setPrimaryClip", cm,
                    arrayOf<Any>(clipData), "void", ExtraInfo(false, "(Landroid/content/ClipData;)V")
                ).isIntercept
            ) {
                // Skipped when the hook intercepts, and so is the success toast; the tracking below
                // still runs.
                cm.setPrimaryClip(clipData)
                GlobalUIManager.showToast(
                    context.getString(R.string.forum_homepage_copy_toast_success),
                    null,
                    null
                )
            }
            // This call sits inside the try, so a SecurityException thrown earlier skips this
            // event too.
            ServiceManager.getService(ITracker::class.java)
                .track("copy_personal_id", Bundle().apply {
                    // Both extras are fixed values, the same wherever the adapter is shown.
                    putString("enter_from", "file_tab")
                    putString("tab_name", "file")
                })
        } catch (e: SecurityException) {
            GlobalUIManager.showToast(
                context.getString(R.string.share_panel_item_copylink_result_toast_failed),
                null,
                null
            )
        }
    }
}
