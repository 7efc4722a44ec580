// Stand-in for the Lynx element library's resource loader API: the host loads a URL (answering with where it is kept, or an error) and hands back a loaded resource.
package com.bytedance.ies.xelement.api

interface IXResourceLoader<T> {
    fun loadResource(url: String, resolve: (T) -> Unit, reject: (XResourceLoadError) -> Unit)

    fun getResource(path: String): T?
}
