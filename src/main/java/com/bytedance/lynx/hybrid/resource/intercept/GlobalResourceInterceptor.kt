/*
 * Keeps process-wide hooks for resource loading: one optional loader class and any number of load
 * monitors. The register and unregister methods set or clear the class and add or remove monitors.
 * interceptLoaderMonitors acts as a single monitor that passes each start, success or failure
 * event on to all registered monitors.
 */
package com.bytedance.lynx.hybrid.resource.intercept

import com.bytedance.lynx.hybrid.resource.config.IHybridResourceLoader
import com.bytedance.lynx.hybrid.resource.config.TaskConfig
import com.bytedance.lynx.hybrid.resource.model.ResourceInfo
import java.util.concurrent.ConcurrentLinkedQueue

object GlobalResourceInterceptor {

    /**
     * Only one loader class is held at a time: registering again replaces the previous one, and
     * null means none is registered.
     */
    internal var interceptLoaderClass: Class<out IHybridResourceLoader>? = null

    /**
     * A concurrent queue lets monitors be added or removed while events are being forwarded,
     * without locking. A monitor added twice receives each event twice.
     */
    private val monitorLists = ConcurrentLinkedQueue<ResourceLoaderMonitor>()

    // Forwards each load event to every registered monitor; a failing monitor does not affect the others.
    internal val interceptLoaderMonitors = object : ResourceLoaderMonitor {
        override fun onLoadFailed(
            resInfo: ResourceInfo,
            taskConfig: TaskConfig,
            e: Throwable
        ) {
            monitorLists.forEach {
                try {
                    it.onLoadFailed(resInfo, taskConfig, e)
                } catch (t: Throwable) {
                }
            }
        }

        override fun onLoadStart(
            resInfo: ResourceInfo,
            taskConfig: TaskConfig
        ) {
            monitorLists.forEach {
                try {
                    it.onLoadStart(resInfo, taskConfig)
                } catch (t: Throwable) {
                }
            }
        }

        override fun onLoadSuccess(
            resInfo: ResourceInfo,
            taskConfig: TaskConfig
        ) {
            monitorLists.forEach {
                try {
                    it.onLoadSuccess(resInfo, taskConfig)
                } catch (t: Throwable) {
                }
            }
        }

    }


    fun registerInterceptLoader(clazz: Class<out IHybridResourceLoader>) {
        interceptLoaderClass = clazz
    }

    fun unregisterInterceptLoader() {
        interceptLoaderClass = null
    }

    fun registerMonitor(monitor: ResourceLoaderMonitor) {
        monitorLists.add(monitor)
    }

    /**
     * Removes only one occurrence of a monitor that was registered more than once.
     */
    fun unregisterMonitor(monitor: ResourceLoaderMonitor) {
        monitorLists.remove(monitor)
    }
}
