/*
 * MVP contract for the SMS code screen. The presenter sends codes and performs login, brief lookup
 * or binding with a typed code. It reports back through the view callbacks for send results,
 * failed actions and a refreshed mobile ticket.
 */
package com.bytedance.account.sdk.login.ui.common;

import androidx.annotation.Nullable;

import com.bytedance.account.sdk.login.ui.base.BaseBusinessContract;

import java.util.Map;

public interface SmsCodeInputContract {
    interface View extends BaseBusinessContract.View {
        void onSendSmsCodeFinish(boolean isSuccess);

        void onActionError();

        void updateMobileTicket(String mobileTicket);
    }

    interface Presenter extends BaseBusinessContract.Presenter<SmsCodeInputContract.View> {
        /**
         * The optional actionParams carry extra request fields, such as a mobile ticket.
         */
        void mobileSmsLogin(String mobile, String smsCode, @Nullable Map<String, String> actionParams);

        void sendSmsCode(String areaCode, String mobile, @Nullable Map<String, String> actionParams);

        void mobileGetBrief(String areaCode, String mobile, String smsCode);

        void mobileSmsBind(String areaCode,
                           String mobile,
                           String smsCode,
                           @Nullable String notLoginTicket,
                           @Nullable String verifyTicket);
    }
}
