/*
 * A runtime-retained marker for Int values that hold permission status codes.
 */
package com.bytedance.timon.permission_keeper

@Retention(AnnotationRetention.RUNTIME)
annotation class PermissionStatus
