// Stand-in for the xbridge SDK's host hook for the signed-in user: the page bridge reads the user and asks
// the host app to log in or out through it.
package com.bytedance.ies.xbridge.base.runtime.depend

import android.app.Activity

interface IHostUserDepend {
    fun getAvatarURL(): String?
    fun getBoundEmail(): String?
    fun getBoundPhone(): String?
    fun getBoundThirdPartyPlatforms(): MutableList<String>?
    fun getNickname(): String?
    fun getSecUid(): String?
    fun getUniqueID(): String?
    fun getUserId(): String?
    fun getUserModelExt(): UserModelExt?
    fun hasLogin(): Boolean
    fun login(activity: Activity, loginStatusCallback: ILoginStatusCallback, map: MutableMap<String, String>?)
    fun login(activity: Activity, loginStatusCallback: ILoginStatusCallback, map: MutableMap<String, String>?, params: LoginParamsExt)
    fun logout(activity: Activity, logoutStatusCallback: ILogoutStatusCallback, map: MutableMap<String, String>?)

    /** Extra user fields a host may add. */
    open class UserModelExt

    /** Extra login options a page may pass. */
    open class LoginParamsExt

    interface ILoginStatusCallback {
        fun onSuccess()
        fun onFail()
    }

    interface ILogoutStatusCallback {
        fun onSuccess()
        fun onFail()
    }
}
