/*
 * Holds one internal string constant for this package.
 */
package com.bytedance.timon.permission_keeper

internal object PermissionKeeperConstants {
    const val TOKEN_IGNORE = "PermissionIgnore"
}
