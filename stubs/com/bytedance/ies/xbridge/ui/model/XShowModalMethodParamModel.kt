// Stand-in for the xbridge SDK's parameters model XShowModalMethodParamModel: the typed form of a call's parameters.
package com.bytedance.ies.xbridge.ui.model

import com.bytedance.ies.xbridge.XReadableMap
import com.bytedance.ies.xbridge.model.params.XBaseParamModel

class XShowModalMethodParamModel : XBaseParamModel() {
    companion object {
        @JvmStatic
        fun convert(params: XReadableMap): XShowModalMethodParamModel = XShowModalMethodParamModel()
    }
}
