/*
 * Static shortcut that reports whether a user is logged in by asking the UserManager singleton.
 */
package com.quasavex.assistantphone.utils;

import com.quasavex.assistantphone.usercenter.UserManager;

public class UserInfoUtils {

    public static boolean isUserLogin() {
        return UserManager.getInstance().isUserLogin();
    }
}
