// Stand-in for the pay SDK's generated route table of module "normalbind" (from the pages' @CJPayRouter paths).
package com.android.ttcjpaysdk.base.service;

import com.android.ttcjpaysdk.base.service.annotation.bean.CJRouterBean;
import com.android.ttcjpaysdk.bdpay.bindcard.normal.ui.activity.GaltaNorCardBinActivity;
import com.android.ttcjpaysdk.bdpay.bindcard.normal.ui.activity.GaltaNorFourElementsSafeActivity;
import com.android.ttcjpaysdk.bdpay.bindcard.normal.ui.activity.GaltaNorIDSelectorActivity;
import com.android.ttcjpaysdk.bdpay.bindcard.normal.ui.activity.GaltaNorIndependentMainActivity;
import com.android.ttcjpaysdk.bdpay.bindcard.normal.ui.activity.GaltaNorRealNameGuideActivity;

import java.util.HashMap;

public class GaltaNorRouter$$normalbind {
    public static HashMap<String, CJRouterBean> getRouterMap() {
        HashMap<String, CJRouterBean> map = new HashMap<>();
        map.put("/normalbind/GaltaNorCardBinActivity", new CJRouterBean(CJRouterBean.Type.ACTIVITY, GaltaNorCardBinActivity.class));
        map.put("/normalbind/GaltaNorFourElementsSafeActivity", new CJRouterBean(CJRouterBean.Type.ACTIVITY, GaltaNorFourElementsSafeActivity.class));
        map.put("/normalbind/GaltaNorIDSelectorActivity", new CJRouterBean(CJRouterBean.Type.ACTIVITY, GaltaNorIDSelectorActivity.class));
        map.put("/normalbind/GaltaNorIndependentMainActivity", new CJRouterBean(CJRouterBean.Type.ACTIVITY, GaltaNorIndependentMainActivity.class));
        map.put("/normalbind/GaltaNorRealNameGuideActivity", new CJRouterBean(CJRouterBean.Type.ACTIVITY, GaltaNorRealNameGuideActivity.class));
        return map;
    }
}
