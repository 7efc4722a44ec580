package com.bytedance.ies.stark.core.resource

import android.view.View
import com.bytedance.ies.stark.framework.service.IAutoService

/**
 * ResourceManager looks this up through ServiceManager. When no implementation is registered, its
 * wrappers turn each call into a no-op, an empty list, false or -1.
 */
interface IResourceService : IAutoService {
    /**
     * Gets gecko channel information
     */
    fun getGeckoInfo(url: String?): GeckoInfo?

    /**
     * Add a listening client in the request response
     */
    fun addResourceLoadClient(client: ResourceLoaderClient)

    /**
     * Remove the listening client that requests the response
     */
    fun removeResourceLoadClient(client: ResourceLoaderClient)

    /**
     * Clear the request response information of the container
     */
    fun clearInstanceResponseList(view: View?)

    /**
     * Gets information about the container request response
     */
    fun getInstanceResponseList(view: View?): MutableList<ResourceResponse>?

    /**
     * Gets the request response information for the container, even if the container information exists, but is empty
     */
    fun getInstanceOrNullResponseList(view: View?): MutableList<ResourceResponse>?

    /**
     * Whether the response information is relevant to this container
     */
    fun isTargetResponse(view: View?, response: ResourceResponse): Boolean

    /**
     * Fetch a list of received resources
     */
    fun getResourceList(): MutableList<ResourceResponse>?

    /**
     * Lift the CDN cache limit and request the store of the default CDN address
     */
    fun setXResourceLoaderCDNCacheDisabled(disabled: Boolean)

    /**
     * On-request injection
     */
    fun onRequest(request: ResourceRequest,)

    /**
     * On response injection
     */
    fun onResponse(response: ResourceResponse)

}
