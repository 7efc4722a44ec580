/*
 * Reacts to verify response code CD001801 by showing a two-button dialog, logging the step and
 * selecting a verify type on the navigator. handleResponse takes the jump URL from the response,
 * and onStatusChanged takes it from the host config. The cancel button dismisses the dialog and
 * calls the host's verify and fast-pay callbacks. The confirm button opens the jump URL as an H5
 * page tagged with KEY_REAL_NAME_CONFLICT. A FromDefaultEvent carrying that same tag makes the
 * event listener call the fast-pay callback too, and the listener stays subscribed from
 * construction until onShow2 runs.
 */
package app.cardsign;

import android.net.Uri;
import android.view.View;

import app.anim.CashierUtils;
import app.pay.sdk.feature.bean.ResponseData;
import pay.sdk.core.base.ui.dialog.CommonDialogBuilder;
import app.eventbus.Event2;
import app.eventbus.EventBus;
import app.eventbus.EventListener2;
import app.pay.event.FromDefaultEvent;
import app.tracking.GaltaNorCallBackCenter;
import app.tracking.HostInfo;
import app.tracking.Logger2;
import app.util.CJPayViewUtils;
import app.verify.flow.VerifyHandler;
import app.verify.flow.VerifyNavigator;

import com.android.ttcjpaysdk.base.framework.BaseActivity;
import com.android.ttcjpaysdk.base.service.GaltaNorServiceManager;
import com.android.ttcjpaysdk.base.service.ICJPayH5Service;
import com.android.ttcjpaysdk.base.service.bean.H5ParamBuilder;
import com.android.ttcjpaysdk.thirdparty.verify.provider.CJPayVerifyFastPayProvider;
import com.quasavex.assistantphone.R;

import org.json.JSONObject;

public class RealNameConflictHandler extends VerifyHandler {

    /**
     * The same key tags the H5 page opened by the confirm button and is compared with
     * FromDefaultEvent.getFrom(), so the listener acts only on events whose from value equals this
     * key.
     */
    private final String KEY_REAL_NAME_CONFLICT = "VERIFY_REAL_NAME_CONFLICT";

    public EventListener2 eventListener = new EventListener2() {
        @Override
        public Class<Event2>[] listEvents() {
            return new Class[] {
                    FromDefaultEvent.class
            };
        }

        @Override
        public void onEvent(Event2 event) {
            // Events of any other type or with any other from value are ignored; a null from value
            // compares unequal and is ignored as well.
            if (event instanceof FromDefaultEvent && KEY_REAL_NAME_CONFLICT.equals(((FromDefaultEvent) event).getFrom())) {
                if (navigator.host.getFastPayCallback() != null) {
                    ((CJPayVerifyFastPayProvider.a) navigator.host.getFastPayCallback()).a();
                }
            }
        }
    };

    {
        // Registered once per instance in an initializer, so every constructor path subscribes;
        // onShow2() must run or the listener stays on the bus.
        EventBus.INSTANCE.register(eventListener);
    }


    public RealNameConflictHandler(VerifyNavigator navigator) {
        super(navigator);
    }

    @Override
    public boolean canHandle(ResponseData data) {
        return false;
    }

    @Override
    public void bindData(ResponseData data) {

    }

    /**
     * Only code CD001801 is claimed: true means the dialog was shown and the step logged, while
     * any other code, including a null one, returns false with no side effect.
     */
    @Override
    public boolean handleResponse(ResponseData data, VerifyHandler handler) {
        if ("CD001801".equals(data.code)) {
            showConflictDialog(data.jump_url);
            Logger2.log("验证-实名冲突");
            navigator.selectVerifyType("实名冲突");
            return true;
        }
        return false;
    }

    /**
     * Once this runs, a later FromDefaultEvent no longer reaches the fast-pay callback through
     * this handler.
     */
    @Override
    public void onShow2() {
        EventBus.INSTANCE.unregister(eventListener);
    }

    @Override
    public void release() {

    }

    /**
     * Does the same work as handleResponse but reads the jump URL by casting the host config's
     * extraInfo; a failed cast or a null along that chain throws, the catch swallows it, and then
     * no dialog is shown and nothing is logged.
     */
    @Override
    public void onStatusChanged(String code, int viewType, int eventType, boolean sendNormalEvent) {
        if ("CD001801".equals(code)) {
            try {
                String jumpUrl = ((CJPayVerifyFastPayProvider.j) navigator.host.config.extraInfo).a();
                showConflictDialog(jumpUrl);
                Logger2.log("验证-实名冲突");
                navigator.selectVerifyType("实名冲突");
            } catch (Exception e) {
            }
        }
    }

    /**
     * navigator.context must be a BaseActivity, since it is cast to create, show and dismiss the
     * dialog; an impression event is reported each time the dialog is shown.
     */
    public final void showConflictDialog(final String jumpUrl) {
        String message = navigator.context.getResources().getString(R.string.cj_pay_goto_realname_conflict_msg);
        String leftBtnStr = navigator.context.getResources().getString(R.string.cj_pay_goto_realname_conflict_cancel);
        String rightBtnStr = navigator.context.getResources().getString(R.string.cj_pay_goto_realname_conflict_ok);
        // The cancel path dismisses the dialog first, then calls toConfirm and a() on whichever
        // callbacks are non-null, and reports click value "0".
        View.OnClickListener leftListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((BaseActivity) navigator.context).dismissCommonDialog();
                if (navigator.host.verifyCallback != null) {
                    navigator.host.verifyCallback.toConfirm();
                }
                if (navigator.host.getFastPayCallback() != null) {
                    ((CJPayVerifyFastPayProvider.a) navigator.host.getFastPayCallback()).a();
                }
                CashierUtils.reportRealnameConflictClick(navigator, "0");
            }
        };
        View.OnClickListener rightListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The two parameters are appended after any existing query, so a jump URL whose
                // query is a=1 ends up with the query a=1&service=122&source=sdk.
                Uri.Builder builder = Uri.parse(jumpUrl).buildUpon();
                builder.appendQueryParameter("service", "122");
                builder.appendQueryParameter("source", "sdk");

                String resultUrl = builder.toString();
                // Without an H5 service no page opens, but the dialog is still dismissed and click
                // value "1" is still reported.
                ICJPayH5Service h5Service = GaltaNorServiceManager.getInstance().getIService(ICJPayH5Service.class);
                if (h5Service != null) {
                    h5Service.startH5(new H5ParamBuilder()
                            .setContext(navigator.context)
                            .setUrl(resultUrl)
                            .setEnterFrom(KEY_REAL_NAME_CONFLICT)
                            .setHostInfo(HostInfo.toJson(buildRequestParams()))
                    );
                }
                ((BaseActivity) navigator.context).dismissCommonDialog();
                CashierUtils.reportRealnameConflictClick(navigator, "1");
            }
        };

        CommonDialogBuilder commonShowConfigs = CJPayViewUtils.createDialogBuilder((BaseActivity) navigator.context);
        commonShowConfigs.content = message;
        commonShowConfigs.leftText = leftBtnStr;
        commonShowConfigs.rightText = rightBtnStr;
        commonShowConfigs.leftListener = leftListener;
        commonShowConfigs.rightListener = rightListener;
        ((BaseActivity) navigator.context).showCommonDialog(commonShowConfigs);

        //上报
        JSONObject logParams = CashierUtils.buildLogParams(navigator);
        GaltaNorCallBackCenter.getInstance().onEvent("wallet_realname_conflict_imp", logParams);
    }
}
