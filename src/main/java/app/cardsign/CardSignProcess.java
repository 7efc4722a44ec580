/*
 * Runs the card re-sign verification step and hands off to the SMS step. `onHeightChanged` with
 * type 1 records the scene values and posts the card-sign request built from merchant info.
 * `handleSignResponse` then branches on the reply code. On CD000000 it fills the first
 * `SmsVerifyProcessor` in the host steps with the returned card data and opens its page. On
 * GW400008 it pops the stacks and reports a login failure. Other codes show a button dialog or a
 * message. Dialog action 7 opens the card update activity, whose result comes back through
 * `onJsonReceived` to submit trade confirmation.
 */
package app.cardsign;

import android.view.View;

import com.android.ttcjpaysdk.base.framework.BaseActivity;
import com.android.ttcjpaysdk.base.service.GaltaNorServiceManager;
import com.android.ttcjpaysdk.base.service.ICJPaySupplementarySignService;
import com.android.ttcjpaysdk.thirdparty.data.CJPayUserAgreement;
import com.quasavex.assistantphone.R;

import cashdesk.sdk.model.BankCardInfo;
import cashdesk.sdk.model.CardSignParams;
import app.data.CardSignResponse;
import app.pay.sdk.feature.bean.ResponseData;
import pay.sdk.core.base.ui.dialog.CommonDialogBuilder;
import app.counter.bean.ButtonInfo;
import app.anim.GaltaNorBasicUtils;
import app.anim.CashierUtils;
import app.network.Cancelable;
import app.network.NetworkClient2;
import app.tracking.GaltaNorCallBackCenter;
import app.tracking.HostInfo;
import app.tracking.Logger2;
import app.util.CJPayViewUtils;
import app.verify.flow.VerifyHandler;
import app.verify.flow.VerifyManager.CardSignCallbackImpl;
import app.verify.flow.VerifyManager.CardSignListener;
import app.verify.flow.VerifyNavigator;
import pay.ui.dialog.PayNavigator;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

/**
 * 补签约
 *
 */
public class CardSignProcess extends VerifyHandler {

    /**
     * Copied from `onHeightChanged` (`height`, `style`, `isFullscreen` in that order). Passed back
     * unchanged to `openFragment` when the SMS page opens, so they must be set before a response
     * arrives.
     */
    public int sceneType;
    public int sceneSubType;
    public boolean isHalfScreen;

    /**
     * Handle of the in-flight card-sign request, kept so `onShow2` can cancel it.
     */
    public Cancelable signRequest;
    /**
     * Holds the last parsed card-sign reply; the dialog buttons and `updateCardInfo` read it after
     * `handleSignResponse` returns.
     */
    public CardSignResponse signResponse;
    /**
     * Optional UI callback. Every use casts it to `CardSignCallbackImpl`, so another
     * implementation would throw `ClassCastException`, and its manager's `cardSignListener`
     * receives the start, success and failure events.
     */
    public CardSignCallback callback;

    public CardSignProcess(VerifyNavigator navigator) {
        super(navigator);
    }

    /**
     * Called after card info is updated, with an empty object from `UpdateCardInfoCallback`.
     */
    @Override
    public void onJsonReceived(JSONObject jsonData) {

        // Replaces a null argument with an empty object so `submitTradeConfirm` always receives a
        // non-null `JSONObject`.
        if (jsonData == null) {
            jsonData = new JSONObject();
        }
        navigator.config.submitTradeConfirm(jsonData, this);
        if (callback != null) {
            CardSignListener cardSignListener = ((CardSignCallbackImpl) callback).manager.cardSignListener;
            if(cardSignListener != null){
                cardSignListener.onTradeConfirmStart();
            }
        }
    }

    @Override
    public void onHeightChanged(int type, int height, int style, boolean isFullscreen) {
        // Only type 1 starts signing; every other type is ignored with no state change.
        if (type != 1) {
            return;
        }
        if(navigator.context == null){
            return;
        }

        // The scene values are stored before the request is sent, because the SMS page opened on
        // success reads them.
        sceneType = height;
        sceneSubType = style;
        isHalfScreen = isFullscreen;

        Logger2.log("验证-补签约");
        navigator.selectVerifyType("补签约");

        // Context is checked again after `selectVerifyType`; if it is null the request is not
        // sent.
        if (navigator.context == null) {
            return;
        }

        // If the merchant info has no card-sign params, nothing is sent and no start event fires.
        CardSignParams cardSignParams = navigator.host.config.merchantInfo.getCardSignBizContentParams();
        if(cardSignParams != null){
            // The gateway URL and the request params use the same method name, so changing one
            // requires changing the other.
            String urlString = CashierUtils.buildGatewayUrl("bytepay.cashdesk.card_sign", 2);
            VerifyResponseCallback responseCallback = new VerifyResponseCallback(this);
            Map<String,String> params = CashierUtils.buildRequestParams("bytepay.cashdesk.card_sign",
                    cardSignParams.toJsonString(),
                    navigator.host.config.merchantInfo.getAppId(),
                    navigator.host.config.merchantInfo.getMerchantId() );
            Map<String, String> headers = CashierUtils.buildHeaders(null);

            // Keeps the returned handle so a later `onShow2` can cancel this request.
            signRequest = NetworkClient2.post(
                    urlString,
                    params,
                    headers,
                    responseCallback);

            // The start event fires only after the post call has returned a handle.
            if (callback != null) {
                CardSignListener cardSignListener = ((CardSignCallbackImpl) callback).manager.cardSignListener;
                if(cardSignListener != null){
                    cardSignListener.onCardSignStart();
                }
            }
        }

    }

    /**
     * Static, so the process is passed in explicitly. The page check is disabled first on every
     * path. Each branch ends either in a listener event, a message, a dialog, a stack pop or the
     * SMS page.
     */
    public static void handleSignResponse(CardSignProcess process, JSONObject jsonObj) {

        process.navigator.callback.disableCheck("补签约");

        // With no context there is nothing to show, so only an empty-reason failure is reported.
        if(process.navigator.context == null){
            if(process.callback != null){
                CardSignListener cardSignListener = ((CardSignCallbackImpl) process.callback).manager.cardSignListener;
                if(cardSignListener != null){
                    cardSignListener.onCardSignFailed("");
                }
            }
            return;
        }

        // An `error_code` key means a transport error and shows the generic network-error text.
        // When no callback is set, nothing happens at all.
        if (jsonObj.has("error_code")) {

            if (process.callback != null) {
                String message = process.navigator.context.getResources().getString(R.string.cj_pay_network_error);
                ((CardSignCallbackImpl) process.callback).showMessage(message);
                return;
            }
        } else if (jsonObj.has("response")) {
            JSONObject responseObj = jsonObj.optJSONObject("response");
            if (responseObj != null) {
                new CardSignResponse();
                // Parses the nested `response` object. A null parse result ends the method with no
                // event and no message.
                process.signResponse = CJPayViewUtils.fromJson(responseObj.toString(), CardSignResponse.class);
                if (process.signResponse != null) {
                    if ("CD000000".equals(process.signResponse.code)) {
                        if (process.callback != null) {
                            CardSignListener cardSignListener = ((CardSignCallbackImpl) process.callback).manager.cardSignListener;
                            if(cardSignListener != null){
                                cardSignListener.onCardSignSuccess();
                            }
                        }

                        // 找到短验处理器，带上补签约返回的卡信息打开短验页面
                        SmsVerifyProcessor processor = null;
                        // Takes the first `SmsVerifyProcessor` in `host.steps`. An exception while
                        // iterating counts as not found. If no processor is found, the success
                        // event has already fired but no SMS page opens.
                        try {
                            Iterator<VerifyHandler> iterator = process.navigator.host.steps.iterator();
                            while (iterator.hasNext()) {
                                VerifyHandler handler = iterator.next();
                                if (handler instanceof SmsVerifyProcessor) {
                                    processor = (SmsVerifyProcessor) handler;
                                    break;
                                }
                            }
                        } catch (Exception e) {
                            processor = null;
                        }
                        if (processor == null) {
                            return;
                        }

                        // `card` is dereferenced, so a success reply must carry card data. Each
                        // hint field is overwritten only when the reply value is non-null, and
                        // otherwise keeps its earlier value.
                        String cardNoMask = process.signResponse.card.card_no_mask;
                        if (cardNoMask != null) {
                            processor.oneTimePwdHint = cardNoMask;
                        }
                        BankCardInfo card = process.signResponse.card;
                        if (card.bank_name != null) {
                            processor.pwdHint = card.bank_name;
                        }
                        if (card.mobile_mask != null) {
                            processor.lastMobile = card.mobile_mask;
                        }
                        // The agreement list replaces the processor's list rather than adding to
                        // it; a null list leaves the old one unchanged.
                        ArrayList<CJPayUserAgreement> agreement = process.signResponse.agreement;
                        if (agreement != null) {
                            processor.agreements.clear();
                            processor.agreements.addAll(agreement);
                        }
                        // Both `sceneType` and `mode` are set before `createSmsFragment` runs, and
                        // `mode` is also reported with the page impression.
                        processor.sceneType = 0;
                        processor.mode = 1;
                        Logger2.log("验证-短验（半屏）");
                        processor.navigator.selectVerifyType("短验");
                        // Opens the SMS page with the scene values recorded by `onHeightChanged`,
                        // not with the processor's own values.
                        processor.navigator.openFragment(processor.createSmsFragment(), true,
                                process.sceneType,
                                process.sceneSubType,
                                process.isHalfScreen);
                        CashierUtils.reportSmsPageImp(processor.navigator, processor.mode);
                    } else if ("GW400008".equals(process.signResponse.code)) {

                        if (process.callback != null) {
                            CardSignCallbackImpl callbackImpl = (CardSignCallbackImpl) process.callback;
                            // Clears the manager's fragment stack and reports a login failure,
                            // then clears the navigator stack whether or not a callback exists.
                            callbackImpl.manager.fragmentStack.popAll(false,-1);
                            if(callbackImpl.manager.verifyCallback != null){
                                callbackImpl.manager.verifyCallback.onLoginFailed();
                            }
                        }

                        process.navigator.stack.popAll(false,-1);
                    } else {
                        //响应失败的情况下，如果button_info存在，button_status 为 1，则按照按钮弹出弹窗
                        ButtonInfo buttonInfo = process.signResponse.button_info;
                        String msg = process.signResponse.msg;

                        // The dialog appears only when `button_status` is exactly "1". Any other
                        // status, or a missing `button_info`, shows `msg` through `showMessage`
                        // instead.
                        if(buttonInfo != null && ("1".equals(buttonInfo.button_status))){
                            if (process.callback != null) {
                                CardSignListener cardSignListener = ((CardSignCallbackImpl) process.callback).manager.cardSignListener;
                                if(cardSignListener != null){
                                    cardSignListener.onCardSignFailed("");
                                }
                            }
                            final ButtonInfo finalButtonInfo = process.signResponse.button_info;
                            final CardSignResponse finalResponse = process.signResponse;

                            // The navigator context must be a `BaseActivity` for this cast and for
                            // `showCommonDialog`.
                            BaseActivity activity = (BaseActivity)process.navigator.context;
                            if (activity != null) {
                                if(finalButtonInfo != null){
                                    // One dismiss listener is shared by all three buttons, and
                                    // each button click runs it before its own action.
                                    final DismissDialogListener listener = new DismissDialogListener(process, activity);
                                    CommonDialogBuilder builder = CJPayViewUtils.createDialogBuilder(activity);
                                    // Each button gets its own action code.
                                    // `createButtonClickListener` returns null for a finishing
                                    // activity, which leaves that button without a listener.
                                    builder.leftListener = process.createButtonClickListener(finalButtonInfo.left_button_action, activity, finalResponse, listener);
                                    builder.rightListener = process.createButtonClickListener(finalButtonInfo.right_button_action, activity, finalResponse, listener);
                                    builder.singleListener = process.createButtonClickListener(finalButtonInfo.action, activity, finalResponse, listener);
                                    builder.width = 300;
                                    builder.setButtonInfo(finalButtonInfo);
                                    activity.showCommonDialog(builder);
                                    JSONObject logParams = CashierUtils.buildLogParams(process.navigator);
                                    // The impression is tracked right after the dialog is
                                    // requested.
                                    GaltaNorCallBackCenter.getInstance().track("update_bank_pop_imp", logParams);
                                }
                            }
                        }else{
                            if (process.callback != null) {
                                ((CardSignCallbackImpl) process.callback).showMessage(msg);
                            }
                        }
                    }
                }
            } else {
                // A `response` key whose value is not a JSON object is treated like a network
                // error.
                if (process.callback != null) {
                    String message = process.navigator.context.getResources().getString(R.string.cj_pay_network_error);
                    ((CardSignCallbackImpl) process.callback).showMessage(message);
                    return;
                }
            }
        } else {
            // A reply with neither `error_code` nor `response` also shows the network-error text.
            if (process.callback != null) {
                String message = process.navigator.context.getResources().getString(R.string.cj_pay_network_error);
                ((CardSignCallbackImpl) process.callback).showMessage(message);
            }
        }
    }

    @Override
    public int getPageHeight() {
        // Fixed height for this step's page.
        return 470;
    }

    @Override
    public boolean isConfirmEnabled() {
        // This step never enables the confirm button.
        return false;
    }

    @Override
    public void bindData(ResponseData responseData) {
        // Shows the reply message as a tip when a callback is set.
        if (callback != null) {
            ((CardSignCallbackImpl) callback).showTipMessage(responseData.msg);
        }
    }

    @Override
    public void release() {
        // Without a context nothing is shown or reported.
        if (navigator.context == null) {
            return;
        }

        if (callback != null) {
            // Shows the network-error tip, then reports a failed update-bank result with code
            // "-1".
            String message = navigator.context.getResources().getString(R.string.cj_pay_network_error);
            ((CardSignCallbackImpl) callback).showTipMessage(message);
        }
        CashierUtils.reportUpdateBankResult(navigator, 0, "-1", "网络异常");
    }

    @Override
    public boolean handleResponse(ResponseData data, VerifyHandler currentProcessor) {
        // Always returns false, so this step claims no response here.
        return false;
    }

    @Override
    public boolean canHandle(ResponseData responseData) {
        // Reports the update-bank result with flag 1 for CD000000 and 0 for any other code,
        // including GW400008.
        if ("CD000000".equals(responseData.code)) {
            CashierUtils.reportUpdateBankResult(navigator, 1, responseData.code, responseData.msg);
        } else {
            CashierUtils.reportUpdateBankResult(navigator, 0, responseData.code, responseData.msg);
        }
        // Trade-confirm failure is signalled for every code except CD000000 and GW400008.
        if (!"CD000000".equals(responseData.code) &&
                !"GW400008".equals(responseData.code)) {
            if (callback != null) {
                CardSignListener cardSignListener = ((CardSignCallbackImpl) callback).manager.cardSignListener;
                if(cardSignListener != null){
                    cardSignListener.onTradeConfirmFailed("");
                }
            }
        }

        ButtonInfo buttonInfo = responseData.button_info;
        // Returns true only when `button_info` has status "1", even if a null context means
        // nothing is shown. For example, code CD000000 with status "1" and type "4" reports
        // success, shows `page_desc`, and returns true.
        if(buttonInfo == null || !"1".equals(buttonInfo.button_status)){
            return false;
        }

        if(navigator.context != null){
            if ("4".equals(buttonInfo.button_type)) {
                //button_type等于4时展示page_desc文案
                if (callback != null) {
                    ((CardSignCallbackImpl) callback).showTipMessage(buttonInfo.page_desc);
                }
            }else{
                //展示弹窗
                showDialog((BaseActivity)navigator.context, buttonInfo);
            }
        }
        return true;
    }


    /**
     * Returns null when the activity is null or finishing. Otherwise the listener runs the shared
     * listener first, dismisses the common dialog for close-type actions, and then dispatches the
     * action: 4 reports cancel, 7 reports and starts the card update, 13 opens customer chat. Any
     * other action does only the dismiss step.
     */
    public final View.OnClickListener createButtonClickListener(final int buttonAction, final BaseActivity activity, final CardSignResponse response, final View.OnClickListener listener) {
        if (activity == null || activity.isFinishing()) {
            return null;
        }
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClick(v);
                }
                if (activity != null) {
                    if (activity.mCommonDialog != null && PayNavigator.isCloseButton(buttonAction)) {
                        activity.mCommonDialog.dismiss();
                    }
                    switch (buttonAction) {
                        case 4:
                            //取消流程
                            CashierUtils.reportUpdateBankClick(navigator, "取消");
                            break;
                        case 7:
                            CashierUtils.reportUpdateBankClick(navigator, "去更新");
                            updateCardInfo(CardSignProcess.this, response);
                            break;
                        case 13:
                            PayNavigator.openCustomerChat(activity, buildRequestParams());
                            break;
                        default:
                            break;
                    }
                }
            }
        };
    }

    /**
     * 修改银行卡信息
     */
    private void updateCardInfo(CardSignProcess process, CardSignResponse response) {
        // Does nothing when updating is disabled or the reply is null. When the service is
        // missing, nothing opens and nothing is tracked.
        if (!GaltaNorBasicUtils.isUpdateBankEnabled() || response == null) {
            return;
        }
        ICJPaySupplementarySignService service = (ICJPaySupplementarySignService) GaltaNorServiceManager.getInstance().getIService(ICJPaySupplementarySignService.class);
        if (service != null) {
            // Passes the stored reply as JSON. `UpdateCardInfoCallback` brings the result back
            // through `onJsonReceived`.
            service.startUpdateCardInfoActivity(process.navigator.context, response.toJson(), HostInfo.toJson(buildRequestParams()), new UpdateCardInfoCallback(process));
            JSONObject jsonObject = CashierUtils.buildLogParams(process.navigator);
            GaltaNorCallBackCenter.getInstance().track("update_bank_page_visit", jsonObject);
        }
    }

    @Override
    public void onShow2() {
        // Cancels the pending card-sign request, if one was started.
        if (signRequest != null) {
            signRequest.cancel();
        }
    }

    /**
     * UI hooks: `showMessage` for replies from the sign request, `showTipMessage` for tips from
     * `bindData`, `release` and `canHandle`.
     */
    public interface CardSignCallback {
        void showMessage(String msg);

        void showTipMessage(String msg);
    }
}
