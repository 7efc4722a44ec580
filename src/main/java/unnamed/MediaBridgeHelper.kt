package unnamed

import com.bytedance.sdk.xbridge.registry.core.AbsDalneLioIDLMethod
import com.bytedance.sdk.xbridge.registry.core.IDLXBridgeMethod
import com.bytedance.sdk.xbridge.registry.core.model.idl.XBaseParamModel
import com.bytedance.sdk.xbridge.registry.core.model.idl.XBaseResultModel

/**
 * IDL of the "pia.nsr" bridge method: renders a PIA page natively ahead of its web view. The params carry the page
 * url, a timeout in ms, whether the render cache may be used and the user agent; the result says whether the render
 * succeeded.
 */
abstract class MediaBridgeHelper :
    AbsDalneLioIDLMethod<MediaBridgeHelper.OnDismissCallback, MediaBridgeHelper.RenderResult>() {

    override val name: String = "pia.nsr"

    override val access: IDLXBridgeMethod.Access = IDLXBridgeMethod.Access.PRIVATE

    interface OnDismissCallback : XBaseParamModel {
        val url: String
        val timeout: Number?
        val cacheEnabled: Boolean?
        val userAgent: String?
    }

    interface RenderResult : XBaseResultModel {
        var success: Boolean?
    }
}
