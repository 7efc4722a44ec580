package app.pico.phone.ui;

import app.core2.UserSession;

/** A page told about changes of the signed-in user's profile (1 avatar, 2 nickname, 3 gender). */
public interface UserInfoCallback extends UserSession.UserInfoListener {
}
