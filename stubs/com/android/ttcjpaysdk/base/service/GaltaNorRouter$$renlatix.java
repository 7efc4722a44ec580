// Stand-in for the pay SDK's generated route table of module "renlatix" (from the pages' @CJPayRouter paths).
package com.android.ttcjpaysdk.base.service;

import com.android.ttcjpaysdk.base.service.annotation.bean.CJRouterBean;
import com.android.ttcjpaysdk.bindcard.quickbind.ui.TwoElementAuthActivity;
import com.android.ttcjpaysdk.bindcard.renlatix.ui.SelectBankCardTypeActivity;

import java.util.HashMap;

public class GaltaNorRouter$$renlatix {
    public static HashMap<String, CJRouterBean> getRouterMap() {
        HashMap<String, CJRouterBean> map = new HashMap<>();
        map.put("/renlatix/TwoElementAuthActivity", new CJRouterBean(CJRouterBean.Type.ACTIVITY, TwoElementAuthActivity.class));
        map.put("/renlatix/SelectBankCardTypeActivity", new CJRouterBean(CJRouterBean.Type.ACTIVITY, SelectBankCardTypeActivity.class));
        return map;
    }
}
