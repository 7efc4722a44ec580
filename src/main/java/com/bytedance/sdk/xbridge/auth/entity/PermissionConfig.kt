/*
 * One parsed rule: a URL pattern (null if it failed to compile), the access it grants, and the
 * method names it includes or excludes.
 */
package com.bytedance.sdk.xbridge.auth.entity

import com.bytedance.sdk.xbridge.auth.PermissionPool
import java.util.regex.Pattern

data class PermissionConfig(
    var pattern: Pattern?,
    var access: PermissionPool.Access,
    var includedMethods: MutableList<String>,
    var excludedMethods: MutableList<String>
)
