/*
 * Contract for SMS mobile binding. The presenter sends a code for a mobile number with entrance
 * and change-bind flags, and the view reacts to success.
 */
package com.bytedance.account.sdk.login.ui.bind.contract;

public interface MobileSmsBindContract {
    interface Presenter extends BaseBindContract.Presenter<View> {
        void sendSmsCode(String mobile, String sms, int bindEntrance, boolean changeBind);
    }

    interface View extends BaseBindContract.View {
        void onSendSmsCodeSuccess();

        boolean isBindLogin();

        void clearMobile();
    }
}
