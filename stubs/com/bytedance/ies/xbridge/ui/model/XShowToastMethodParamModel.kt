// Stand-in for the xbridge SDK's parameters model XShowToastMethodParamModel: the typed form of a call's parameters.
package com.bytedance.ies.xbridge.ui.model

import com.bytedance.ies.xbridge.XReadableMap
import com.bytedance.ies.xbridge.model.params.XBaseParamModel
import com.bytedance.ies.xbridge.optString
import com.bytedance.ies.xbridge.optInt
import com.bytedance.ies.xbridge.optBoolean

class XShowToastMethodParamModel : XBaseParamModel() {
    var message: String = ""
    var type: String = ""
    var duration: Int? = null

    companion object {
        @JvmStatic
        fun convert(params: XReadableMap): XShowToastMethodParamModel? = XShowToastMethodParamModel().apply { message = params.optString("message"); type = params.optString("type"); if (params.hasKey("duration")) duration = params.optInt("duration") }
    }
}
