package app.core2;

import com.bytedance.news.common.service.manager.ServiceManager;
import com.bytedance.quasavex.apilayer.login.IServiceLogin;

/**
 * Static access to the login service, resolved once through a lazily loaded holder.
 */
public class UserSession {
    public final IServiceLogin loginService;

    private UserSession() {
        // Looked up only once; later changes to the registered service are not seen.
        loginService = ServiceManager.getService(IServiceLogin.class);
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

    /**
     * The instance is created on first use of a getter, and class loading makes that thread-safe.
     */
    public static class UserSessionHolder {
        public static final UserSession INSTANCE = new UserSession();
    }
}
