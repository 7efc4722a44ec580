/*
 * Hands content to the platform share sheet. An image is first downloaded through the storage
 * service and then shared as a local file, while a link is sent through an ACTION_SEND chooser.
 * Other content kinds do nothing but still return true.
 */
package com.bytedance.quasavex.share.domain.action

import android.content.Context
import android.content.Intent
import app.bridge.callback.Result2
import com.bytedance.quasavex.share.domain.IOmniShareContext
import com.bytedance.quasavex.share.domain.OmniShareContent
import com.bytedance.quasavex.share.domain.ShareErrorHelper
import com.bytedance.quasavex.sharebase.ShareBaseUtils
import com.quasavex.assistantphone.R

object SystemShare : OmniShareAction() {
    override val type: String = "system"

    override val textRes: Int = R.string.omni_share_system
    override val sortIndex = 8
    override val iconRes: Int = R.drawable.ic_omni_share_to_system

    override fun doAction(context: IOmniShareContext, shareContent: OmniShareContent): Boolean {
        val appContext = context.appContext ?: return false
        if (shareContent is OmniShareContent.Image) {
            context.startLoading()
            context.storageService.download(
                context = appContext,
                url = shareContent.imageUrl,
                "image/"
            ) {
                // Any result other than an error or a path skips both branches; loading stops and
                // the dialog closes whatever the outcome.
                if (it is Result2.ErrorResult) {
                    context.toast(ShareErrorHelper.toReadableText(it, appContext))
                } else if (it is Result2.PathResult) {
                    val shareText = appContext.getString(R.string.omni_share_system)
                    ShareBaseUtils.showSystemShare(
                        appContext = appContext,
                        filePath = it.path,
                        title = shareText
                    )
                }
                context.stopLoading()
                context.closeDialog()
            }
        } else if (shareContent is OmniShareContent.Link) {
            shareLink(shareContent, appContext)
            // The dialog closes right after the chooser starts, with no loading step because
            // nothing is downloaded.
            context.closeDialog()
        }
        return true
    }

    private fun shareLink(link: OmniShareContent.Link, context: Context) {
        val intent = Intent()
        intent.action = Intent.ACTION_SEND
        intent.putExtra(Intent.EXTRA_TITLE, link.getDesc())
        intent.putExtra(Intent.EXTRA_TEXT, link.getLinkUrl())
        intent.type = "text/html"
        // FLAG_ACTIVITY_NEW_TASK is required because the chooser is started from the application
        // context rather than from an activity.
        Intent.createChooser(intent, context.getString(R.string.omni_share_system)).apply {
            flags = Intent.FLAG_ACTIVITY_NEW_TASK
            context.startActivity(this)
        }
    }

}
