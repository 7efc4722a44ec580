/*
 * Answers the bridge's user queries from UserSession and its loginService. Login and logout go
 * through the IServiceLogin service from ServiceManager, with LoginListener and LogoutListener
 * adapting the bridge's status callbacks to that service's listener types. Fields with no host
 * source return null or an empty string.
 */
package bridge.host.depend

import android.app.Activity
import com.bytedance.ies.xbridge.base.runtime.depend.IHostUserDepend
import com.bytedance.news.common.service.manager.ServiceManager
import com.bytedance.quasavex.apilayer.login.IServiceLogin
import com.bytedance.quasavex.apilayer.login.LoginFlowResultListener
import com.bytedance.quasavex.apilayer.login.LogoutCallback
import app.core2.UserSession

/*
for user info, login and logout
 */
class UserDepend: IHostUserDepend {

  override fun getAvatarURL(): String? = UserSession.getAvatar()

  override fun getBoundEmail(): String? = null

  override fun getBoundPhone(): String? = UserSession.getInstance().loginService.phone

  override fun getBoundThirdPartyPlatforms(): MutableList<String>? = null

  override fun getNickname(): String? = UserSession.getInstance().loginService.nickname

  override fun getSecUid(): String? =  ""

  override fun getUniqueID(): String? = UserSession.getInstance().loginService.uniqueId

  override fun getUserId(): String? = UserSession.getUserId()

  override fun getUserModelExt(): IHostUserDepend.UserModelExt? = null

  override fun hasLogin(): Boolean = UserSession.isUserLogin()

  override fun login(
    activity: Activity,
    loginStatusCallback: IHostUserDepend.ILoginStatusCallback,
    map: MutableMap<String, String>?
  ) {
    // The three-argument login delegates to the four-argument overload with default
    // LoginParamsExt. That overload uses neither activity, map nor params; only the callback
    // reaches startLogin.
    login(activity, loginStatusCallback, map, IHostUserDepend.LoginParamsExt())
  }

  override fun logout(
    activity: Activity,
    logoutStatusCallback: IHostUserDepend.ILogoutStatusCallback,
    map: MutableMap<String, String>?
  ) {
    ServiceManager.getService(IServiceLogin::class.java).let {
      // Logout is requested only while a user is logged in.
      if (it.isUserLogin) {
        it.logout(LogoutListener(logoutStatusCallback))
      }
    }
  }

  override fun login(
    activity: Activity,
    loginStatusCallback: IHostUserDepend.ILoginStatusCallback,
    map: MutableMap<String, String>?,
    params: IHostUserDepend.LoginParamsExt
  ) {
    ServiceManager.getService(IServiceLogin::class.java).let {
      it.startLogin(LoginListener(loginStatusCallback))
    }
  }

  /**
   * Adapts the login flow's results to the bridge callback: onLoginSuccess reports success, and
   * onResult reports success or failure according to its flag.
   */
  class LoginListener(val callback: IHostUserDepend.ILoginStatusCallback) : LoginFlowResultListener {
    override fun onLoginSuccess() {
      callback.onSuccess()
    }

    override fun onResult(success: Boolean) {
      if(success) {
        callback.onSuccess()
      }else{
        callback.onFail()
      }
    }

  }

  /**
   * The message from LogoutCallback is dropped, and only the success flag decides between
   * onSuccess and onFail.
   */
  class LogoutListener(val callback: IHostUserDepend.ILogoutStatusCallback) : LogoutCallback {
    override fun onCallback(success: Boolean, message: String) {
      if (success) {
        callback.onSuccess()
      } else {
        callback.onFail()
      }
    }
  }

}
