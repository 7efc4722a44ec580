/*
 * Contract for one-step mobile binding. The presenter starts the bind and fetches the secret phone
 * and carrier text. The view hears of a fetched secret phone or jumps to mobile binding.
 */
package com.bytedance.account.sdk.login.ui.bind.contract;

public interface MobileOneBindContract {
    interface Presenter extends BaseBindContract.Presenter<View> {
        void startMobileOneBind();
        void startGetSecretPhone();
        String getCarrier();
        String getCarrierText();
        String getSecretPhone();

        void getOneBrief();

    }

    interface View extends BaseBindContract.View {
        void jumpMobileBind();

        void onGetSecretPhoneSuccess();
    }
}
