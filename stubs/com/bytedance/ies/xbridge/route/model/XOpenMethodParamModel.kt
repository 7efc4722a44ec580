// Stand-in for the xbridge SDK's parameters model XOpenMethodParamModel: the typed form of a call's parameters.
package com.bytedance.ies.xbridge.route.model

import com.bytedance.ies.xbridge.XReadableMap
import com.bytedance.ies.xbridge.model.params.XBaseParamModel
import com.bytedance.ies.xbridge.optString
import com.bytedance.ies.xbridge.optInt
import com.bytedance.ies.xbridge.optBoolean

class XOpenMethodParamModel : XBaseParamModel() {
    var schema: String = ""
    var replace: Boolean = false

    companion object {
        @JvmStatic
        fun convert(params: XReadableMap): XOpenMethodParamModel? = XOpenMethodParamModel().apply { schema = params.optString("schema"); replace = params.optBoolean("replace") }
    }
}
