/*
 * Handles the verify step where the server asks the user to add a phone number before paying. When
 * a response or status carries code CD002003, it shows a two-button dialog that either cancels
 * back to confirm or opens an H5 page to bind the phone. A FromDefaultEvent listener registered in
 * the constructor watches for that H5 page reporting back with origin VERIFY_INPUT_PHONE and then
 * calls into the host's fast-pay callback, and onShow2 unregisters it. In fast-pay flows, bindData
 * and release also forward to that same callback when the host has one.
 */
package app.cardsign;

import lib.common.util.helper.ResponseUtils;
import android.net.Uri;
import android.view.View;

import com.android.ttcjpaysdk.base.framework.BaseActivity;
import com.android.ttcjpaysdk.base.service.GaltaNorServiceManager;
import com.android.ttcjpaysdk.base.service.ICJPayH5Service;
import com.android.ttcjpaysdk.base.service.ICJPayVerifyFastPayResultCallBack;
import com.android.ttcjpaysdk.base.service.bean.H5ParamBuilder;
import com.android.ttcjpaysdk.thirdparty.verify.provider.CJPayVerifyFastPayProvider;
import com.quasavex.assistantphone.R;

import app.anim.CashierUtils;
import app.pay.sdk.feature.bean.ResponseData;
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
import pay.sdk.core.base.ui.dialog.CommonDialogBuilder;

import org.json.JSONObject;

public class BindPhoneVerifyHandler extends VerifyHandler {

    @Override
    public boolean isPasswordPage() {
        return true;
    }

    @Override
    public boolean isNotPasswordPage() {
        return false;
    }

    /**
     * Kept in a field so onShow2 can unregister the same instance that the constructor registered.
     */
    public EventListener2 fastPayEventListener;

    public BindPhoneVerifyHandler(VerifyNavigator navigator) {
        super(navigator);
        // Only a FromDefaultEvent whose origin is VERIFY_INPUT_PHONE triggers the callback, and
        // that is the value setEnterFrom passes when the H5 page is opened below; other events are
        // ignored.
        fastPayEventListener = new EventListener2() {
            @Override
            public Class<Event2>[] listEvents() {
                return new Class[]{FromDefaultEvent.class};
            }

            @Override
            public void onEvent(Event2 event) {
                if (event instanceof FromDefaultEvent) {
                    if ("VERIFY_INPUT_PHONE".equals(((FromDefaultEvent) event).getFrom())) {
                        // Outside fast-pay flows the host has no fast-pay callback, so the event
                        // then does nothing.
                        if (navigator.host.getFastPayCallback() != null) {
                            ((CJPayVerifyFastPayProvider.a) navigator.host.getFastPayCallback()).a();
                        }
                    }
                }
            }
        };
        // The listener stays on the bus from construction until onShow2 unregisters it.
        EventBus.INSTANCE.register(fastPayEventListener);
    }


    @Override
    public void bindData(ResponseData response) {
        // Converts the response with ResponseUtils.toResult and reports it as failed to the result
        // callback inside the fast-pay callback. With no fast-pay callback, or no result callback
        // inside it, nothing happens.
        if (navigator.host.getFastPayCallback() != null) {
            ICJPayVerifyFastPayResultCallBack resultCallback = ((CJPayVerifyFastPayProvider.a) navigator.host.getFastPayCallback()).val$a;
            if (resultCallback != null) {
                resultCallback.onFailed(ResponseUtils.toResult(response), false);
            }
        }
    }

    @Override
    public void release() {
        if (navigator.host.getFastPayCallback() != null) {
            ((CJPayVerifyFastPayProvider.a) navigator.host.getFastPayCallback()).b(null, false);
        }
    }


    /**
     * Claims only code CD002003. It shows the bind-phone dialog with the response's jump_url,
     * logs, records the verify type and returns true. Any other code returns false so another
     * handler can take it.
     */
    @Override
    public boolean handleResponse(ResponseData response, VerifyHandler lastHandler) {
        if ("CD002003".equals(response.code)) {
            showBindPhoneDialog(response.jump_url);
            Logger2.log("验证-补手机号");
            navigator.selectVerifyType("补手机号");
            return true;
        }
        return false;
    }

    /**
     * Returns false for every response, so this handler never claims a result here.
     */
    @Override
    public boolean canHandle(ResponseData response) {
        return false;
    }


    @Override
    public void onStatusChanged(String statusCode, int titleType, int type, boolean isFastPay) {
        // Takes the same path as handleResponse, but the jump URL is read from the host config's
        // extraInfo cast to CJPayVerifyFastPayProvider.j. If the cast or the lookup throws, the
        // exception is dropped and no dialog is shown.
        if ("CD002003".equals(statusCode)) {
            try {
                showBindPhoneDialog(((CJPayVerifyFastPayProvider.j) navigator.host.config.extraInfo).a());
                Logger2.log("验证-补手机号");
                navigator.selectVerifyType("补手机号");
            } catch (Exception e) {
                //ignore
            }

        }

    }

    @Override
    public void onShow2() {
        // Once this handler's page is shown, later VERIFY_INPUT_PHONE events no longer reach the
        // fast-pay callback.
        EventBus.INSTANCE.unregister(fastPayEventListener);
    }

    /**
     * Requires navigator.context to be a BaseActivity, because the dialog is shown and dismissed
     * through it. Each call also reports a wallet_bindphone_page_imp impression.
     */
    public final void showBindPhoneDialog(final String jumpUrl) {
        final String content = navigator.context.getResources().getString(R.string.cj_pay_goto_bind_phone_number_msg);
        final String left = navigator.context.getResources().getString(R.string.cj_pay_common_dialog_cancel);
        final String right = navigator.context.getResources().getString(R.string.cj_pay_goto_bind_phone_number);
        // Cancel: dismisses the dialog and asks the host's verify callback to go back to confirm.
        // It then notifies the fast-pay callback when present and reports the click.
        View.OnClickListener leftClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((BaseActivity) navigator.context).dismissCommonDialog();
                if (navigator.host.verifyCallback != null) {
                    navigator.host.verifyCallback.toConfirm();
                }
                if (navigator.host.getFastPayCallback() != null) {
                    ((CJPayVerifyFastPayProvider.a) navigator.host.getFastPayCallback()).a();
                }
                CashierUtils.reportBindPhoneClick(navigator, "取消");
            }
        };
        // Bind: builds the H5 URL from jumpUrl and opens it with enter-from VERIFY_INPUT_PHONE, so
        // the event listener above can recognise the page's return. It then dismisses the dialog
        // and reports the click.
        View.OnClickListener rightClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Uri.Builder uriBuilder = Uri.parse(jumpUrl).buildUpon();
                String extras = "";

                // service=121 is always appended. For a jump URL with no query this gives
                // ?service=121, and with skipConfirm it continues with &extra_query= followed by
                // the URL-encoded {"order_type":"fast_pay"}.
                uriBuilder.appendQueryParameter("service", "121");
                if (navigator.host.config.skipConfirm) {
                    try {
                        JSONObject extraObj = new JSONObject();
                        extraObj.put("order_type", "fast_pay");
                        extras = extraObj.toString();
                    } catch (Exception e) {
                        //ignore
                    }
                    // If building the JSON threw, extras stays empty and extra_query is still
                    // appended, with an empty value.
                    uriBuilder.appendQueryParameter("extra_query", extras);
                }

                String finalUrl = uriBuilder.toString();
                ICJPayH5Service service = (ICJPayH5Service) GaltaNorServiceManager.getInstance().getIService(ICJPayH5Service.class);
                // When no H5 service is registered, no page opens, but the dialog is still
                // dismissed and the click is still reported.
                if (service != null) {
                    service.startH5(new H5ParamBuilder()
                            .setContext(navigator.context).setUrl(finalUrl)
                            .setEnterFrom("VERIFY_INPUT_PHONE")
                            .setHostInfo(HostInfo.toJson(buildRequestParams())));
                }
                ((BaseActivity) navigator.context).dismissCommonDialog();
                CashierUtils.reportBindPhoneClick(navigator, "补充手机号");
            }
        };
        CommonDialogBuilder builder = CJPayViewUtils.createDialogBuilder((BaseActivity) navigator.context);
        builder.content = content;
        builder.leftText = left;
        builder.rightText = right;
        builder.leftListener = leftClickListener;
        builder.rightListener = rightClickListener;
        ((BaseActivity) navigator.context).showCommonDialog(builder);
        JSONObject logParams = CashierUtils.buildLogParams(navigator);
        GaltaNorCallBackCenter.getEventManager().reportEvent("wallet_bindphone_page_imp", logParams);
    }

}
