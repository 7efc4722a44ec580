/*
 * Holds the Application and ResourceConfig shared by the resource code and starts resource
 * requests. init must run first: it stores the Application, initialises SharePreferencesHelper and
 * sets the config, and later init calls are ignored.
 */
package com.bytedance.imc.resource.impl

import android.app.Application
import com.bytedance.imc.resource.config.ResourceConfig
import com.bytedance.imc.resource.impl.event.ResourceAction
import com.bytedance.imc.resource.impl.repository.ResourceCallback
import com.bytedance.imc.resource.impl.repository.doResourceRequest
import com.bytedance.imc.resource.utils.SharePreferencesHelper
import com.bytedance.imc.resource.utils.postInMainThread

object IMCResourceManager {

    var isBoe: Boolean = true

    private var inited: Boolean = false

    var app: Application? = null

    var config: ResourceConfig? = null

    //懒加载资源活动
    val resourceAction: ResourceAction by lazy { ResourceAction.build() }

    //初始化
    fun init(config: ResourceConfig, app: Application) {
        if (inited) return
        register(app)
        inited = true
        IMCResourceManager.config = config
    }

    //注册间接持有对象
    private fun register(app: Application) {
        IMCResourceManager.app = app
        SharePreferencesHelper.initSp(app.baseContext)
    }

    fun requestResource(
        ids: List<String>,
        callBack: ResourceCallback,
        extraMaps: Map<String, String>
    ) {
        // An empty id list never reaches doResourceRequest; the callback gets onFailed with code
        // 100001 on the main thread instead.
        if (!ids.isNullOrEmpty()) {
            doResourceRequest(ids, callBack, extraMaps)
        } else {
            postInMainThread {
                callBack.onFailed(
                    100001,
                    "资源位id为空"
                )
            }
        }
    }

    fun updateVersion(version: String) {
        // Does nothing until init has set a config; otherwise replaces it with a rebuilt copy
        // carrying the new version.
        config =
            config?.toBuilder()?.setVersion(version)
                ?.build()
    }
}
