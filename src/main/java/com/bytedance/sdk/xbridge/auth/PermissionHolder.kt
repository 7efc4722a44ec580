/*
 * Resolves the access level of a named bridge for a call context. getBridgeAccess first asks the
 * business call handler, but only when the namespace equals the context's namespace or is empty.
 * It then asks the default call handler, and finally the legacy pools that onPermissionAdd fills
 * for each namespace. A null result means no source knew the bridge, and hasBridgeAccess reports
 * that as false.
 */
package com.bytedance.sdk.xbridge.auth

import com.bytedance.sdk.xbridge.protocol.BridgeContext
import com.bytedance.sdk.xbridge.registry.core.IDLXBridgeMethod
import java.util.concurrent.ConcurrentHashMap

object PermissionHolder {

    /**
     * Shared across threads and keyed by namespace; each pool maps bridge names to access levels.
     */
    private val legacyPermissionHolder: MutableMap<String, PermissionPool> = ConcurrentHashMap()

    private fun getBridgeAccessFromDefault(
        context: BridgeContext,
        namespace: String,
        bridgeName: String
    ): PermissionPool.Access? {
        val bridge = context.defaultCallHandler.getBridge(context, bridgeName)
        val access: String? = bridge?.access?.value
        return if (access != null) {
            PermissionPool.from(access)
        } else {
            getLegacyBridgePermission(namespace, bridgeName)
        }
    }

    /**
     * The pool stored under "DEFAULT" is consulted only when the namespace has no pool at all. A
     * namespace pool that lacks the bridge returns null without falling back to it.
     */
    private fun getLegacyBridgePermission(namespace: String, bridgeName: String): PermissionPool.Access? {
        val deprecatedMethodPermissionPool = legacyPermissionHolder[namespace]
        return if (deprecatedMethodPermissionPool != null) {
            deprecatedMethodPermissionPool.getAccess(bridgeName)
        } else {
            val defPermissionPool = legacyPermissionHolder["DEFAULT"]
            defPermissionPool?.getAccess(bridgeName)
        }
    }

    fun getBridgeAccess(context: BridgeContext, namespace: String, bridgeName: String): PermissionPool.Access? {
        // An empty namespace counts as the context's own, so the business handler is asked first.
        // If it has no access for the bridge, the call falls through to the default handler and
        // the legacy pools.
        return if (context.businessCallHandler != null && (namespace == context.namespace || namespace.isEmpty())) {
            val bridge = context.businessCallHandler!!.getBridge(context, bridgeName)
            val access: String? = bridge?.access?.value
            if (access != null) {
                PermissionPool.from(access)
            } else getBridgeAccessFromDefault(context, namespace, bridgeName)
        } else {
            getBridgeAccessFromDefault(context, namespace, bridgeName)
        }
    }

    fun hasBridgeAccess(context: BridgeContext, namespace: String, bridgeName: String): Boolean {
        return getBridgeAccess(context, namespace, bridgeName) != null
    }

    fun onPermissionAdd(name: String, namespace: String, access: IDLXBridgeMethod.Access) {
        // The pool is published with putIfAbsent, so racing first registrations share one pool.
        var permissionPool = legacyPermissionHolder[namespace]
        if (permissionPool == null) {
            val created = PermissionPool()
            permissionPool = legacyPermissionHolder.putIfAbsent(namespace, created) ?: created
        }
        permissionPool.add(name, access.value)
    }

}
