/*
 * Declares the presenter and view for account-and-password login and password recovery.
 */
package com.bytedance.account.sdk.login.ui.login.contract;

public interface PasswordLoginContract {

    /**
     * Passed as loginMode to passwordLogin to choose which account kinds are accepted.
     */
    int MODE_ONLY_MOBILE = 0;
    int MODE_ONLY_EMAIL = 1;
    int MODE_MOBILE_OR_EMAIL = 2;

    interface Presenter extends BaseLoginContract.Presenter<View> {

        /**
         * 密码登录
         */
        void passwordLogin(String account, String password, int loginMode);

        /**
         * 忘记密码
         */
        void forgetPassword(String mobile);
    }

    interface View extends BaseLoginContract.View {
    }

}
