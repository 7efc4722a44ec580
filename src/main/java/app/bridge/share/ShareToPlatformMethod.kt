/*
 * Handles the content.shareToPlatform bridge call by reading snake_case share fields and an
 * optional wx_mini_program_info map from params. It then calls ShareHelper.share2 on the calling
 * thread and sends that call's return value straight back through sendResult. There is no failure
 * branch here, so every outcome, including a null activity, is left to share2.
 */
package app.bridge.share

import android.content.Context
import androidx.fragment.app.FragmentActivity
import dalnelio.method.BaseBridgeMethod
import share.callbacks.ShareHelper
import app.utils.xReadableMapToJson
import com.bytedance.ies.xbridge.XBridgeMethod
import com.bytedance.ies.xbridge.XBridgePlatformType
import com.bytedance.ies.xbridge.XReadableMap
import com.bytedance.ies.xbridge.XReadableType
import com.bytedance.ies.xbridge.optInt
import com.bytedance.ies.xbridge.optString
import com.bytedance.ies.xbridge.utils.XBridgeMethodHelper
import org.json.JSONObject

class ShareToPlatformMethod : BaseBridgeMethod() {

    private val methodName = "content.shareToPlatform"
    override val name: String get() = methodName

    override fun handle(
        params: XReadableMap,
        callback: XBridgeMethod.Callback,
        type: XBridgePlatformType
    ) {
        // No null check is made; a host that is not a FragmentActivity reaches share2 as null.
        val activity =
            XBridgeMethodHelper.getActivity(provideContext(Context::class.java)) as? FragmentActivity
        val shareType = optInt(params, "share_type")
        val platform = optString(params, "platform")
        val imageUrl = optString(params, "image_url")
        val imageBase64 = optString(params, "image_base64")
        val title = optString(params, "title")
        val description = optString(params, "description")
        val url = optString(params, "url")
        var wxMiniProgramInfo: JSONObject? = null
        // The mini program info is converted to JSON only when the value is a map; any other type,
        // or an absent key, leaves it null.
        if (params.get("wx_mini_program_info").type == XReadableType.Map) {
            wxMiniProgramInfo = params.get("wx_mini_program_info").asMap()?.let {
                xReadableMapToJson(it)
            }
        }

        sendResult(
            callback, ShareHelper.share2(
                activity,
                shareType,
                platform,
                url,
                title,
                description,
                imageUrl,
                imageBase64,
                wxMiniProgramInfo
            )
        )
    }
}
