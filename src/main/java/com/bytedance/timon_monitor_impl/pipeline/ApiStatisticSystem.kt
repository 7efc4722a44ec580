/*
 * Turns each privacy event into statistics data and sends it, once in preInvoke and once in
 * postInvoke. The two methods differ only in the flag passed to
 * ApiStatisticsEventHandler.handleEventInner: true in preInvoke and false in postInvoke. Both fill
 * the data with the hash token, UI actions, async stack settings, ruler params and JSB info read
 * from the entity. They then pass it to ActionSender.sendDataByApiCall and store the returned id
 * under "action_data_id" unless one is already present. Events marked "clipboard_suite" skip both
 * steps.
 */
package com.bytedance.timon_monitor_impl.pipeline

import android.content.Context

import com.bytedance.helios.api.consumer.PrivacyEvent
import com.bytedance.timon.pipeline.ComponentDeps
import com.bytedance.timon.pipeline.TimonEntity
import com.bytedance.timon.pipeline.TimonSystem
import com.bytedance.timon_monitor_api.pipeline.AsyncComponent
import com.bytedance.timon_monitor_api.pipeline.HashToken
import com.bytedance.timon_monitor_api.pipeline.RulerParamsComponent
import com.bytedance.timon_monitor_api.pipeline.UIActionComponent
import com.bytedance.timon_monitor_impl.call.stastics.ActionSender
import com.bytedance.timon_monitor_impl.call.stastics.ApiStatisticsEventHandler

/**
 * Declares PrivacyEvent as required, matching the requiredComponent reads in both methods.
 */
@ComponentDeps(required = [PrivacyEvent::class])
class ApiStatisticSystem(private val context: Context) : TimonSystem {
    companion object {
        const val NAME = "ApiStatisticSystem"
    }

    override fun postInvoke(entity: TimonEntity): Boolean {
        val privacyEvent = entity.withReadLock { it.requiredComponent<PrivacyEvent>() }

        // Events carrying a clipboard_suite extra are skipped: nothing is sent and no id is
        // stored.
        if(privacyEvent.controlExtra.extra.containsKey("clipboard_suite")) return true

        // false marks this as the post-invoke pass.
        val privacyApiData = ApiStatisticsEventHandler.handleEventInner(context, privacyEvent, false)
        // These components are optional, so a missing HashToken or UIActionComponent leaves the
        // matching fields null.
        privacyApiData.hash_token = entity.withReadLock { it.component<HashToken>()?.value }
        privacyApiData.ui_actions = entity.withReadLock { it.component<UIActionComponent>()?.uiActions }
        privacyApiData.related_ui_action = entity.withReadLock { it.component<UIActionComponent>()?.uiAction }
        // The async fields are set only when an AsyncComponent exists, and a null fullStack
        // becomes an empty string.
        entity.withReadLock { it.component<AsyncComponent>() }?.let {
            privacyApiData.full_stack = it.fullStack ?: ""
            privacyApiData.async_config_enable = it.asyncConfigEnable
            privacyApiData.async_stack_enable = it.asyncStackEnable
        }
        // Copies into a new mutable map so the data does not share the component's params; a
        // missing component or missing params gives an empty map.
        val params = entity.withReadLock { it.component<RulerParamsComponent>() }?.params?.toMutableMap() ?: mutableMapOf()
        privacyApiData.extra_params = params
        privacyApiData.jsb_info =
            entity.withReadLock { it.component<AsyncComponent>() }?.jsbValue


        val actionData = ActionSender.sendDataByApiCall(privacyApiData)
        // Only the first stored id is kept; a later pass on the same event, such as postInvoke
        // after preInvoke, does not overwrite it.
        if (!privacyEvent.controlExtra.extra.containsKey("action_data_id")) {
            privacyEvent.controlExtra.extra["action_data_id"] = actionData.id
        }
        return true
    }

    override fun preInvoke(entity: TimonEntity): Boolean {
        val privacyEvent = entity.withReadLock { it.requiredComponent<PrivacyEvent>() }

        if(privacyEvent.controlExtra.extra.containsKey("clipboard_suite")) return true

        // true marks the pre-invoke pass; everything after this mirrors postInvoke.
        val privacyApiData = ApiStatisticsEventHandler.handleEventInner(context, privacyEvent, true)
        privacyApiData.hash_token = entity.withReadLock { it.component<HashToken>()?.value }
        privacyApiData.ui_actions = entity.withReadLock { it.component<UIActionComponent>()?.uiActions }
        privacyApiData.related_ui_action = entity.withReadLock { it.component<UIActionComponent>()?.uiAction }
        entity.withReadLock { it.component<AsyncComponent>() }?.let {
            privacyApiData.full_stack = it.fullStack ?: ""
            privacyApiData.async_config_enable = it.asyncConfigEnable
            privacyApiData.async_stack_enable = it.asyncStackEnable
        }
        val params = entity.withReadLock { it.component<RulerParamsComponent>() }?.params?.toMutableMap() ?: mutableMapOf()
        privacyApiData.extra_params = params
        privacyApiData.jsb_info =
            entity.withReadLock { it.component<AsyncComponent>() }?.jsbValue

        val actionData = ActionSender.sendDataByApiCall(privacyApiData)
        // Same keep-first rule as in postInvoke, so whichever pass sends first keeps its id.
        if (!privacyEvent.controlExtra.extra.containsKey("action_data_id")) {
            privacyEvent.controlExtra.extra["action_data_id"] = actionData.id
        }
        return true
    }

    override fun name() = NAME
}
