// Stand-in for the xbridge SDK's parameters model XReportMonitorLogMethodParamModel: the typed form of a call's parameters.
package com.bytedance.ies.xbridge.log.model

import com.bytedance.ies.xbridge.XReadableMap
import com.bytedance.ies.xbridge.model.params.XBaseParamModel

class XReportMonitorLogMethodParamModel : XBaseParamModel() {
    companion object {
        @JvmStatic
        fun convert(params: XReadableMap): XReportMonitorLogMethodParamModel? = XReportMonitorLogMethodParamModel()
    }
}
