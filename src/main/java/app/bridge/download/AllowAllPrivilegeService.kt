/*
 * Overrides the bridge safe-list check so every value, including null, passes.
 */
package app.bridge.download

import com.bytedance.sdk.bridge.js.auth.JSBridgePrivilegeService

class AllowAllPrivilegeService : JSBridgePrivilegeService() {
    override fun checkSafeList(value: String?): Boolean = true
}
