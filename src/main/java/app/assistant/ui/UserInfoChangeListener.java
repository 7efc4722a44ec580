/*
 * Stateless callback shared through one static instance. Each user info change code it receives is
 * forwarded unchanged to the user service obtained from ServiceManager.
 */
package app.assistant.ui;

import com.bytedance.news.common.service.manager.ServiceManager;
import com.bytedance.quasavex.apilayer.user.IPicoUserService;
import com.quasavex.assistantphone.ui.MainActivity;

import app.pico.phone.ui.UserInfoCallback;

public final class UserInfoChangeListener implements UserInfoCallback {
    /**
     * The class holds no fields, so this single instance can be shared by every caller.
     */
    public static final UserInfoChangeListener instance = new UserInfoChangeListener();

    @Override // app.pico.phone.ui.UserInfoCallback
    public final void onUserInfoChanged(int i) {
        int i2 = MainActivity.DEFAULT_INDEX;
        ((IPicoUserService) ServiceManager.getService(IPicoUserService.class)).onUserInfoChange(i);
    }
}
