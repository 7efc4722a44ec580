// Stand-in for the bridge SDK's JS privilege service holder: the app may set its own service.
package com.bytedance.sdk.bridge.js.auth

object JSBridgeAuthManager {
    private var privilegeService: JSBridgePrivilegeService? = null

    fun getPrivilegeService(): JSBridgePrivilegeService? = privilegeService

    fun setPrivilegeService(service: JSBridgePrivilegeService?) {
        privilegeService = service
    }
}
