// Stand-in for the pay SDK's bind-card service provider: keeps the host's bind-card callback (the bind pages report their result to it) and opens the tree's first bind-card page.
package com.android.ttcjpaysdk.bdpay.bindcard.normal;

import android.app.Activity;

import app.router.Router;
import com.android.ttcjpaysdk.base.service.ICJPayNormalBindCardService;
import com.android.ttcjpaysdk.base.service.INormalBindCardCallback;
import com.android.ttcjpaysdk.base.service.bean.NormalBindCardBean;

public class CJPayNormalBindCardProvider implements ICJPayNormalBindCardService {
    /** The callback of the bind flow that runs now; null when none runs. */
    public static INormalBindCardCallback normalBindCardCallback;

    @Override
    public void startBindCardProcess(Activity activity, BindCardType type, NormalBindCardBean bean, INormalBindCardCallback callback) {
        normalBindCardCallback = callback;
        Router.getInstance().parse("/basebind/AllBankSelectActivity").startForResult(activity, 1);
    }

    @Override
    public INormalBindCardCallback getNormalBindCardCallback() {
        return normalBindCardCallback;
    }
}
