/*
 * Declares the presenter and view for login in a checked safe environment. The presenter starts
 * the environment check and the history-account lookup, and the view receives a separate callback
 * when each one finishes.
 */
package com.bytedance.account.sdk.login.ui.login.contract;

import com.bytedance.sdk.account.save.entity.LoginInfo;

public interface SafeEnvLoginContract {

    interface Presenter extends BaseLoginContract.Presenter<View> {
        /**
         * 检查安全环境
         */
        void startSafeEnvOneLogin();

        /**
         * 获取历史登陆手机号
         */
        void startGetHistoryLoginAccount();

        /**
         * 是否处于安全环境
         */
        boolean isEnvSafe();

        /**
         * @param loginMode 登录类型：历史一键登录、切换登录、验证码登录
         */
        void clickLogin(String loginMode);

        String getSecUid();
    }

    /**
     * Adds two completion callbacks, one per presenter request.
     */
    interface View extends BaseLoginContract.View {

        /**
         * 检查安全环境完成
         */
        void onCheckEnvFinish();

        /**
         * 获取历史登陆账号完成
         */
        void onGetHistoryLoginAccountSuccess(LoginInfo loginInfo);
    }

}
