// Stand-in for the xbridge SDK's host hook for navigation: the host opens a schema and closes a page for a bridge call.
package com.bytedance.ies.xbridge.base.runtime.depend

import android.content.Context
import com.bytedance.ies.xbridge.XBridgePlatformType
import com.bytedance.ies.xbridge.model.context.XContextProviderFactory

interface IHostRouterDepend {
    fun closeView(contextProviderFactory: XContextProviderFactory?, type: XBridgePlatformType, pagePath: String?, closeAll: Boolean): Boolean
    fun openSchema(contextProviderFactory: XContextProviderFactory?, schema: String, extraParams: Map<String, Any>, platformType: XBridgePlatformType, context: Context?): Boolean
}
