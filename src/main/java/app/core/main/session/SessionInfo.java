package app.core.main.session;

import com.quasavex.assistantphone.usercenter.bean.UserInfoBean;

import app.core2.UserSession;

/** The signed-in user's session details kept in memory: the profile UserSession holds. */
public final class SessionInfo {
    private SessionInfo() {
    }

    /** Forgets the kept profile; it is read again from the account service when next asked for. */
    public void clear() {
        UserSession.SingletonHolder.INSTANCE.setUserInfo(null);
    }

    public String getNickName() {
        return UserSession.SingletonHolder.INSTANCE.getNickname();
    }

    /** The signed-in user's avatar URL ("" for a guest). */
    public String getAvatarUrl() {
        UserInfoBean bean = UserSession.SingletonHolder.INSTANCE.getUserInfo();
        return bean == null ? "" : bean.getAvatar();
    }

    public static final class Holder {
        public static final SessionInfo INSTANCE = new SessionInfo();
    }
}
