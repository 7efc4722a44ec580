// Stand-in for the pay SDK's generated route table of module "balancewithdraw": the withdraw page.
package com.android.ttcjpaysdk.base.service;

import com.android.ttcjpaysdk.base.service.annotation.bean.CJRouterBean;
import com.android.ttcjpaysdk.thirdparty.balancewithdraw.activity.GaltaNorWithdrawActivity;

import java.util.HashMap;

public class GaltaNorRouter$$balancewithdraw {
    public static HashMap<String, CJRouterBean> getRouterMap() {
        HashMap<String, CJRouterBean> map = new HashMap<>();
        map.put("/balancewithdraw/GaltaNorWithdrawActivity", new CJRouterBean(CJRouterBean.Type.ACTIVITY, GaltaNorWithdrawActivity.class));
        return map;
    }
}
