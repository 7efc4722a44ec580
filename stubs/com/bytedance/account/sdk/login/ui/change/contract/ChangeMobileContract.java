// Stand-in for the login SDK's change-phone page contract (old number first, then the new one).
package com.bytedance.account.sdk.login.ui.change.contract;

import com.bytedance.account.sdk.login.ui.base.BaseBusinessContract;

public interface ChangeMobileContract {
    interface View extends BaseBusinessContract.View {
        void onSendSmsCodeSuccess();

        void onCheckEnvFinish();

        void clearMobile();
    }

    interface Presenter extends BaseBusinessContract.Presenter<ChangeMobileContract.View> {
        void checkEnv();

        boolean isEnvSafe();

        void sendCodeToOriginalMobile(String areaCode, String mobile);

        void sendCodeToNewMobile(String areaCode, String mobile);
    }
}
