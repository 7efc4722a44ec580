// Stand-in for the xbridge SDK's parameters model XShowLoadingParamsModel: the typed form of a call's parameters.
package com.bytedance.ies.xbridge.ui.model

import com.bytedance.ies.xbridge.XReadableMap
import com.bytedance.ies.xbridge.model.params.XBaseParamModel

class XShowLoadingParamsModel : XBaseParamModel() {
    companion object {
        @JvmStatic
        fun convert(params: XReadableMap): XShowLoadingParamsModel = XShowLoadingParamsModel()
    }
}
