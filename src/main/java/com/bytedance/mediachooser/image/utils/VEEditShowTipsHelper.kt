/*
 * Shows an image-edit tip dialog only once, through the IMediaChooserDepend service, with one
 * "already shown" flag for chooser type 0 and another for every other type. Each dialog is built
 * from the constructor's text, arrow position, margin and optional drawables. Nothing happens if
 * the service is missing.
 */
package com.bytedance.mediachooser.image.utils

import android.app.Activity
import android.graphics.drawable.Drawable
import com.bytedance.mediachooser.depend.IMediaChooserDepend
import com.bytedance.news.common.service.manager.ServiceManager

class VEEditShowTipsHelper(
    val activity: Activity,
    val text: String,
    val arrowX: Int,
    val arrowY: Int,
    val arrowRightMargin: Int,
    val backgroundDrawable: Drawable? = null,
    val downTriangleDrawable: Drawable? = null
) {
    /**
     * Any chooserType other than 0 uses the preview flag.
     */
    fun showTips(chooserType: Int) {
        ServiceManager.getService(IMediaChooserDepend::class.java)?.let { depend ->
            if (chooserType == 0) {
                if (!depend.showedMediaChooserImageEditTips()) {
                    val dialog =
                        depend.getTipsDialog(
                            activity,
                            false,
                            text,
                            arrowX,
                            arrowY,
                            arrowRightMargin,
                            backgroundDrawable,
                            downTriangleDrawable,
                            null
                        )
                    // The flag is set only if show() does not throw, so a failed show is tried
                    // again on the next call. A null dialog is not shown, but its flag is still
                    // set.
                    try {
                        dialog?.show()
                        depend.setShowedMediaChooserImageEditTips(true)
                    } catch (e: Exception) {
                    }
                }
            } else {
                if (!depend.showedPreviewImageEditTips()) {
                    val dialog =
                        depend.getTipsDialog(
                            activity,
                            false,
                            text,
                            arrowX,
                            arrowY,
                            arrowRightMargin,
                            backgroundDrawable,
                            downTriangleDrawable,
                            null
                        )
                    // This branch follows the same order: show first, then mark the preview tip as
                    // shown.
                    try {
                        dialog?.show()
                        depend.setShowedPreviewImageEditTips(true)
                    } catch (e: Exception) {
                    }
                }
            }
        }
    }
}
