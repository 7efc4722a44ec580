/*
 * Carries the inputs of one rule validation as a pipeline component and flattens them through
 * build() into a map keyed by snake_case names.
 */
package com.bytedance.timon_monitor_api.pipeline

import com.bytedance.timon.pipeline.TimonComponent

data class RuleValidateParams(
    val source: String,
    val apiId: Int,
    val permissionType: String?,
    val dataTypes: Set<String>,
    val isPairNotClose: Boolean,
    val isPairDelayClose: Boolean,
    val certToken: String? = null,
    val contextPage: String? = null,
    val returnType: String? = null,
    val extraParams: Set<Map<String, *>> = emptySet()
) : TimonComponent {

    fun build(): Map<String, Any?> {
        val params =
            mutableMapOf<String, Any?>(
                "source" to source,
                "api_id" to apiId,
                "data_types" to dataTypes,
                "permission_type" to permissionType,
                "is_pair_not_close" to isPairNotClose,
                "is_pair_delay_close" to isPairDelayClose
            )
        // The token and page are added only when non-null, so an absent value leaves no key at
        // all, while permission_type is stored even when it is null.
        certToken?.let {
            params["cert_token"] = it
        }
        contextPage?.let {
            params["context_page"] = it
        }
        return params
    }
}
