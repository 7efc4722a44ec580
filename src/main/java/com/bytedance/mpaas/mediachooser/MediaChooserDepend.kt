/*
 * Implements IMediaChooserDepend, the hooks the media chooser calls into, mostly with fixed
 * answers: nulls, false flags, constants and empty bodies. Only getFileUri does real work. It
 * resolves the application context through ServiceManager and then builds a Uri for the file. No
 * method keeps state, so the tip-shown setters never change what the matching getters return.
 */
package com.bytedance.mpaas.mediachooser

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.graphics.drawable.Drawable
import android.net.Uri
import android.view.View
import android.widget.ImageView
import com.bytedance.image_engine.LoadImageListener
import com.bytedance.mediachooser.depend.IMediaChooserDepend
import com.bytedance.mediachooser.helper.LoadingViewApi
import com.bytedance.news.common.service.manager.ServiceManager
import com.bytedance.services.app.common.context.api.AppCommonContext
import org.json.JSONObject
import java.io.File

class MediaChooserDepend : IMediaChooserDepend {
    /**
     * Returns a new Intent with no target or extras.
     */
    override fun getStartCropImageActivityIntent(context: Context): Intent {
        return Intent()
    }

    /**
     * Always returns null, so no tips dialog is shown from here whatever the arguments.
     */
    override fun getTipsDialog(
        activity: Activity, allText: Boolean, tips: String?,
        iconId: Int, topTitle: Int, bottomTitle: Int,
        background: Drawable?, left: Drawable?, right: Drawable?
    ): Dialog? {
        return null
    }

    override fun openSmartRouter(context: Context, url: String) {

    }

    override fun onUgcMultiPlatformEvent(
        eventName: String?,
        simpleInfoJson: JSONObject?,
        valueJson: JSONObject?,
        extValueJson: JSONObject?
    ) {
    }

    override fun isUgcUseNewLoadingStyle(): Boolean {
        return false
    }

    /**
     * A fixed limit of 5 is returned to the chooser.
     */
    override fun allowedMaxGifSize(): Int {
        return 5
    }

    override fun displayThumbnailWithGlide(
        imageView: ImageView,
        context: Context,
        thumbUri: Uri?,
        width: Int,
        height: Int,
        defImg: Int?,
        mImageLoadListener: LoadImageListener?
    ) {
    }

    /**
     * Reports false, and displayThumbnailWithGlide above leaves the ImageView untouched.
     */
    override fun isGlideReady(): Boolean {
        return false
    }

    /**
     * The picker is told to use pages of 10 items.
     */
    override fun getImagePickerPageSize(): Int {
        return 10
    }

    override fun inflateViewByAndInflater(context: Context, id: Int): View? {
        return null
    }

    /**
     * The loading view is a plain empty View, and showLoading, showError, dismiss and the retry
     * listener are all no-ops.
     */
    override fun createLoadingViewApi(): LoadingViewApi {
        return object : LoadingViewApi {
            override fun createLoadingView(context: Context): View {
                return View(context)
            }

            override fun showLoading() {}

            override fun showError() {}

            override fun dismiss() {}

            override fun setRetryListener(retryListener: View.OnClickListener?) {}
        }
    }

    override fun getFileUri(file: File): Uri? {
        // The application context comes from AppCommonContext; if that service or its context is
        // null, the method returns null instead of a Uri.
        val appCommonContext = ServiceManager.getService(AppCommonContext::class.java)
        val context = appCommonContext?.context ?: return null
        return app.utils.getFileUri(context, file)
    }

    /**
     * A shelf life of zero is returned.
     */
    override fun getCopyShelfLife(): Long = 0L

    /**
     * Always false; setShowedPreviewImageEditTips ignores its argument, so this never turns true.
     */
    override fun showedPreviewImageEditTips(): Boolean {
        return false
    }

    override fun setShowedPreviewImageEditTips(isShowed: Boolean) {

    }

    /**
     * Always false for the same reason: its setter stores nothing.
     */
    override fun showedMediaChooserImageEditTips(): Boolean {
        return false
    }

    override fun setShowedMediaChooserImageEditTips(isShowed: Boolean) {

    }

    /**
     * Zero is returned as the animation value.
     */
    override fun getMediaChooserAnim(): Int = 0
}
