/*
 * Base for callbacks whose load-start and load-finish hooks do nothing unless a subclass overrides
 * them.
 */
package com.bytedance.ies.stark.core.resource

open class ResourceLoaderClient {
    open fun onLoadStart(request: ResourceRequest) {}
    open fun onLoadFinish(response: ResourceResponse) {}
}
