/*
 * Handles the content.share bridge call by finding the hosting FragmentActivity, reading share
 * fields from params and branching on shareType. Type 1 hands a link to
 * ShareManagerHolder.INSTANCE right away, with a ShareStatusCallback wrapping the bridge callback.
 * Type 2 shares an image on an IO coroutine in the process lifecycle scope, choosing imageBase64
 * over the image URL. A missing activity, an unknown type, or type 2 with no image ends in
 * onFailure with DEFAULT_CODE. createShareImagePath builds jpg paths in a share_content_cache
 * folder under the external cache.
 */
package app.bridge.share

import android.content.Context
import android.os.SystemClock
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.lifecycle.lifecycleScope
import app.config.ComponentLocator
import app.config.Settings2
import app.share.ShareManager.ShareManagerHolder
import app.utils.getOptJsonObject
import com.bytedance.ies.xbridge.XBridgeMethod
import com.bytedance.ies.xbridge.XBridgePlatformType
import com.bytedance.ies.xbridge.XReadableMap
import com.bytedance.ies.xbridge.bridgeInterfaces.XCoreBridgeMethod
import com.bytedance.ies.xbridge.optInt
import com.bytedance.ies.xbridge.optString
import com.bytedance.ies.xbridge.utils.XBridgeMethodHelper
import com.quasavex.assistat.tracker.TrackData
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.io.File

class ShareContentMethod : XCoreBridgeMethod() {

    companion object {
        /**
         * Every failure path in handle passes this code to onFailure.
         */
        const val DEFAULT_CODE = 0
    }

    override val name: String get() = methodName

    override val access: XBridgeMethod.Access get() = XBridgeMethod.Access.PROTECT


    /**
     * name is a getter, so it reads this field each time it is accessed.
     */
    private val methodName = "content.share"

    // Builds a new jpg path inside the external cache folder used for shared images
    fun createShareImagePath(context: Context): String {
        val cacheDir = File(context.applicationContext.externalCacheDir, "share_content_cache")
        if (!cacheDir.exists()) {
            cacheDir.mkdirs()
        }
        // The file name comes from SystemClock.uptimeMillis, for example sport_5023.jpg, so two
        // calls in the same millisecond return the same path.
        return File(cacheDir, "sport_${SystemClock.uptimeMillis()}.jpg").absolutePath
    }

    override fun handle(
        params: XReadableMap,
        callback: XBridgeMethod.Callback,
        type: XBridgePlatformType,
    ) {
        // If the context does not resolve to a FragmentActivity, the call fails here, before any
        // params are read.
        val activity =
            XBridgeMethodHelper.getActivity(provideContext(Context::class.java)) as? FragmentActivity
                ?: run {
                    onFailure(callback, DEFAULT_CODE, "Activity not provided")
                    return
                }


        // This is null when no context is provided or the host activity is not a ComponentLocator;
        // only the URL image path receives it.
        val settingComponent = provideContext(Context::class.java)?.let {
            val hostActivity = XBridgeMethodHelper.getActivity(it)
            val component = (hostActivity as? ComponentLocator)?.getComponent(Settings2::class.java)
            component
        }


        // A missing shareType counts as 1, a link share.
        val shareType = optInt(params, "shareType", 1)
        val url = optString(params, "url")
        val title = optString(params, "title")
        val content = optString(params, "description")
        val thumbnail = optString(params, "image")
        val imageBase64 = optString(params, "imageBase64")
        // Only the two image branches receive trackParams; the link branch passes a fresh
        // TrackData instead.
        val trackParams = getOptJsonObject(params, "trackParams")

        when (shareType) {
            1 -> {
                ShareManagerHolder.INSTANCE.shareLink(
                    activity, url, title, content, thumbnail,
                    TrackData(),
                    ShareStatusCallback(this, callback)
                )
            }
            2 -> {
                if (imageBase64.isNotBlank()) {
                    // The return right after launch means handle finishes before the base64 share
                    // runs; the callback is passed along into the coroutine.
                    ProcessLifecycleOwner.get().lifecycleScope.launch(Dispatchers.IO) {
                        sharePictureByBase64(
                            this@ShareContentMethod,
                            activity,
                            imageBase64,
                            title,
                            content,
                            trackParams,
                            callback
                        )
                    }
                    return
                }
                // When both image fields are blank under shareType 2, the call fails with
                // DEFAULT_CODE.
                if (thumbnail.isNotBlank()) {
                    ProcessLifecycleOwner.get().lifecycleScope.launch(Dispatchers.IO) {
                        sharePictureByUrl(
                            settingComponent,
                            thumbnail,
                            activity,
                            this@ShareContentMethod,
                            callback,
                            title,
                            content,
                            trackParams
                        )
                    }
                    return
                }
                onFailure(callback, DEFAULT_CODE, "image not provided")
                return
            }
            else -> {
                // For example, shareType 3 fails with the message "shareType: 3 not support".
                onFailure(callback, DEFAULT_CODE, "shareType: $shareType not support")
                return
            }
        }
    }



}
