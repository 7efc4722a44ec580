package app.core2;

import android.text.TextUtils;

import com.bytedance.news.common.service.manager.ServiceManager;
import com.bytedance.quasavex.apilayer.login.IServiceLogin;
import com.bytedance.quasavex.apilayer.login.LoginFlowListener;
import com.bytedance.quasavex.apilayer.login.LogoutCallback;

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

    private UserSession() {
        // Looked up only once; later changes to the registered service are not seen.
        loginService = ServiceManager.getService(IServiceLogin.class);
        loginService.addLoginListener(new LoginFlowListener() {
            @Override
            public void onLoginSuccess() {
                if (loginCallback != null) {
                    loginCallback.onLoginStateChanged(true);
                }
            }
        });
        loginService.addLogoutListener((success, message) -> {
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

    /** The logged-in user's name, avatar and gender, or null for a guest. */
    public UserInfo getUserInfo() {
        if (!loginService.isUserLogin()) {
            return null;
        }
        return new UserInfo(loginService.getNickname(), loginService.getAvatar(), loginService.getGender());
    }

    /** The account's gender text as a profile code: 1 male, 2 female, 0 unset or unknown. */
    public int genderToCode(String gender) {
        if (TextUtils.equals(gender, "1") || TextUtils.equals(gender, "2")) {
            return Integer.parseInt(gender);
        }
        return 0;
    }

    public static final class UserInfo {
        public final String username;
        public final String avatar;
        public final String gender;

        public UserInfo(String username, String avatar, String gender) {
            this.username = username;
            this.avatar = avatar;
            this.gender = gender;
        }

        public String getUsername() {
            return username;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getGender() {
            return gender;
        }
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
}
