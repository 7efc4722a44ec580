/*
 * Handles "app.getUserInfo" by copying the host user's details into a map returned through
 * onSuccess. The user dependency comes from the provided XBaseRuntime, falling back to
 * XBaseRuntime.INSTANCE. When neither has one, an empty map is still sent as success.
 */
package app.dalnelio.methods

import app.core2.UserSession
import com.bytedance.ies.xbridge.XBridgePlatformType
import com.bytedance.ies.xbridge.XReadableMap
import com.bytedance.ies.xbridge.base.runtime.depend.XBaseRuntime
import com.bytedance.ies.xbridge.bridgeInterfaces.XCoreBridgeMethod

class UserInfoMethod : XCoreBridgeMethod() {
    override val name: String = "app.getUserInfo"
    override val access: Access = Access.PROTECT
    override fun handle(params: XReadableMap, callback: Callback, type: XBridgePlatformType) {
        val jsonMap = mutableMapOf<String, Any>()
        val userDepend =
            provideContext(XBaseRuntime::class.java)?.hostUserDepend ?: XBaseRuntime.INSTANCE?.hostUserDepend
        userDepend?.let {
            // Null strings become "", so every key is present whenever a user dependency exists.
            jsonMap["bind_phone"] = userDepend.getBoundPhone() ?: ""
            jsonMap["openid"] = UserSession.getOpenId() ?: ""
            // The "openid" key was set just above, so getOrPut never replaces it; a null
            // UserSession openid stays "".
            jsonMap.getOrPut("openid") { userDepend.getUserId() ?: "" }
            jsonMap["sec_user_id"] = userDepend.getSecUid() ?: ""
            jsonMap["unique_id"] = userDepend.getUniqueID() ?: ""
            jsonMap["user_id"] = userDepend.getUserId() ?: ""
            jsonMap["avatar_url"] = userDepend.getAvatarURL() ?: ""
            jsonMap["is_login"] = userDepend.hasLogin()
            jsonMap["nickname"] = userDepend.getNickname() ?: ""
            // The success key only appears when user data was filled in.
            jsonMap["success"] = true
        }
        onSuccess(callback, jsonMap)

    }
}
