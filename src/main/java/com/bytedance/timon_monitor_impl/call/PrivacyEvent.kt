/*
 * Holds one recorded privacy API call and flattens it into string maps for the rule engine: a
 * basic map of identity fields, a custom map that extends it with timing, downgrade, strategy,
 * rule-key, extra parameters and a JSON form of the call data, and a filter map holding only the
 * event type.
 */
package com.bytedance.timon_monitor_impl.call

import com.bytedance.helios.sdk.utils.GsonUtils
import com.bytedance.timon_monitor_impl.call.stastics.PrivacyApiData

public data class PrivacyEvent(
    val id:String,//eventId
    val eventType: String,
    val apiId: Int,
    val isReflection: Boolean,
    val clazzName: String,
    val method:String,
    val threadName:String,
    val invokeTime:Long,
    var isDowngrade:Boolean = false,
    var throwable: Throwable? = null,
    var strategyNames: String? = null,
    var rulerKeys: String? = null,
    var stackTrace:String? = null,
    var extraParameters: Map<String, Any?> = emptyMap(),
    var privacyApiData: PrivacyApiData

){

    fun getBasicMap():HashMap<String,String>{
        return hashMapOf<String,String>().apply {
           this["id"] = id
           this["rule_engine_param_className"] = clazzName
           this["rule_engine_param_method"] = method
           this["rule_engine_param_apiId"] = apiId.toString()
           this["rule_engine_param_isReflection"] = isReflection.toString()
       }
    }


    public fun getCustomMap(): HashMap<String, String> {
        val basicMap = getBasicMap()
        return basicMap.apply {
            this["rule_engine_param_invokeTime"] = invokeTime.toString()
            // The downgrade flag is written as "1" or "0", while isReflection above keeps
            // Boolean's "true" or "false" text.
            this["rule_engine_param_isDowngrade"] = if(isDowngrade) "1" else "0"
            this["rule_engine_param_strategyNames"] = strategyNames ?: ""
            this["rule_engine_param_rulerKeys"] = rulerKeys ?: ""

            //添加业务的一些参数
            extraParameters.forEach {
                // Extras with a null value are skipped, and an extra whose key matches a fixed key
                // set above overwrites that entry.
                if(it.value != null)
                this[it.key] = it.value.toString()
            }
            // This is written after the extras, so it wins over any extra that uses the same key.
            this["privacy_api_call_data"] = GsonUtils.toJsonString(privacyApiData)
        }
    }

    fun getFilterMap():HashMap<String,String>{
        return hashMapOf<String,String>().apply {
            this["EventType"] = eventType
        }
    }
}
