/*
 * Shared presenter and view contracts for binding screens; they add nothing to the business
 * contract.
 */
package com.bytedance.account.sdk.login.ui.bind.contract;

import com.bytedance.account.sdk.login.ui.base.BaseBusinessContract;

public interface BaseBindContract {
    interface Presenter<V extends View> extends BaseBusinessContract.Presenter<V> {
    }

    interface View extends BaseBusinessContract.View {
    }
}
