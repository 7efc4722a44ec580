// Stand-in for the xbridge SDK's parameter model of methods that take no parameters.
package com.bytedance.ies.xbridge.model.params

import com.bytedance.ies.xbridge.XReadableMap

class XDefaultParamModel : XBaseParamModel() {
    companion object {
        @JvmStatic
        fun convert(params: XReadableMap): XDefaultParamModel = XDefaultParamModel()
    }
}
