// Stand-in for the login SDK's change-phone code page contract.
package com.bytedance.account.sdk.login.ui.change.contract;

import com.bytedance.account.sdk.login.ui.base.BaseBusinessContract;

public interface ChangeMobileSmsCodeInputContract {
    interface View extends BaseBusinessContract.View {
        void onSendSmsCodeFinish(boolean success);

        void onActionSuccess();

        void onActionError();
    }

    interface Presenter extends BaseBusinessContract.Presenter<ChangeMobileSmsCodeInputContract.View> {
        void sendCodeToOriginalMobile(String oldMobile);

        void validateOriginalMobile(String oldMobile, String code);

        void sendCodeToNewMobile(String newMobile);

        void bindNewMobile(String mobile, String smsCode);

        void sendCodeToCheckNewMobile(String newMobile);

        void queryCheckTicket(String mobile, String code);

        void checkMobileUnusable(String newMobile, String url);
    }
}
