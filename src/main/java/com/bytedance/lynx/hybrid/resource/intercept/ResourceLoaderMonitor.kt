/*
 * Declares callbacks for the start, success and failure of a resource load, each given the
 * resource info and task config.
 */
package com.bytedance.lynx.hybrid.resource.intercept

import com.bytedance.lynx.hybrid.resource.config.TaskConfig
import com.bytedance.lynx.hybrid.resource.model.ResourceInfo

interface ResourceLoaderMonitor {

    fun onLoadFailed(resInfo: ResourceInfo, taskConfig: TaskConfig, e: Throwable)

    fun onLoadStart(resInfo: ResourceInfo, taskConfig: TaskConfig)

    fun onLoadSuccess(resInfo: ResourceInfo, taskConfig: TaskConfig)

}
