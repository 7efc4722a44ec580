package app.bridge.module

import android.app.Activity
import com.bytedance.sdk.bridge.annotation.BridgeContext
import com.bytedance.sdk.bridge.annotation.BridgeMethod
import com.bytedance.sdk.bridge.annotation.BridgeParam
import com.bytedance.sdk.bridge.model.IBridgeContext
import org.json.JSONArray

/**
 * The JS bridge through which a page asks for photos from the album or the camera; the page that
 * shows the web content chooses them, and answers through [bridgeContext].
 */
abstract class MediaChooserBridge(val activity: Activity) {
    /** The call waiting for the chosen media. */
    var bridgeContext: IBridgeContext? = null

    @BridgeMethod(value = "x.chooseMedia", privilege = "protected")
    fun chooseMediaFromPage(
        @BridgeContext context: IBridgeContext?,
        @BridgeParam(value = "maxCount", required = false) maxCount: Int,
        @BridgeParam(value = "mediaTypes", required = false) mediaTypes: JSONArray?,
        @BridgeParam(value = "sourceType", required = true) sourceType: String?,
        @BridgeParam(value = "cameraType", required = false) cameraType: String?,
        @BridgeParam(value = "needBinaryData", required = false) needBinaryData: Boolean,
        @BridgeParam(value = "compressImage", required = false) compressImage: Boolean,
        @BridgeParam(value = "saveToPhotoAlbum", required = false) saveToPhotoAlbum: Boolean,
        @BridgeParam(value = "compressWidth", required = false) compressWidth: Int,
        @BridgeParam(value = "compressHeight", required = false) compressHeight: Int
    ) {
        bridgeContext = context
        val types = (0 until (mediaTypes?.length() ?: 0)).map { mediaTypes!!.optString(it) }
        val source = if (sourceType == MediaSource2.camera.name) MediaSource2.camera else MediaSource2.album
        chooseMedia(maxCount, types, source, MediaChooseParams(cameraType, compressWidth, compressHeight),
            needBinaryData, compressImage, saveToPhotoAlbum)
    }

    /** Lets the user choose up to [maxCount] items of the types from the source. */
    abstract fun chooseMedia(
        maxCount: Int,
        mediaTypes: List<String>,
        source: MediaSource2,
        params: MediaChooseParams,
        needBinaryData: Boolean,
        compressImage: Boolean,
        saveToPhotoAlbum: Boolean
    )
}
