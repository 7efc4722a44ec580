// Stand-in for the xbridge SDK's parameters model XCloseMethodParamModel: the typed form of a call's parameters.
package com.bytedance.ies.xbridge.route.model

import com.bytedance.ies.xbridge.XReadableMap
import com.bytedance.ies.xbridge.model.params.XBaseParamModel

class XCloseMethodParamModel : XBaseParamModel() {
    companion object {
        @JvmStatic
        fun convert(params: XReadableMap): XCloseMethodParamModel = XCloseMethodParamModel()
    }
}
