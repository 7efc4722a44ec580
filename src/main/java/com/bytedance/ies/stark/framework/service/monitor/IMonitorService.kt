package com.bytedance.ies.stark.framework.service.monitor

import android.view.View
import com.bytedance.ies.stark.framework.service.IAutoService
import org.json.JSONObject

/**
 * Declares an IAutoService that maps between container ids and views in both directions: an id to
 * a nullable View, and a View to a mutable list of ids and two JSON descriptions.
 */
interface IMonitorService : IAutoService {

    fun getViewByContainerId(containerId: String?): View?

    fun getContainerIdsByView(view: View): MutableList<String>

    fun getContainerCommonByView(view: View): JSONObject?

    fun getContainerInfoByView(view: View): JSONObject?

}
