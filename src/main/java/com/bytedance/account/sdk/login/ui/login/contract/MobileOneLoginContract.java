/*
 * Declares the presenter and view pair for one-tap mobile login. The view's
 * onGetSecretPhoneSuccess callback pairs with the presenter's startGetSecretPhone request.
 */
package com.bytedance.account.sdk.login.ui.login.contract;

public interface MobileOneLoginContract {

    interface Presenter extends BaseLoginContract.Presenter<View> {
        /**
         * 开始一键登录
         */
        void startMobileOneLogin();

        /**
         * 开始获取一键登录马赛克手机号
         */
        void startGetSecretPhone();

        /**
         * 获取一键登录马赛克手机号
         */
        String getSecretPhone();

        /**
         * 获取运营商名称
         */
        String getCarrier();

        /**
         * 获取运营商协议
         */
        String getCarrierText();
    }

    interface View extends BaseLoginContract.View {

        /**
         * Signals that the masked phone number can now be read from the presenter.
         */
        void onGetSecretPhoneSuccess();
    }

}
