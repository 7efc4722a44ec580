/*
 * Base presenter for binding screens. In onCreate it picks up the account API singleton and the
 * bind-mobile flow from the flow manager, and reads the bind scene from the arguments. In
 * onDestroy it dismisses a conflict dialog that is still showing.
 */
package com.bytedance.account.sdk.login.ui.bind.presenter;

import android.content.Context;
import android.os.Bundle;

import com.bytedance.account.sdk.login.manager.XAccountFlowManager;
import com.bytedance.account.sdk.login.manager.flow.BindMobileFlow;
import com.bytedance.account.sdk.login.ui.base.BaseBusinessPresenter;
import com.bytedance.account.sdk.login.ui.bind.contract.BaseBindContract;
import com.bytedance.account.sdk.login.ui.widget.AccountTipsDialog;
import com.bytedance.sdk.account.api.IBDAccountAPIV3;
import com.bytedance.sdk.account.impl.BDAccountAPIV3Impl;

public class BaseBindPresenter<V extends BaseBindContract.View> extends BaseBusinessPresenter<V> implements BaseBindContract.Presenter<V> {
    public IBDAccountAPIV3 mAccountAPI;
    public BindMobileFlow mBindMobileFlow;
    public AccountTipsDialog mConflictTipsDialog;
    /**
     * Remains null when no arguments are passed or the "bind_scene" key is missing.
     */
    public String mBindScene;

    public BaseBindPresenter(Context context) {
        super(context);
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        mAccountAPI = BDAccountAPIV3Impl.instance();
        mBindMobileFlow = XAccountFlowManager.getInstance().bindMobileFlow();
        if (bundle != null) {
            mBindScene = bundle.getString("bind_scene");
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // A dialog left showing would outlive the page being destroyed, so it is dismissed here.
        if (mConflictTipsDialog != null && mConflictTipsDialog.isShowing()) {
            mConflictTipsDialog.dismiss();
        }
    }
}
