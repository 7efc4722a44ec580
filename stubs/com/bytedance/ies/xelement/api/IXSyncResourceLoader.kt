// Stand-in for the Lynx element library's synchronous resource loader API: the host answers at once with where a URL's resource is.
package com.bytedance.ies.xelement.api

interface IXSyncResourceLoader<T> {
    fun loadResource(url: String): T?
}
