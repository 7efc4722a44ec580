package com.bytedance.account.sdk.login.ui.login.contract;

public interface MobileSmsLoginContract {

    /**
     * A successful send is reported back through View.onSendSmsCodeSuccess.
     */
    interface Presenter extends BaseLoginContract.Presenter<View> {

        /**
         * 发送短信验证码
         *
         * @param mobile     手机号
         * @param captcha    图形验证码
         * @param enablePush 是否电话渠道优先
         */
        void sendSmsCode(String mobile, String captcha, boolean enablePush);
    }

    interface View extends BaseLoginContract.View {

        void onSendSmsCodeSuccess();
    }

}
