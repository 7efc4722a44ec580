/*
 * Forwards each resource-loading event (dynamic component, external JS and template, in ready and
 * start forms) first to whatever callback the constructor lambda returns at that moment, then to
 * every registered callback in insertion order. The lambda runs again on each event, so a null
 * result skips the legacy target for that event only. Adding, removing and release change only the
 * list and never the lambda's target.
 */
package com.bytedance.lynx.hybrid

import com.bytedance.forest.model.Response
import com.bytedance.lynx.hybrid.resource.model.ResourceInfo

/**
 * Adapter that combines the legacy resource loader callback with any number of
 * registered ResourceLoaderCallback instances, forwarding every event to all of them.
 */
internal class ResourceLoaderCallbackAdapter(
    private val legacyResourceLoaderCallback: () -> ResourceLoaderCallback?
) : ResourceLoaderCallback() {

    /**
     * Plain ArrayList with no locking; forEach walks it directly, so callbacks must not add or
     * remove entries while an event is being forwarded.
     */
    private val resourceLoaderCallbackList = ArrayList<ResourceLoaderCallback>()

    fun addResourceLoaderCallback(resourceLoaderCallback: ResourceLoaderCallback){
        // Duplicates are kept, so an instance added twice receives every event twice.
        resourceLoaderCallbackList.add(resourceLoaderCallback)
    }
    fun removeResourceLoaderCallback(resourceLoaderCallback: ResourceLoaderCallback){
        // Removes only the first entry equal to the argument; a callback added twice needs two
        // removals.
        resourceLoaderCallbackList.remove(resourceLoaderCallback)
    }

    /**
     * Hands back the lambda itself, not its result, so callers see whichever legacy callback it
     * returns when they invoke it.
     */
    fun getLegacyResourceLoaderCallback(): () -> ResourceLoaderCallback? {
        return legacyResourceLoaderCallback
    }

    /**
     * Empties only the registered list; later events still reach the legacy callback if the lambda
     * returns one.
     */
    fun release(){
        resourceLoaderCallbackList.clear()
    }

    override fun loadDynamicComponentReady(url: String, response: Response) {
        // The legacy callback is always notified before any registered callback.
        legacyResourceLoaderCallback.invoke()?.loadDynamicComponentReady(url, response)
        resourceLoaderCallbackList.forEach {
            it.loadDynamicComponentReady(url, response)
        }
    }

    override fun loadDynamicComponentReady(url: String, resourceInfo: ResourceInfo) {
        legacyResourceLoaderCallback.invoke()?.loadDynamicComponentReady(url, resourceInfo)
        resourceLoaderCallbackList.forEach {
            it.loadDynamicComponentReady(url, resourceInfo)
        }
    }

    /**
     * success and errorInfo pass through unchanged, including a null errorInfo.
     */
    override fun loadDynamicComponentStart(url: String, success: Boolean, errorInfo: Map<String, Any>?) {
        legacyResourceLoaderCallback.invoke()?.loadDynamicComponentStart(url,success,errorInfo)
        resourceLoaderCallbackList.forEach {
            it.loadDynamicComponentStart(url,success,errorInfo)
        }
    }

    override fun loadExternalJsReady(url: String, response: Response) {
        legacyResourceLoaderCallback.invoke()?.loadExternalJsReady(url, response)
        resourceLoaderCallbackList.forEach {
            it.loadExternalJsReady(url, response)
        }
    }

    override fun loadExternalJsReady(url: String, info: ResourceInfo) {
        legacyResourceLoaderCallback.invoke()?.loadExternalJsReady(url, info)
        resourceLoaderCallbackList.forEach {
            it.loadExternalJsReady(url, info)
        }
    }

    override fun loadExternalJSStart(url: String, success: Boolean, errorInfo: Map<String, Any>?) {
        legacyResourceLoaderCallback.invoke()?.loadExternalJSStart(url,success,errorInfo)
        resourceLoaderCallbackList.forEach {
            it.loadExternalJSStart(url,success,errorInfo)
        }
    }

    override fun loadTemplateReady(response: Response) {
        legacyResourceLoaderCallback.invoke()?.loadTemplateReady(response)
        resourceLoaderCallbackList.forEach {
            it.loadTemplateReady(response)
        }
    }

    override fun loadTemplateReady(info: ResourceInfo) {
        legacyResourceLoaderCallback.invoke()?.loadTemplateReady(info)
        resourceLoaderCallbackList.forEach {
            it.loadTemplateReady(info)
        }
    }


}
