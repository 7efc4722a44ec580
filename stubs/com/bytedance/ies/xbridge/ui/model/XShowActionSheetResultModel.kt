// Stand-in for the xbridge SDK's result model XShowActionSheetResultModel: the typed form of a call's result.
package com.bytedance.ies.xbridge.ui.model

import com.bytedance.ies.dalnelio.model.results.XBaseResultModel

class XShowActionSheetResultModel : XBaseResultModel() {
    companion object {
        @JvmStatic
        fun convert(data: XShowActionSheetResultModel): Map<String, Any>? = LinkedHashMap()
    }
}
