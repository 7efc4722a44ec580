// Stand-in for the privacy SDK's per-API config, as read from the hook table.
package com.bytedance.helios.sdk.config

data class SensitiveApiConfig(
    val id: Int,
    val apiName: String,
    val resourceId: String,
    val resourceName: String,
    val permissions: List<String>,
    /** 0: all permissions needed, 1: any one. */
    val permissionMode: Int,
    val dataTypes: List<String>,
    /** "before" or "around". */
    val invokeType: String
)
