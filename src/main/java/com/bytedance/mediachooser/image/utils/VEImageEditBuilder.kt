/*
 * Launches image-editing screens through SmartRouter routes from either a Fragment or an Activity
 * host, passing the image path and edit parameters as intent extras. Each builder holds one host,
 * a request code, and an optional owner key and extra JSON. The launch methods get a Context from
 * the host, build the intent, then start it for result, preferring the fragment. The Image
 * overload goes through getImageRotation, whose callback calls the path, rotation and size
 * launcher. A companion check reports whether the edit service is registered and ready.
 */
package com.bytedance.mediachooser.image.utils

import android.app.Activity
import android.content.Intent
import android.os.Bundle

import androidx.fragment.app.Fragment

import com.bytedance.mediachooser.image.IEditImageDepend
import com.bytedance.mediachooser.image.ImagePreviewSettings
import com.bytedance.mediachooser.utils.ToastUtils
import com.bytedance.news.common.service.manager.ServiceManager
import com.bytedance.router.SmartRouter
import com.bytedance.ugc.publishmediamodel.Image

class VEImageEditBuilder {
    var fragment: Fragment? = null
    var activity: Activity? = null
    /**
     * Passed unchanged to startActivityForResult so the host can match the returning result.
     */
    val requestCode: Int
    var ownerKey: String = ""
    var extraJson: String = ""

    /**
     * 构造器方式二: 传入Fragment
     */
    constructor(fragment: Fragment?, requestCode: Int, ownerKey: String = "", extraJson: String = "") {
        this.fragment = fragment
        this.requestCode = requestCode
        this.ownerKey = ownerKey
        this.extraJson = extraJson
    }

    /**
     * 构造器方式一: 传入Activity
     */
    constructor(activity: Activity?, requestCode: Int, ownerKey: String = "", extraJson: String = "") {
        this.activity = activity
        this.requestCode = requestCode
        this.ownerKey = ownerKey
        this.extraJson = extraJson
    }

    /**
     * Does nothing when localPath is empty or no Context can be found; ownerKey and extraJson are
     * never added on this route.
     */
    fun startTemplateEditActivity(localPath: String, editEffectId: String? = null, bundle: Bundle) {
        if (localPath.isEmpty()) {
            return
        }

        val activity = this.activity ?: fragment?.context
        if (activity == null) {
            return
        }

        val intent =
            SmartRouter.buildRoute(activity, "sslocal://image_edit_template").buildIntent()
        intent.putExtra("ve_selected_images", localPath)
        intent.putExtra("key_effect_resource_id", editEffectId)
        // Added after the two explicit extras, so bundle entries with the same keys replace them.
        intent.putExtras(bundle)
        // When fragment is set the result goes to it; activity is used only when fragment is null.
        fragment?.startActivityForResult(intent, requestCode) ?: this.activity?.startActivityForResult(
            intent,
            requestCode
        )
    }

    fun startVEImageEditActivity(localPath: String, rotation: Int, width: Int, height: Int) {
        // Zero or negative sizes abort silently, e.g. width 0 or height -1.
        if (localPath.isEmpty() || width <= 0 || height <= 0) {
            return
        }

        val activity = this.activity ?: fragment?.context
        if (activity == null) {
            return
        }

        // 长图不支持编辑
        if (width > ImagePreviewSettings.veImageEditSizeThreshold || height > ImagePreviewSettings.veImageEditSizeThreshold) {
            ToastUtils.showLongToast(activity, "长图不支持编辑")
            return
        }
        val intent = SmartRouter.buildRoute(activity, "//mediachooser/veimageedit")
            .buildIntent()
        intent.putExtra("ve_selected_images", localPath)
        intent.putExtra("key_ve_images_rotation", rotation)
        intent.putExtra("key_ve_images_width", width)
        intent.putExtra("key_ve_images_height", height)
        // Empty defaults leave these keys off the intent entirely.
        if (ownerKey.isNotEmpty()) {
            intent.putExtra("owner_key", ownerKey)
        }
        if (extraJson.isNotEmpty()) {
            intent.putExtra("gd_ext_json", extraJson)
        }
        fragment?.startActivityForResult(intent, requestCode) ?: this.activity?.startActivityForResult(
            intent,
            requestCode
        )
    }

    fun startVEImageEditActivity(image: Image) {
        // If the callback's getWeakObject() returns null when the rotation arrives, nothing is
        // launched.
        getImageRotation(image, WeakOnImageRotationCallback(this))
    }

    class WeakOnImageRotationCallback(builder: VEImageEditBuilder) :
        AbsWeakListener<VEImageEditBuilder>(builder), OnImageRotationCallback {

        override fun onImageRotation(rotation: Int, width: Int, height: Int, localPath: String) {
            getWeakObject()?.startVEImageEditActivity(localPath, rotation, width, height)
        }

    }

    companion object {
        @JvmStatic
        fun isVEImageServiceReady(): Boolean {
            // False both when no IEditImageDepend is registered and when it reports not ready.
            return ServiceManager.getService(IEditImageDepend::class.java)?.isVEImageServiceReady
                ?: false
        }
    }
}
