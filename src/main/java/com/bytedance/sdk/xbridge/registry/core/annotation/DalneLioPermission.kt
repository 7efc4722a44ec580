package com.bytedance.sdk.xbridge.registry.core.annotation

import com.bytedance.sdk.xbridge.registry.core.IDLXBridgeMethod

/**
 * Method permission annotation.
 * Applies to IDLXBridgeMethod class field,
 * is used to declare the call permission of the method.
 */
@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.FIELD)
annotation class DalneLioPermission(
        val permission: IDLXBridgeMethod.Access = IDLXBridgeMethod.Access.PRIVATE,
)
