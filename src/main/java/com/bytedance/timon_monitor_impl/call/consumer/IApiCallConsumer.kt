/*
 * Contract for each sink ActionSender feeds; handleEvent may throw JSONException while building
 * output.
 */
package com.bytedance.timon_monitor_impl.call.consumer

import com.bytedance.timon_monitor_impl.call.stastics.ActionData
import org.json.JSONException

interface IApiCallConsumer {
    @Throws(JSONException::class)
    fun handleEvent(actionData: ActionData)
}
