/*
 * Declares the presenter and view for password-free shared login. The presenter checks the
 * configuration, queries info by share token and starts login, while the view shows either a
 * device login or a shared login.
 */
package com.bytedance.account.sdk.login.ui.login.contract;

import com.bytedance.sdk.account.user.AccountShareInfo;

public interface ShareLoginContract {

    interface Presenter extends BaseLoginContract.Presenter<View> {

        /**
         * 判断免密登录类型
         */
        void checkShareLoginConfig();

        /**
         * 开始免密登录
         */
        void startLogin();

        /**
         * 开始获取主端
         *
         * @param shareToken 免密token
         */
        void startQueryShareLoginInfo(String shareToken);
    }

    interface View extends BaseLoginContract.View {

        /**
         * 显示设备登录
         *
         * @param accountShareInfo 设备登录信息
         */
        void showDeviceLoginView(AccountShareInfo accountShareInfo);

        /**
         * 显示免密登录
         *
         * @param mainApp 主端名
         */
        void showShareLoginView(String mainApp);
    }

}
