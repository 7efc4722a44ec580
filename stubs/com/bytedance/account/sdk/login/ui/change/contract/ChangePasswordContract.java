// Stand-in for the login SDK's change-password page contract (account entry, then the new password).
package com.bytedance.account.sdk.login.ui.change.contract;

import com.bytedance.account.sdk.login.ui.base.BaseBusinessContract;

public interface ChangePasswordContract {
    interface View extends BaseBusinessContract.View {
        void onSendCodeSuccess();
    }

    interface Presenter extends BaseBusinessContract.Presenter<ChangePasswordContract.View> {
        void sendCode(String account);

        void changePassword(String password);

        void resetPassword(String password);
    }
}
