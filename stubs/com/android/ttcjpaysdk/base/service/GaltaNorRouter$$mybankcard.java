// Stand-in for the pay SDK's generated route table of module "mybankcard" (from the pages' @CJPayRouter paths).
package com.android.ttcjpaysdk.base.service;

import com.android.ttcjpaysdk.base.service.annotation.bean.CJRouterBean;
import com.android.ttcjpaysdk.thirdparty.front.mybankcard.activity.GaltaNorAllBankCardActivity;
import com.android.ttcjpaysdk.thirdparty.front.mybankcard.activity.GaltaNorBankCardDetailActivity;

import java.util.HashMap;

public class GaltaNorRouter$$mybankcard {
    public static HashMap<String, CJRouterBean> getRouterMap() {
        HashMap<String, CJRouterBean> map = new HashMap<>();
        map.put("/mybankcard/GaltaNorAllBankCardActivity", new CJRouterBean(CJRouterBean.Type.ACTIVITY, GaltaNorAllBankCardActivity.class));
        map.put("/mybankcard/GaltaNorBankCardDetailActivity", new CJRouterBean(CJRouterBean.Type.ACTIVITY, GaltaNorBankCardDetailActivity.class));
        return map;
    }
}
