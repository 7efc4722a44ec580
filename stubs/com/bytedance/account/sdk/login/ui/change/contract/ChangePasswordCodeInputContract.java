// Stand-in for the login SDK's change-password code page contract.
package com.bytedance.account.sdk.login.ui.change.contract;

import com.bytedance.account.sdk.login.ui.base.BaseBusinessContract;

public interface ChangePasswordCodeInputContract {
    interface View extends BaseBusinessContract.View {
        void onSendCodeFinish(boolean isSuccess);

        void onActionSuccess();

        void onActionError();
    }

    interface Presenter extends BaseBusinessContract.Presenter<ChangePasswordCodeInputContract.View> {
        String getAccount();

        void sendChangeCode(boolean isMobile, boolean statRetryEvent);

        void sendResetCode();

        void validateChangeCode(boolean isMobile, String code);

        void validateResetCode(String code);
    }
}
