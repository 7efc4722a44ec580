// Stand-in for the pay SDK's generated route table of module "quickbind" (from the pages' @CJPayRouter paths).
package com.android.ttcjpaysdk.base.service;

import com.android.ttcjpaysdk.base.service.annotation.bean.CJRouterBean;
import com.android.ttcjpaysdk.bindcard.quickbind.ui.TwoElementAuth2Activity;
import com.android.ttcjpaysdk.bindcard.renlatix.ui.SelectBankCardTypeActivity;
import com.android.ttcjpaysdk.bindcard.renlatix.ui.TwoElementAuth3Activity;

import java.util.HashMap;

public class GaltaNorRouter$$quickbind {
    public static HashMap<String, CJRouterBean> getRouterMap() {
        HashMap<String, CJRouterBean> map = new HashMap<>();
        map.put("/quickbind/TwoElementAuth2Activity", new CJRouterBean(CJRouterBean.Type.ACTIVITY, TwoElementAuth2Activity.class));
        // The second card-type page's path (BindCardFlags.selectTypePage2): the card-type page serves that form too.
        map.put("/quickbind/SelectBankCardType2Activity", new CJRouterBean(CJRouterBean.Type.ACTIVITY, SelectBankCardTypeActivity.class));
        map.put("/quickbind/TwoElementAuth3Activity", new CJRouterBean(CJRouterBean.Type.ACTIVITY, TwoElementAuth3Activity.class));
        return map;
    }
}
