// Stand-in for the xbridge SDK's result model XShowModalMethodResultModel: the typed form of a call's result.
package com.bytedance.ies.xbridge.ui.model

import com.bytedance.ies.dalnelio.model.results.XBaseResultModel

class XShowModalMethodResultModel : XBaseResultModel() {
    companion object {
        @JvmStatic
        fun convert(data: XShowModalMethodResultModel): Map<String, Any>? = LinkedHashMap()
    }
}
