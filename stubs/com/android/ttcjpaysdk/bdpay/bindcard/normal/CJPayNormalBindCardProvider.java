// Stand-in for the pay SDK's bind-card service provider: keeps the host's bind-card callback (the bind pages report their result to it) and hands the start to the tree's bind-card routers; a start with neither the pay flow's process info nor a bind order type opens the tree's bank select page.
package com.android.ttcjpaysdk.bdpay.bindcard.normal;

import android.app.Activity;

import app.pay.bindcard.ui.TimeTrackHolder;
import app.router.Router;
import com.android.ttcjpaysdk.base.service.ICJPayNormalBindCardService;
import com.android.ttcjpaysdk.base.service.INormalBindCardCallback;
import com.android.ttcjpaysdk.base.service.bean.NormalBindCardBean;
import d.a.a.c.a.a.route.ActivityBindCardRouter;
import d.a.a.c.a.a.route.IndependentBindCardRouter;
import d.a.a.c.a.a.route.NativeOrH5BindCardRouter;
import d.a.a.c.a.a.route.SilentBindCardRouter;

public class CJPayNormalBindCardProvider implements ICJPayNormalBindCardService {
    /** The callback of the bind flow that runs now; null when none runs. */
    public static INormalBindCardCallback normalBindCardCallback;

    @Override
    public void startBindCardProcess(Activity activity, BindCardType type, NormalBindCardBean bean, INormalBindCardCallback callback) {
        normalBindCardCallback = callback;
        if (type == BindCardType.TYPE_INDEPENDENT) {
            // The independent bind (outside a payment) opens its own main page, which places the biz order.
            new IndependentBindCardRouter().bindCard(activity, type, bean);
            return;
        }
        if (bean.processInfo != null) {
            // A card added inside a pay flow (recharge, withdraw, front pay) starts with the card-add order; a host that
            // times the flow gets the silent router, which tracks it.
            if (TimeTrackHolder.getTimeTrackCallback() != null) {
                new SilentBindCardRouter().bindCard(activity, type, bean);
            } else {
                new ActivityBindCardRouter().bindCard(activity, type, bean);
            }
            return;
        }
        if (!android.text.TextUtils.isEmpty(bean.bizOrderType)) {
            // A card added outside a payment (the user's own card list) starts with a bind-card order of its type.
            new NativeOrH5BindCardRouter().bindCard(activity, type, bean);
            return;
        }
        Router.getInstance().parse("/basebind/AllBankSelectActivity").startForResult(activity, 1);
    }

    @Override
    public INormalBindCardCallback getNormalBindCardCallback() {
        return normalBindCardCallback;
    }
}
