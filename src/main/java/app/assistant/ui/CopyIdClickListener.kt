/*
 * Copies the profile's userId to the clipboard as plain text when the view is clicked, then
 * confirms with a toast. It also reports a copy_personal_id event tagged with the current sub-tab.
 * A SecurityException anywhere in the try block shows the copy-failed toast instead.
 */
package app.assistant.ui

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.os.Bundle
import android.view.View
import com.bytedance.news.common.service.manager.ServiceManager
import com.bytedance.quasavex.apilayer.stats.ITracker
import com.bytedance.quasavex.design.GlobalUIManager
import com.quasavex.assistantphone.R
import com.quasavex.assistantphone.ui.ForumProfileActivity

class CopyIdClickListener(private val activity: ForumProfileActivity) : View.OnClickListener {
    override fun onClick(v: View) {
        activity.run {
            try {
                val clipboard =
                    applicationContext.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                // The clip label is null, and only the text is stored.
                val clip = ClipData.newPlainText(null, userId)
                clipboard.setPrimaryClip(clip)

                GlobalUIManager.showToast(
                    getString(R.string.share_copy_access),
                    baseContext
                )
                // Tracking sits inside the same try block, so it runs only after the copy and
                // toast succeeded. A SecurityException from it would also show the failure toast.
                ServiceManager.getService(ITracker::class.java)
                    .track("copy_personal_id", Bundle().apply {
                        putString("enter_from", "homepage")
                        putString("tab_name", currentSubTab)
                    })
            } catch (e: SecurityException) {
                GlobalUIManager.showToast(
                    getString(R.string.share_link_copy_failed),
                    baseContext
                )
            }
        }
    }
}
