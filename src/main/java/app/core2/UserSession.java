package app.core2;

import android.text.TextUtils;

import com.bytedance.news.common.service.manager.ServiceManager;
import com.bytedance.quasavex.apilayer.login.AccountInfoCallback;
import com.bytedance.quasavex.apilayer.login.IServiceLogin;
import com.bytedance.quasavex.apilayer.login.LoginFlowListener;
import com.bytedance.quasavex.apilayer.login.LogoutCallback;
import com.quasavex.assistantphone.usercenter.bean.UserInfoBean;

/**
 * Static access to the login service, resolved once through a lazily loaded holder.
 */
public class UserSession {
    public static final String TAG = "UserSession";
    public final IServiceLogin loginService;
    /** Told when the user logs in (true) or out (false). */
    public LoginStateListener loginCallback;
    /** Told the outcome of each logout. */
    public LogoutCallback logoutCallback;
    /** Told when the profile kept here changes. */
    public UserInfoListener userInfoListener;
    private UserInfoBean userInfo;

    private UserSession() {
        // Looked up only once; later changes to the registered service are not seen.
        loginService = ServiceManager.getService(IServiceLogin.class);
        loginService.addLoginListener(new LoginFlowListener() {
            @Override
            public void onLoginSuccess() {
                // The signed-in account's profile is read again from the login service.
                userInfo = null;
                if (loginCallback != null) {
                    loginCallback.onLoginStateChanged(true);
                }
            }
        });
        loginService.addLogoutListener((success, message) -> {
            if (success) {
                userInfo = null;
            }
            if (success && loginCallback != null) {
                loginCallback.onLoginStateChanged(false);
            }
            if (logoutCallback != null) {
                logoutCallback.onCallback(success, message);
            }
        });
    }

    public static UserSession getInstance() {
        return UserSessionHolder.INSTANCE;
    }

    public static String getToken() {
        return UserSession.UserSessionHolder.INSTANCE.loginService.getToken();
    }

    public static String getUserId() {
        return UserSession.UserSessionHolder.INSTANCE.loginService.getUserId();
    }

    public static boolean isUserLogin() {
        return UserSession.UserSessionHolder.INSTANCE.loginService.isUserLogin();
    }

    public static String getOpenId() {
        return UserSession.UserSessionHolder.INSTANCE.loginService.getOpenId();
    }

    public static String getAvatar() {
        return UserSession.UserSessionHolder.INSTANCE.loginService.getAvatar();
    }

    /** The logged-in user's profile (name, avatar, gender, ...), or null for a guest; an edit's result is kept here. */
    public UserInfoBean getUserInfo() {
        if (!loginService.isUserLogin()) {
            return null;
        }
        if (userInfo == null) {
            UserInfoBean bean = new UserInfoBean();
            bean.setUsername(loginService.getNickname());
            bean.setAvatar(loginService.getAvatar());
            bean.setGender(loginService.getGender());
            bean.setPhone(loginService.getPhone());
            bean.setUniqid(loginService.getUniqueId());
            userInfo = bean;
        }
        return userInfo;
    }

    /** When the signed-in user logged in, in milliseconds. */
    public long getLoginTimeStamp() {
        return loginService.getLoginTime();
    }

    /** After a logout: the kept profile is dropped. */
    public void logout() {
        userInfo = null;
    }

    public void setUserInfo(UserInfoBean bean) {
        this.userInfo = bean;
    }

    public String getNickname() {
        UserInfoBean bean = getUserInfo();
        return bean == null ? "" : bean.getUsername();
    }

    public String getGender() {
        UserInfoBean bean = getUserInfo();
        return bean == null ? "" : bean.getGender();
    }

    /** The colour of the account's organisation tick ("#rrggbb"), empty when it has none. */
    public String getPrimaryColor() {
        return loginService.getTickColor();
    }

    public boolean isLoggedIn() {
        return loginService.isUserLogin();
    }

    /** Asks the account service for the current profile; the kept profile is dropped and read again once it answers. */
    public void refreshUserInfo() {
        loginService.getNewAccountInfo(new AccountInfoCallback() {
            @Override
            public void onSuccess() {
                userInfo = null;
                if (userInfoListener != null) {
                    userInfoListener.onUserInfoChanged(0);
                }
            }

            @Override
            public void onFailed() {
            }
        });
    }

    /** The account's gender text as a profile code: 1 male, 2 female, 0 unset or unknown. */
    public int genderToCode(String gender) {
        if (TextUtils.equals(gender, "1") || TextUtils.equals(gender, "2")) {
            return Integer.parseInt(gender);
        }
        return 0;
    }

    /** Told which part of the profile changed: 0 all, 1 avatar, 2 nickname, 3 gender. */
    public interface UserInfoListener {
        void onUserInfoChanged(int type);
    }

    public interface LoginStateListener {
        void onLoginStateChanged(boolean loggedIn);
    }

    /**
     * The instance is created on first use of a getter, and class loading makes that thread-safe.
     */
    public static class UserSessionHolder {
        public static final UserSession INSTANCE = new UserSession();
    }

    /** The account's devices as the device list last listed them. */
    public static java.util.List<com.quasavex.assistantphone.usercenter.bean.Device> deviceHeader = new java.util.ArrayList<>();

    public static void updateDeviceHeader(java.util.List<com.quasavex.assistantphone.usercenter.bean.Device> devices) {
        deviceHeader = new java.util.ArrayList<>(devices);
    }

    public static class SingletonHolder {
        public static final UserSession INSTANCE = UserSessionHolder.INSTANCE;
    }
}
