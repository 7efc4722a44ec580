/*
 * A singleton that hands each resource-tracking and Gecko call to the IResourceService or
 * IGeckoService it finds through ServiceManager. Each service is looked up once, on first use, and
 * that result is kept even when it is null. When a service is absent, commands do nothing and
 * queries fall back to an empty list, false or -1.
 */
package com.bytedance.ies.stark.core.resource

import android.view.View
import com.bytedance.ies.stark.framework.service.ServiceManager
import com.bytedance.ies.stark.framework.service.gecko.IGeckoService

object ResourceManager {

    private val resourceServiceLazy = lazy {
        ServiceManager.getService(IResourceService::class.java)
    }

    private val geckoServiceLazy = lazy {
        ServiceManager.getService(IGeckoService::class.java)
    }

    private val resourceService
        get() = resourceServiceLazy.value

    private val geckoService
        get() = geckoServiceLazy.value

    fun getGeckoInfo(url: String?) = resourceService?.getGeckoInfo(url)

    fun addResourceLoadClient(client: ResourceLoaderClient) {
        resourceService?.addResourceLoadClient(client)
    }

    fun removeResourceLoadClient(client: ResourceLoaderClient) {
        resourceService?.removeResourceLoadClient(client)
    }

    fun clearInstanceResponseList(view: View?) {
        resourceService?.clearInstanceResponseList(view)
    }

    /**
     * This never returns null. A missing service or a null list from it both give a new, empty
     * ArrayList that the caller may change.
     */
    fun getInstanceResponseList(view: View?) = resourceService?.getInstanceResponseList(view) ?: arrayListOf()

    fun getInstanceOrNullResponseList(view: View?) = resourceService?.getInstanceOrNullResponseList(view) ?: arrayListOf()

    fun isTargetResponse(view: View?, response: ResourceResponse) = resourceService?.isTargetResponse(view, response) ?: false

    fun getResourceList() = resourceService?.getResourceList() ?: arrayListOf()

    fun setXResourceLoaderCDNCacheDisabled(disabled: Boolean) {
        resourceService?.setXResourceLoaderCDNCacheDisabled(disabled)
    }

    fun onRequest(request: ResourceRequest) {
        resourceService?.onRequest(request)
    }

    fun onResponse(response: ResourceResponse) {
        resourceService?.onResponse(response)
    }

    /**
     * Gives -1 when no Gecko service is registered.
     */
    fun getGeckoChannelVersion(ak: String, channel: String) = geckoService?.getChannelVersion(ak, channel) ?: -1L

    fun clearGeckoResource() {
        geckoService?.clearResource()
    }
}
