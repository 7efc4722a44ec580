package app.assistant.ui;

import com.bytedance.news.common.service.manager.ServiceManager;
import com.bytedance.quasavex.apilayer.user.IPicoUserService;
import com.quasavex.assistantphone.ui.MainActivity;

import app.core2.UserSession;

/**
 * Stateless callback, so the single shared instance serves every registration.
 */
public final class UserInfoChangeListener implements UserSession.UserInfoListener {
    public static final UserInfoChangeListener instance = new UserInfoChangeListener();

    @Override // app.core2.UserSession.UserInfoListener
    public final void onUserInfoChanged(int i) {
        // Forwards the change code unchanged to IPicoUserService.
        int i2 = MainActivity.DEFAULT_INDEX;
        ((IPicoUserService) ServiceManager.getService(IPicoUserService.class)).onUserInfoChange(i);
    }
}
