// Stand-in for the bridge SDK's permission rule of a URL: its access group and method overrides.
package com.bytedance.sdk.xbridge.auth.entity

import com.bytedance.sdk.xbridge.auth.PermissionPool

data class PermissionRule(
    val access: PermissionPool.Access,
    val includedMethods: MutableList<String> = mutableListOf(),
    val excludedMethods: MutableList<String> = mutableListOf()
)
