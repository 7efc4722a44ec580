// Stand-in for the hybrid kit's hooks on a Lynx page's loads: template, external JS and dynamic components.
package com.bytedance.lynx.hybrid

import com.bytedance.forest.model.Response
import com.bytedance.lynx.hybrid.resource.model.ResourceInfo

open class ResourceLoaderCallback {
    open fun loadTemplateReady(response: Response) {}
    open fun loadTemplateReady(info: ResourceInfo) {}
    open fun loadExternalJSStart(url: String, success: Boolean, errorInfo: Map<String, Any>?) {}
    open fun loadExternalJsReady(url: String, response: Response) {}
    open fun loadExternalJsReady(url: String, info: ResourceInfo) {}
    open fun loadDynamicComponentStart(url: String, success: Boolean, errorInfo: Map<String, Any>?) {}
    open fun loadDynamicComponentReady(url: String, response: Response) {}
    open fun loadDynamicComponentReady(url: String, resourceInfo: ResourceInfo) {}
}
