// Stand-in for the pay SDK's generated route table of module "basebind" (from the pages' @CJPayRouter paths).
package com.android.ttcjpaysdk.base.service;

import com.android.ttcjpaysdk.base.service.annotation.bean.CJRouterBean;
import com.android.ttcjpaysdk.bindcard.base.pay.CJPayNewCardActivity;
import com.android.ttcjpaysdk.bindcard.base.ui.GaltaNorSmsCodeCheckActivity;
import com.android.ttcjpaysdk.bindcard.base.ui.VerifyPwdFragment;
import com.android.ttcjpaysdk.bindcard.base.ui.VerifyPwdSafeFragment;
import com.android.ttcjpaysdk.bindcard.base.ui.activity.AllBankSelectActivity;

import java.util.HashMap;

public class GaltaNorRouter$$basebind {
    public static HashMap<String, CJRouterBean> getRouterMap() {
        HashMap<String, CJRouterBean> map = new HashMap<>();
        map.put("/basebind/AllBankSelectActivity", new CJRouterBean(CJRouterBean.Type.ACTIVITY, AllBankSelectActivity.class));
        map.put("/basebind/GaltaNorNewCardActivity", new CJRouterBean(CJRouterBean.Type.ACTIVITY, CJPayNewCardActivity.class));
        map.put("/basebind/GaltaNorSmsCodeCheckActivity", new CJRouterBean(CJRouterBean.Type.ACTIVITY, GaltaNorSmsCodeCheckActivity.class));
        map.put("/basebind/VerifyPwdFragment", new CJRouterBean(CJRouterBean.Type.FRAGMENT, VerifyPwdFragment.class));
        map.put("/basebind/VerifyPwdSafeFragment", new CJRouterBean(CJRouterBean.Type.FRAGMENT, VerifyPwdSafeFragment.class));
        map.put("/basebind/SetPwdActivity", new CJRouterBean(CJRouterBean.Type.ACTIVITY, com.android.ttcjpaysdk.bindcard.base.ui.SetPwdActivity.class));
        return map;
    }
}
