/*
 * Gives the resource SDK a single static entry point, and every call goes straight to
 * IMCResourceManager. initResource passes the config and application on, requestResourceData
 * forwards ids and extras (an empty map by default), changeBoe sets the manager's isBoe flag, and
 * getAction returns its resourceAction.
 */
package com.bytedance.imc.resource

import android.app.Application

import com.bytedance.imc.resource.config.ResourceConfig
import com.bytedance.imc.resource.impl.IMCResourceManager
import com.bytedance.imc.resource.impl.event.ResourceAction
import com.bytedance.imc.resource.impl.repository.ResourceCallback

object IMCResourceSDK {

    fun initResource(config: ResourceConfig, app: Application) {
        IMCResourceManager.init(config, app)
    }

    fun requestResourceData(
        ids: List<String>,
        callBack: ResourceCallback,
        extraMaps: Map<String, String> = emptyMap()
    ) {
        IMCResourceManager.requestResource(ids, callBack, extraMaps)
    }

    fun changeBoe(boe: Boolean) {
        IMCResourceManager.isBoe = boe
    }

    fun getAction(): ResourceAction {
        return IMCResourceManager.resourceAction
    }

}
