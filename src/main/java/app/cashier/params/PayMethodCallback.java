/*
 * Runs a dialog button's action. The wrapped listener goes first, and the dialog is dismissed when
 * PayNavigator counts actionType as a close button. Then, given an activity, actionType picks a
 * counter step. Several steps act through CounterActions and are skipped when the activity does
 * not implement it. Values 4 and 7 do nothing, and any unlisted value reports status 104 and goes
 * back.
 */
package app.cashier.params;

import android.app.Activity;
import android.view.View;

import com.android.ttcjpaysdk.base.ui.dialog.GaltaNorCommonDialog;
import com.android.ttcjpaysdk.thirdparty.counter.activity.CJPayCheckoutCounterActivity;

import cashier.counter.listener.CounterActions;
import app.tracking.GaltaNorCallBackCenter;
import app.eventbus.EventBus;
import app.pay.event.JsonParamsEvent;
import pay.ui.dialog.PayNavigator;

import org.json.JSONObject;

/**
 * 弹窗按钮点击：先回调外部监听，再按 actionType 执行对应跳转
 */
public final class PayMethodCallback implements View.OnClickListener {
    public final GaltaNorCommonDialog dialog;
    public final int actionType;
    public final Activity activity;
    public final View.OnClickListener delegate;
    public final String url;

    public PayMethodCallback(View.OnClickListener delegate, GaltaNorCommonDialog dialog, int actionType, Activity activity, String url) {
        this.delegate = delegate;
        this.dialog = dialog;
        this.actionType = actionType;
        this.activity = activity;
        this.url = url;
    }

    @Override
    public void onClick(View v) {
        if (delegate != null) {
            delegate.onClick(v);
        }
        if (dialog != null && PayNavigator.isCloseButton(actionType)) {
            dialog.dismiss();
        }
        // Without an activity, only the delegate and the dismissal have run.
        if (activity == null) {
            return;
        }
        if (actionType == 1) {
            // 1 reports status 104, then calls closeAll on the counter.
            GaltaNorCallBackCenter.getInstance().notifyStatus(104);
            if (this.activity instanceof CounterActions) {
                ((CounterActions) this.activity).closeAll();
            }
        } else if (actionType == 2) {
            // 2 sets the fragment type to its current value.
            if (this.activity instanceof CounterActions) {
                ((CounterActions) this.activity).setFragmentType(((CounterActions) this.activity).getFragmentType());
            }
        } else if (actionType == 3) {
            // 3 reports status 113 before opening the method fragment; 8 opens it without a
            // report.
            GaltaNorCallBackCenter.getInstance().notifyStatus(113);
            if (this.activity instanceof CounterActions) {
                ((CounterActions) this.activity).gotoMethodFragment();
            }
        } else if (actionType == 4) {//Do nothing
        } else if (actionType == 5) {
            activity.onBackPressed();
        } else if (actionType == 6) {
            PayNavigator.openSetPassGuide(activity, CJPayCheckoutCounterActivity.hostInfo, "");
        } else if (actionType == 7) {
        } else if (actionType == 8) {
            if (this.activity instanceof CounterActions) {
                ((CounterActions) this.activity).gotoMethodFragment();
            }
        } else if (actionType == 9) {
            if (activity instanceof CounterActions) ((CounterActions) activity).setLoading(true);
        } else if (actionType == 10) {
            // 10 opens the url only when the activity is a CounterActions, although the call
            // itself needs only an Activity.
            if (activity instanceof CounterActions)
                PayNavigator.openJumpUrl(activity, url, CJPayCheckoutCounterActivity.hostInfo);
        } else if (actionType == 11) {
            JSONObject jsonObject = new JSONObject();
            try {
                // 11 posts a JsonParamsEvent flagging the canceled non-blocking anti-laundering
                // check; an exception from put or post is ignored.
                jsonObject.put("nonblock_anti_laundering_canceled", "1");
                EventBus.INSTANCE.post(new JsonParamsEvent(jsonObject));
            } catch (Exception e) {
            }
        } else if (actionType == 13) {
            PayNavigator.openCustomerChat(activity, CJPayCheckoutCounterActivity.hostInfo);
        } else {
            // Any value not listed above, such as 12 or 0, reports status 104 and then goes back.
            GaltaNorCallBackCenter.getInstance().notifyStatus(104);
            activity.onBackPressed();
        }
    }
}
