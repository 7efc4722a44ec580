/*
 * Handles the verification step that asks the user to upload an ID card photo. When a response or
 * status carries CD005010, showUploadDialog offers two choices. Cancel closes the dialog and
 * notifies the host's verify and fast-pay callbacks; upload opens an H5 page whose URL gains
 * service, source and, optionally, extra_query parameters. The constructor registers a listener on
 * the shared EventBus that notifies the fast-pay callback when an event from that upload page
 * arrives. onShow2 unregisters it, so the listener is active from construction until that call.
 * bindData and release pass outcomes on to the host's fast-pay callback when one is set.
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

import app.pay.sdk.feature.bean.ResponseData;
import app.anim.CashierUtils;
import app.tracking.HostInfo;
import app.tracking.Logger2;
import app.verify.flow.VerifyHandler;
import app.verify.flow.VerifyNavigator;
import verify.text.RetainUrlBuilder;
import app.eventbus.EventBus;
import app.eventbus.Event2;
import app.eventbus.EventListener2;
import app.pay.event.FromDefaultEvent;
import pay.sdk.core.base.ui.dialog.CommonDialogBuilder;
import app.util.CJPayViewUtils;
import org.json.JSONObject;

public class UploadIdCardProcessor extends VerifyHandler {
    /**
     * Kept so that onShow2 can unregister the same instance the constructor registered.
     */
    public EventListener2 eventListener;

    @Override
    public void onShow2() {
        EventBus.INSTANCE.unregister(this.eventListener);
    }

    public UploadIdCardProcessor(VerifyNavigator verifyNavigator) {
        super(verifyNavigator);
        EventListener2 listener = new EventListener2() {
            @Override
            public Class<Event2>[] listEvents() {
                return new Class[]{FromDefaultEvent.class};
            }

            @Override
            public void onEvent(Event2 event) {
                // Reacts only to a FromDefaultEvent from VERIFY_UPLOAD_ID_CARD, the enter-from tag
                // the upload button gives the H5 page, and only if the host has a fast-pay
                // callback.
                if ((event instanceof FromDefaultEvent) && "VERIFY_UPLOAD_ID_CARD".equals(((FromDefaultEvent) event).getFrom()) && UploadIdCardProcessor.this.navigator.host.getFastPayCallback() != null) {
                    ((CJPayVerifyFastPayProvider.a) UploadIdCardProcessor.this.navigator.host.getFastPayCallback()).a();
                }
            }
        };
        this.eventListener = listener;
        EventBus.INSTANCE.register(listener);
    }

    @Override
    public boolean handleResponse(ResponseData responseData, VerifyHandler verifyHanlder) {
        // Only CD005010 is taken, and the jump URL goes through RetainUrlBuilder before the dialog
        // uses it.
        if (!"CD005010".equals(responseData.code)) {
            return false;
        }
        showUploadDialog(RetainUrlBuilder.buildRetainUrl(this.navigator, responseData.jump_url));
        Logger2.log("验证-上传证件照");
        this.navigator.selectVerifyType("上传身份证");
        return true;
    }

    @Override
    public boolean isNotPasswordPage() {
        return false;
    }

    @Override
    public boolean canHandle(ResponseData responseData) {
        return false;
    }

    @Override
    public boolean isPasswordPage() {
        return true;
    }

    @Override
    public void bindData(ResponseData responseData) {
        // Without a fast-pay callback, or with no result listener inside it, the response is
        // dropped. Otherwise the response is converted with ResponseUtils.toResult and reported as
        // failed.
        if (this.navigator.host.getFastPayCallback() != null) {
            ICJPayVerifyFastPayResultCallBack checkResultMethod =
                    ((CJPayVerifyFastPayProvider.a) this.navigator.host.getFastPayCallback()).val$a;
            if (checkResultMethod != null) {
                checkResultMethod.onFailed(ResponseUtils.toResult(responseData), false);
            }

        }
    }

    @Override
    public void release() {
        if (this.navigator.host.getFastPayCallback() != null) {
            ((CJPayVerifyFastPayProvider.a) this.navigator.host.getFastPayCallback()).b(null, false);
        }
    }

    @Override
    public void onStatusChanged(String str, int i, int i2, boolean z) {
        if ("CD005010".equals(str)) {
            // This path takes its URL from host extra info instead of a response. Any exception,
            // such as a failed cast, skips the dialog and the logging.
            try {
                showUploadDialog(((CJPayVerifyFastPayProvider.j) this.navigator.host.config.extraInfo).a());
                Logger2.log("验证-上传证件照");
                this.navigator.selectVerifyType("上传身份证");
            } catch (Exception unused) {

            }
        }
    }

    public final void showUploadDialog(final String url) {
        // Assumes navigator.context is set and is a BaseActivity, since it is cast below to show
        // the dialog.
        String string = this.navigator.context.getResources().getString(R.string.cj_pay_goto_upload_id_card_msg);
        String string2 = this.navigator.context.getResources().getString(R.string.cj_pay_common_dialog_cancel);
        String string3 = this.navigator.context.getResources().getString(R.string.cj_pay_goto_upload);

        View.OnClickListener cancelListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((BaseActivity) UploadIdCardProcessor.this.navigator.context).dismissCommonDialog();
                // After closing the dialog, the verify and fast-pay callbacks are each notified
                // only if present, and then the cancel click is reported.
                if (UploadIdCardProcessor.this.navigator.host.verifyCallback != null) {
                    UploadIdCardProcessor.this.navigator.host.verifyCallback.toConfirm();
                }
                if (UploadIdCardProcessor.this.navigator.host.getFastPayCallback() != null) {
                    ((CJPayVerifyFastPayProvider.a) UploadIdCardProcessor.this.navigator.host.getFastPayCallback()).a();
                }
                CashierUtils.reportIdentifiedInformClick(UploadIdCardProcessor.this.navigator, "取消");
            }
        };
        View.OnClickListener uploadListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // For example, a URL with query a=1 becomes a=1&service=120&source=sdk, and
                // extra_query is appended after these when skipConfirm is set.
                Uri.Builder buildUpon = Uri.parse(url).buildUpon();
                buildUpon.appendQueryParameter("service", "120");
                buildUpon.appendQueryParameter("source", "sdk");
                // extra_query carries the JSON {"order_type":"fast_pay"}. If building it fails, an
                // empty value is appended instead.
                if (UploadIdCardProcessor.this.navigator.host.config.skipConfirm) {
                    String str = "";
                    try {
                        JSONObject jSONObject = new JSONObject();
                        jSONObject.put("order_type", "fast_pay");
                        str = jSONObject.toString();
                    } catch (Exception unused) {
                    }
                    buildUpon.appendQueryParameter("extra_query", str);
                }
                String builder = buildUpon.toString();
                ICJPayH5Service iService = (ICJPayH5Service) GaltaNorServiceManager.getInstance().getIService(ICJPayH5Service.class);
                // If no H5 service is registered, nothing opens, but the dialog still closes and
                // the click is still reported.
                if (iService != null) {
                    iService.startH5(new H5ParamBuilder().setContext(UploadIdCardProcessor.this.navigator.context).setUrl(builder).setEnterFrom("VERIFY_UPLOAD_ID_CARD").setHostInfo(HostInfo.toJson(UploadIdCardProcessor.this.buildRequestParams())));
                }
                ((BaseActivity) UploadIdCardProcessor.this.navigator.context).dismissCommonDialog();
                CashierUtils.reportIdentifiedInformClick(UploadIdCardProcessor.this.navigator, "去上传");
            }
        };
        // The left button cancels and the right one uploads. The impression is reported right
        // after the dialog is shown.
        CommonDialogBuilder dialogBuilder = CJPayViewUtils.createDialogBuilder((BaseActivity) this.navigator.context);
        dialogBuilder.title = string;
        dialogBuilder.leftText = string2;
        dialogBuilder.rightText = string3;
        dialogBuilder.leftListener = cancelListener;
        dialogBuilder.rightListener = uploadListener;
        ((BaseActivity) this.navigator.context).showCommonDialog(dialogBuilder);
        CashierUtils.reportIdentifiedInformImp(this.navigator);
    }
}
