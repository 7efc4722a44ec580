/*
 * Saves an image or video attachment through the storage service. It shows loading first, then a
 * toast built from the save result, then closes the dialog. The attachment passed at construction
 * decides the label, icon and save call, and the shareContent argument is not used.
 */
package com.bytedance.quasavex.share.domain.action

import android.content.Context
import app.bridge.callback.Result2
import com.bytedance.quasavex.share.domain.IOmniShareContext
import com.bytedance.quasavex.share.domain.OmniShareAttachment
import com.bytedance.quasavex.share.domain.OmniShareContent
import com.bytedance.quasavex.share.domain.ShareErrorHelper
import com.quasavex.assistantphone.R

class Save(private val attachment: OmniShareAttachment) : OmniShareAction() {
    override val type: String = "save"
    /**
     * Computed once at construction. The when has no else branch, so it must cover every
     * attachment kind; iconRes below is recomputed on each read instead.
     */
    override val textRes: Int = when (attachment) {
            is OmniShareAttachment.Image -> R.string.omni_share_save_image
            is OmniShareAttachment.Video -> R.string.omni_share_save_video
        }
    override val sortIndex = 1

    override val iconRes: Int
        get() = when (attachment) {
            is OmniShareAttachment.Image -> R.drawable.ic_omni_share_save_image
            is OmniShareAttachment.Video -> R.drawable.ic_omni_share_save_video
        }


    override fun doAction(context: IOmniShareContext, shareContent: OmniShareContent): Boolean {
        val appContext = context.appContext ?: return false
        //打开 loading
        context.startLoading()
        val storage = context.storageService
        if (attachment is OmniShareAttachment.Image) {
            storage.saveImage(context.activity, attachment.url, {
                handleResult(context, it, appContext)
            })
        } else if (attachment is OmniShareAttachment.Video) {
            storage.saveVideo(context.activity, attachment.url, {
                handleResult(context, it, appContext)
            })
        }
        return true
    }

    /**
     * Runs from the storage callback for success and failure alike. closeDialog is posted to the
     * UI thread, so nothing closes when the activity is null.
     */
    private fun handleResult(context: IOmniShareContext, b1: Result2, appContext: Context) {
        context.toast(ShareErrorHelper.toReadableText(b1, appContext))
        context.activity?.runOnUiThread {
            context.closeDialog()
        }
    }

}
