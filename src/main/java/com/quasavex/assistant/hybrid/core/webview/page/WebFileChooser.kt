/*
 * Shows a bottom-sheet menu of camera, gallery and cancel items for a web page's file request.
 * Each item is wired to an action object that receives this fragment. Those actions and the host
 * share the public fields fileChooserParams, filePathCallback and captureUri. When the dialog is
 * dismissed, any set filePathCallback is answered with captureUri if one is present, and with null
 * otherwise. The companion check tells whether the request's accept types include video.
 */
package com.quasavex.assistant.hybrid.core.webview.page

import android.content.DialogInterface
import android.net.Uri
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import androidx.fragment.app.DialogFragment
import app.webview.statecollect.AcceptTypesChooseAction
import app.webview.statecollect.DismissAction
import app.webview.statecollect.MediaChooseAction
import app.webview.statecollect.WebMenuItem
import com.bytedance.common.utility.UIUtils
import com.quasavex.assistantphone.R

/**
 * These are exact strings matched against the page's accept types, so ".rm" matches but
 * "video/mp4" and ".mp4" do not.
 */
private val VIDEO_TYPES = arrayOf("video/*", ".rm", ".flv")

class WebFileChooser : DialogFragment() {
    var fileChooserParams: WebChromeClient.FileChooserParams? = null
    var filePathCallback: ValueCallback<Array<Uri>>? = null
    var captureUri: Uri? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val bottomMenu = ChooseList(requireContext())
        val mediaChooseAction = MediaChooseAction(this)
        val acceptTypesChooseAction = AcceptTypesChooseAction(this)
        val dismissAction = DismissAction(this)

        val cameraItem = WebMenuItem(
            R.string.profile_pic_selection_camera,
            mediaChooseAction
        )
        val galleryItem = WebMenuItem(
            R.string.profile_pic_selection_gallery,
            acceptTypesChooseAction
        )
        // Only the cancel item gets this extra argument, which is 10 dp converted to pixels for
        // the current screen density.
        val cancelItem = WebMenuItem(
            R.string.profile_pic_selection_cancel,
            dismissAction,
            UIUtils.dip2Px(requireContext(), 10f).toInt()
        )

        val menuItems = listOf(cameraItem, galleryItem, cancelItem)
        bottomMenu.setMenuItems(menuItems)
        return bottomMenu
    }

    companion object {
        fun isVideoAccepted(fileChooser: WebFileChooser): Boolean {
            if (fileChooser.fileChooserParams == null) return false
            val acceptTypes = fileChooser.fileChooserParams!!.acceptTypes ?: return false
            for (acceptType in acceptTypes) {
                if (VIDEO_TYPES.contains(acceptType)) {
                    return true
                }
            }
            return false
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        val window = dialog?.window
        window?.let {
            it.setBackgroundDrawableResource(android.R.color.transparent)
            // This padding is in raw pixels, not dp.
            it.decorView.setPadding(10, 10, 10, 10)
            // Anchors the dialog to the bottom edge at full width, with its height sized to the
            // menu.
            it.attributes.gravity = Gravity.BOTTOM
            it.attributes.width = WindowManager.LayoutParams.MATCH_PARENT
            it.attributes.height = WindowManager.LayoutParams.WRAP_CONTENT
            it.setWindowAnimations(R.style.BottomDialogInOutAnim)
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)

        if (filePathCallback != null) {
            // Passing null when nothing was captured still answers the callback, which covers
            // cancel and any other dismissal.
            val uris = if (captureUri != null) arrayOf(captureUri!!) else null
            filePathCallback!!.onReceiveValue(uris)
        }
    }
}
