// Stand-in for the xbridge SDK's host hook for the container: which container a bridge call came from.
package com.bytedance.ies.xbridge.base.runtime.depend

import com.bytedance.ies.xbridge.model.context.XContextProviderFactory

interface IHostFrameworkDepend {
    /** Null when the host cannot tell. */
    fun getContainerID(contextProviderFactory: XContextProviderFactory?): String? = null
}
