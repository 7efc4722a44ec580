/*
 * Base class for one step of a payment verification flow, which reaches the flow's shared state
 * through the VerifyNavigator it is given: its host (VerifyManager) for callbacks and config.
 * Subclasses implement canHandle, bindData, handleResponse and release, and may override the empty
 * hooks and default values. showDialog turns a server ButtonInfo into a common dialog and picks
 * one of three listener families from the button actions present. Those listeners dismiss the
 * dialog, confirm through host.verifyCallback, navigate through PayNavigator and report clicks
 * through CashierUtils, while reportRetainEvent uploads a retain_counter server event built from
 * the trade-number config.
 */
package app.verify.flow;

import android.view.View;

import com.android.ttcjpaysdk.base.framework.BaseActivity;
import com.android.ttcjpaysdk.thirdparty.verify.base.VerifyBaseFragment;

import app.pay.sdk.feature.bean.ResponseData;
import app.cardsign.FaceVerifyVM;
import app.cardsign.RealNameVerifyHandler;
import d.a.a.a.k.model.CashdeskRequestInfo;
import verify.text.RetainUrlBuilder;
import app.tracking.HostInfo;
import app.tracking.Logger2;
import com.android.ttcjpaysdk.base.serverevent.ServerEventManager;
import app.eventbus.EventBus;
import app.pay.event.JsonParamsEvent;
import pay.sdk.core.base.ui.dialog.CommonDialogBuilder;
import app.counter.bean.ButtonInfo;
import cashdesk.sdk.model.RetainInfo;
import app.cashier.model.RetainType;
import pay.ui.dialog.PayNavigator;
import app.anim.CashierUtils;
import app.util.CJPayViewUtils;
import org.json.JSONObject;

import java.util.Objects;

public abstract class VerifyHandler {
    /**
     * Most methods read navigator.host or navigator.host.config without null checks, so this must
     * be non-null, with its host and config set, before they run.
     */
    public VerifyNavigator navigator;
    public boolean needsRefresh = false;

    public VerifyHandler(VerifyNavigator navigator) {
        this.navigator = navigator;
    }

    /**
     * Copies merchant id and app id from host.config.merchantInfo into a fresh HostInfo, which
     * goes along as extra params on PayNavigator jumps; throws if host, config or merchantInfo is
     * null.
     */
    public HostInfo buildRequestParams() {
        HostInfo params = new HostInfo();
        params.merchantId = this.navigator.host.config.merchantInfo.getMerchantId();
        params.appId = this.navigator.host.config.merchantInfo.getAppId();
        return params;
    }

    /**
     * Only retain types 1 and 2 are reported; any other value returns before anything is built.
     * merchant_id is the trade config's jh_merchant_id, or an empty string when there is no
     * trade-number provider. Any exception while building or uploading is printed and swallowed.
     */
    public void reportRetainEvent(int i) {
        if (!java.util.Arrays.asList(1, 2).contains(Integer.valueOf(i))) {
            return;
        }
        try {
            RetainInfo retainInfo;
            String str = "";
            if (this.navigator.host.config.tradeNoProvider != null) {
                str = this.navigator.host.config.tradeNoProvider.getTradeNoConfig().jh_merchant_id;
                retainInfo = this.navigator.host.config.tradeNoProvider.getTradeNoConfig().retain_info;
            } else {
                retainInfo = null;
            }
            JSONObject jSONObject = new JSONObject();
            jSONObject.put("merchant_id", str);
            jSONObject.put("event_code", "retain_counter");
            JSONObject jSONObject2 = new JSONObject();
            CashdeskRequestInfo cashdeskRequestInfo = this.navigator.host.config.merchantInfo;
            if (cashdeskRequestInfo != null) {
                jSONObject2.put("process_info", cashdeskRequestInfo.getProcessInfo().toJson());
            } else {
                jSONObject2.put("process_info", "");
            }
            if (retainInfo != null) {
                // This writes retain_type onto the RetainInfo held by the trade config itself, so
                // the value stays set for later readers of that config; for example, i = 2 stores
                // RetainType.getRetainType(2).
                retainInfo.retain_type = RetainType.getRetainType(i);
                JSONObject jsonObject = CJPayViewUtils.toJsonObject(retainInfo);
                // A RetainInfo that does not convert to JSON is left out, and the event is still
                // sent without retain_info.
                if (jsonObject != null) {
                    jsonObject.put("position", "verify_page");
                    jSONObject2.put("retain_info", jsonObject);
                }
            }
            // params goes into the event as a JSON string, not as a nested object.
            jSONObject.put("params", jSONObject2.toString());
            ServerEventManager.Companion.getInstance().uploadEvent(jSONObject);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Builds a listener for the dialog shown when some button has action 6. It returns null for a
     * missing or finishing activity, which leaves that button without a listener. Action 2 reports
     * a cancel and confirms, 4 confirms only when isConfirmEnabled(), 5 presses back, 6 opens the
     * set-password guide and 13 opens customer chat. Any other code only dismisses, and only when
     * PayNavigator counts it as a close button.
     */
    public final View.OnClickListener createDialogClickListener(int buttonAction, final BaseActivity activity, final String str, final ButtonInfo buttonInfo) {
        if (activity == null || activity.isFinishing()) {
            return null;
        }
        return new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                BaseActivity baseActivity = activity;
                if (baseActivity != null) {
                    // Whether the dialog closes depends only on isCloseButton and is checked apart
                    // from the action branches, so one click can both dismiss and navigate.
                    if (baseActivity.mCommonDialog != null && PayNavigator.isCloseButton(buttonAction)) {
                        activity.mCommonDialog.dismiss();
                    }
                    if (buttonAction == 2) {
                        CashierUtils.reportIdentifiedInformClick(VerifyHandler.this.navigator, "取消");
                        if (VerifyHandler.this.navigator.host.verifyCallback != null) {
                            VerifyHandler.this.navigator.host.verifyCallback.toConfirm();
                        }
                    } else if (buttonAction != 13) {
                        if (buttonAction != 4) {
                            if (buttonAction == 5) {
                                activity.onBackPressed();
                            } else if (buttonAction == 6) {
                                PayNavigator.openSetPassGuide(activity, VerifyHandler.this.buildRequestParams());
                            }
                        } else if (VerifyHandler.this.isConfirmEnabled()) {
                            if (VerifyHandler.this.navigator.host.verifyCallback != null) {
                                VerifyHandler.this.navigator.host.verifyCallback.toConfirm();
                            }
                        }
                    } else {
                        PayNavigator.openCustomerChat(activity, VerifyHandler.this.buildRequestParams());
                    }
                }
                // Runs on every click whatever the action, and reads buttonInfo fields, so
                // buttonInfo must be non-null.
                CashierUtils.reportAlertClick(VerifyHandler.this.navigator, buttonInfo.button_type, str, buttonInfo.page_desc);
            }
        };
    }


    /**
     * Builds a listener for the ID-upload dialog, which is used when any button has action 10;
     * returns null for a missing or finishing activity. Action 2 reports a cancel and confirms; 4
     * confirms when enabled and reports a cancel; 5 reports a cancel and presses back; 10 opens
     * the URL built from jumpUrl and reports the upload click; 11 posts a cancel flag; 13 opens
     * customer chat. Unlike createDialogClickListener, it sends no alert-click report.
     */
    public final View.OnClickListener createUploadClickListener(int buttonAction, final BaseActivity activity, final String jumpUrl) {
        if (activity == null || activity.isFinishing()) {
            return null;
        }
        return new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                BaseActivity baseActivity = activity;
                if (baseActivity != null) {
                    if (baseActivity.mCommonDialog != null && PayNavigator.isCloseButton(buttonAction)) {
                        activity.mCommonDialog.dismiss();
                    }
                    if (buttonAction == 2) {
                        CashierUtils.reportIdentifiedInformClick(VerifyHandler.this.navigator, "取消");
                        if (VerifyHandler.this.navigator.host.verifyCallback != null) {
                            VerifyHandler.this.navigator.host.verifyCallback.toConfirm();
                        }
                    } else if (buttonAction != 5) {
                        if (buttonAction == 10) {
                            // RetainUrlBuilder builds the URL to open from jumpUrl and the
                            // navigator; it is opened with the merchant params from
                            // buildRequestParams.
                            String buildRetainUrl = RetainUrlBuilder.buildRetainUrl(VerifyHandler.this.navigator, jumpUrl);
                            PayNavigator.openJumpUrl(activity, buildRetainUrl, VerifyHandler.this.buildRequestParams());
                            CashierUtils.reportIdentifiedInformClick(VerifyHandler.this.navigator, "去上传");
                        } else if (buttonAction != 11) {
                            if (buttonAction != 13) {
                                if (buttonAction == 4) {
                                    if (VerifyHandler.this.isConfirmEnabled() && VerifyHandler.this.navigator.host.verifyCallback != null) {
                                        VerifyHandler.this.navigator.host.verifyCallback.toConfirm();
                                    }
                                    CashierUtils.reportIdentifiedInformClick(VerifyHandler.this.navigator, "取消");
                                }
                            } else {
                                PayNavigator.openCustomerChat(activity, VerifyHandler.this.buildRequestParams());
                            }
                        } else {
                            // Action 11 posts a JsonParamsEvent on the app EventBus carrying
                            // nonblock_anti_laundering_canceled = 1. If the JSON put fails, the
                            // post is skipped, but the cancel report below still runs.
                            JSONObject jSONObject = new JSONObject();
                            try {
                                jSONObject.put("nonblock_anti_laundering_canceled", "1");
                                EventBus.INSTANCE.post(new JsonParamsEvent(jSONObject));
                            } catch (Exception unused) {
                            }
                            CashierUtils.reportIdentifiedInformClick(VerifyHandler.this.navigator, "取消");
                        }
                    } else {
                        CashierUtils.reportIdentifiedInformClick(VerifyHandler.this.navigator, "取消");
                        activity.onBackPressed();
                    }
                }
            }
        };
    }

    /**
     * Gate for action 4 in both listener factories; false unless a subclass overrides it.
     */
    public boolean isConfirmEnabled() {
        return false;
    }

    /**
     * Empty hooks for subclasses to override; nothing in this class calls them.
     */
    public void onHeightChanged(int i, int i2, int i3, boolean z2) {
    }

    public void onJsonReceived(JSONObject jSONObject) {
    }

    public void onShow2() {
    }

    public void onStatusChanged(String str, int i, int i2, boolean z2) {
    }

    /**
     * Returns null unless a subclass overrides it.
     */
    public VerifyBaseFragment getVerifyFragment() {
        return null;
    }

    /**
     * The page-kind checks are plain instanceof tests on this handler's own class;
     * isNotPasswordPage always returns the opposite of isPasswordPage.
     */
    public boolean isFingerprintPage() {
        return this instanceof RealNameVerifyHandler;
    }

    public boolean isNotPasswordPage() {
        return !(this instanceof FaceVerifyVM);
    }

    public boolean isPasswordPage() {
        return this instanceof FaceVerifyVM;
    }

    /**
     * Each concrete step supplies these; handleResponse receives the preceding handler as well as
     * the response.
     */
    public abstract boolean canHandle(ResponseData responseData);
    public abstract void bindData(ResponseData responseData);
    public abstract boolean handleResponse(ResponseData responseData, VerifyHandler previousHandler);
    public abstract void release();

    /**
     * -1 unless a subclass overrides it.
     */
    public int getPageHeight() {
        return -1;
    }
   /**
    * Reports the impression, then shows a dialog; a null buttonInfo does nothing. The listener
    * family is chosen by priority: if action, left or right action is 10, the upload listeners are
    * used; else if any of them is 6, the dialog listeners; otherwise the config's
    * clickListenerFactory. Example: left 6 and right 10 picks the upload path, where action 6 has
    * no branch and only dismisses if it is a close button.
    */
   public void showDialog(final BaseActivity activity, ButtonInfo buttonInfo) {
        if (buttonInfo == null) {
            return;
        }
        CashierUtils.reportAlertImp(this.navigator, buttonInfo.button_type, buttonInfo.page_desc);
        boolean z2 = buttonInfo.action == 10 || buttonInfo.left_button_action == 10 || buttonInfo.right_button_action == 10;
        if (z2) {
            Logger2.log("验证-上传证件照");
            // This name matches none of the cases in selectVerifyType's switch, so it is only
            // appended to host.verifyTypes and no step change is sent.
            this.navigator.selectVerifyType("上传身份证");
            CommonDialogBuilder builder = CJPayViewUtils.createDialogBuilder(activity);
            builder.leftListener = createUploadClickListener(buttonInfo.left_button_action, activity, buttonInfo.jump_url);
            builder.rightListener = createUploadClickListener(buttonInfo.right_button_action, activity, buttonInfo.jump_url);
            builder.singleListener = createUploadClickListener(buttonInfo.action, activity, buttonInfo.jump_url);
            builder.setButtonInfo(buttonInfo);
            activity.showCommonDialog(builder);
            CashierUtils.reportIdentifiedInformImp(this.navigator);
        }
        if (z2) {
            // Throws NullPointerException when host is null; otherwise the method ends after the
            // upload dialog.
            Objects.requireNonNull(this.navigator.host);
            return;
        }

        boolean z3 = buttonInfo.action == 6 || buttonInfo.left_button_action == 6 || buttonInfo.right_button_action == 6;
        if (z3) {
            CommonDialogBuilder builder = CJPayViewUtils.createDialogBuilder(activity);
            builder.leftListener = createDialogClickListener(buttonInfo.left_button_action, activity, buttonInfo.left_button_desc, buttonInfo);
            builder.rightListener = createDialogClickListener(buttonInfo.right_button_action, activity, buttonInfo.right_button_desc, buttonInfo);
            builder.singleListener = createDialogClickListener(buttonInfo.action, activity, buttonInfo.button_desc, buttonInfo);
            builder.setButtonInfo(buttonInfo);
            activity.showCommonDialog(builder);
        }
        if (z3) {
            return;
        }

        // Dismiss action passed to the factory; the same instance is shared by all three buttons.
        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                activity.dismissCommonDialog();
            }
        };

        CommonDialogBuilder builder = CJPayViewUtils.createDialogBuilder(activity);
        // activity.mCommonDialog is read here, before showCommonDialog is called below, so the
        // factory gets whatever the activity held at that moment.
        builder.leftListener = navigator.host.config.clickListenerFactory.createClickListener(buttonInfo.left_button_action, activity.mCommonDialog, activity, buttonInfo.jump_url, "", "", onClickListener);
        builder.rightListener = navigator.host.config.clickListenerFactory.createClickListener(buttonInfo.right_button_action, activity.mCommonDialog, activity, buttonInfo.jump_url, "", "", onClickListener);
        builder.singleListener = navigator.host.config.clickListenerFactory.createClickListener(buttonInfo.action, activity.mCommonDialog, activity, buttonInfo.jump_url, "", "", onClickListener);
        builder.setButtonInfo(buttonInfo);
        activity.showCommonDialog(builder);
    }

    /**
     * Plain holder whose defaults are state 1, step 1 and inactive; nothing in this class reads
     * it.
     */
    public static class PageState {
        public int state = 1;
        public int step = 1;
        public boolean active = false;
    }
}
