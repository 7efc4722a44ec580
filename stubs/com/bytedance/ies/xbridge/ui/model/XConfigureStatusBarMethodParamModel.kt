// Stand-in for the xbridge SDK's parameters model XConfigureStatusBarMethodParamModel: the typed form of a call's parameters.
package com.bytedance.ies.xbridge.ui.model

import com.bytedance.ies.xbridge.XReadableMap
import com.bytedance.ies.xbridge.model.params.XBaseParamModel
import com.bytedance.ies.xbridge.optString
import com.bytedance.ies.xbridge.optInt
import com.bytedance.ies.xbridge.optBoolean

class XConfigureStatusBarMethodParamModel : XBaseParamModel() {
    var backgroundColor: String = ""
    var visible: Boolean = true

    companion object {
        @JvmStatic
        fun convert(params: XReadableMap): XConfigureStatusBarMethodParamModel? = XConfigureStatusBarMethodParamModel().apply { backgroundColor = params.optString("backgroundColor"); visible = params.optBoolean("visible", true) }
    }
}
