/*
 * Declares presenter and view types adding nothing to the base login contract.
 */
package com.bytedance.account.sdk.login.ui.login.contract;

public interface UpSmsLoginContract {

    interface Presenter extends BaseLoginContract.Presenter<View> {

    }

    interface View extends BaseLoginContract.View {
    }

}
