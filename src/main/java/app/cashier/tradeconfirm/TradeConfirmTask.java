/*
 * Sends a trade-confirm request for the current verify step, then routes the server's answer back
 * into the verify flow and reports timing and result events. submitTradeConfirm reads the request
 * object from the cashier state's merchant info, copies and encrypts fields from the caller's JSON
 * into it, and picks one of two gateway methods by skipConfirm before posting. The anonymous
 * listener handles the reply through the owner reached via the callback: its handler, steps,
 * parser and page stack. startTimeMillis and faceStatus are written during submit and read by the
 * listener and the static report helpers; loadStartTime is static, so it is shared by every
 * instance.
 */
package app.cashier.tradeconfirm;

import android.text.TextUtils;

import com.android.ttcjpaysdk.base.service.GaltaNorServiceManager;
import com.android.ttcjpaysdk.base.service.ICJPayFaceCheckService;
import com.android.ttcjpaysdk.thirdparty.verify.vm.VerifyFingerprintVM;

import app.cashier.model.FaceCheckParam;
import cashdesk.sdk.model.OneTimePassword;
import app.pay.sdk.feature.bean.ResponseData;
import app.cashier.bean.TradeConfirmParams;
import d.a.a.a.k.model.CashierState;
import d.a.a.a.k.model.PopupConfig;
import app.verify.flow.VerifyHandler;
import app.verify.flow.VerifyManager;
import app.verify.flow.VerifyNavigator;
import app.cardsign.BindPhoneVerifyHandler;
import app.cardsign.CardSignProcess;
import app.cardsign.FaceVerifyVM;
import app.cardsign.OneStepPayViewModel;
import app.cardsign.PasswordVerifyPresenter;
import app.cardsign.PwdVerifyController;
import app.cardsign.RealNameConflictHandler;
import app.cardsign.RealNameVerifyHandler;
import app.cardsign.SmsFullScreenHandler;
import app.cardsign.SmsVerifyProcessor;
import app.cardsign.UploadIdCardProcessor;
import app.pay.enigma.EnigmaCrypto;
import app.pay.enigma.RiskReport;
import app.anim.CashierUtils;
import app.tracking.GaltaNorCallBackCenter;
import app.network.Cancelable;
import app.network.JsonResponseListener;
import app.network.NetworkClient2;
import app.tracking.HostInfo;
import d.a.a.b.v.metasec.MetaSecReporter;
import app.util.CJPayViewUtils;
import lib.common.util.helper.ResponseUtils;

import java.util.Map;

import org.json.JSONObject;

/**
 * 交易确认请求 Task
 */
public class TradeConfirmTask {

    /**
     * Declares no methods. Every use in this class casts the callback field to
     * VerifyManager.Listener, so the object passed in must also implement that type.
     */
    public interface Callback2 {

    }
    /**
     * Supplies merchantInfo (the request object, process id, app id and merchant id) and
     * skipConfirm, which picks the gateway method.
     */
    public CashierState context;
    /**
     * May be null. Failure paths and the response routing check it first, while the timing and
     * telemetry reports run either way.
     */
    public Callback2 callback;

    // 请求相关
    public Cancelable request;
    /**
     * Set right after the request is posted. Both listener paths subtract it from the current time
     * to get the cost, then reset it to 0.
     */
    public long startTimeMillis;

    // 最近一次请求的开始时间，用于一键支付的耗时上报
    public static long loadStartTime;

    // 人脸验证状态
    public int faceStatus = -1;

    /**
     * Only stores the references. Nothing is sent until submitTradeConfirm is called.
     */
    public TradeConfirmTask(CashierState context, Callback2 callback) {
        this.context = context;
        this.callback = callback;
    }

    /**
     * 提交交易确认请求
     */
    public void submitTradeConfirm(final JSONObject paramObj, final VerifyHandler handler){
        // Every later step dereferences merchantInfo, so missing merchant info ends with onFailure
        // and no request is sent.
        if(this.context.merchantInfo == null){
            if(this.callback != null){
                ((VerifyManager.Listener) callback).onFailure("mRequestParams is null", handler);
            }
            return;
        }

        // Fields are assigned below only when paramObj carries them. Any field the caller does not
        // supply keeps whatever value this returned object already holds.
        final TradeConfirmParams tradeConfirmParams = this.context.merchantInfo.getTradeConfirmParams();
        if (tradeConfirmParams == null || paramObj == null){
            if (this.callback != null) {
                ((VerifyManager.Listener) callback).onFailure("params is null", handler);
            }
            return;
        }

        // 加密处理
        tradeConfirmParams.secure_request_params = new RiskReport();
        // A fresh RiskReport is built for each submit. Its fields list collects the names of the
        // values sent encrypted, for example "pwd" and "cert_code", or
        // "face_verify_params.face_sdk_data".
        tradeConfirmParams.secure_request_params.check = 1;

        // Any exception while building, such as getJSONObject on a one_time_pwd value that is not
        // an object, ends with onFailure "params build failed", and no request is sent.
        try {
            // 加密密码
            if(!paramObj.has("one_time_pwd")){ // 没有临时密码
                // The password path is used only without a one-time password. optString yields an
                // empty string for a missing "pwd", and the salted encryption is keyed with the
                // process id.
                String pwdEncodeStr = EnigmaCrypto.encryptSaltedPassword(paramObj.optString("pwd"), this.context.merchantInfo.getProcessInfo().process_id, "trade—confirm验密");
                // If encryption returns empty, pwd and pwd_type are left untouched and "pwd" is
                // not added to the secure field list.
                if (!TextUtils.isEmpty(pwdEncodeStr)){
                    tradeConfirmParams.secure_request_params.fields.add("pwd");
                    tradeConfirmParams.pwd = pwdEncodeStr;
                    tradeConfirmParams.pwd_type = "2";
                }
            }

            // 加密证件号
            if(paramObj.has("cert_code")){
                // The certificate number is salted-encrypted the same way. It is stored and listed
                // as secure only when the result is non-empty.
                String cert_code = EnigmaCrypto.encryptSalted(paramObj.optString("cert_code"), this.context.merchantInfo.getProcessInfo().process_id, "trade—confirm验证件", "cert_code");
                if (!TextUtils.isEmpty(cert_code)) {
                    tradeConfirmParams.secure_request_params.fields.add("cert_code");
                    tradeConfirmParams.cert_code = cert_code;
                }
            }
            // cert_type, sms and req_type are copied as plain text, and only when non-empty. An
            // empty or missing key leaves the existing value in place.
            String cert_type = paramObj.optString("cert_type");
            if(!TextUtils.isEmpty(cert_type)){
                tradeConfirmParams.cert_type = cert_type;
            }

            String sms = paramObj.optString("sms");
            if (!TextUtils.isEmpty(sms)) {
                tradeConfirmParams.sms = sms;
            }

            // Parses the nested object into OneTimePassword and lists its token_code and
            // serial_num sub-fields in the secure field list.
            if(paramObj.has("one_time_pwd")){ // 临时密码
                tradeConfirmParams.one_time_pwd = CJPayViewUtils.parseObject(paramObj.getJSONObject("one_time_pwd"), OneTimePassword.class);
                tradeConfirmParams.secure_request_params.fields.add("one_time_pwd.token_code");
                tradeConfirmParams.secure_request_params.fields.add("one_time_pwd.serial_num");
            }

            String req_type = paramObj.optString("req_type");
            if(!TextUtils.isEmpty(req_type)){
                tradeConfirmParams.req_type = req_type;
            }
            // Only the exact string "1" sets the flag. Any other value leaves the field as it was,
            // so nothing here sets it back to false.
            if("1".equals(paramObj.optString("nonblock_anti_laundering_canceled"))){ // 非阻断反洗钱验证已取消
                tradeConfirmParams.nonblock_anti_laundering_canceled = true;
            }
            // 人脸
            if(paramObj.has("face_sdk_data")) {
                // Face data is present, so a FaceCheckParam is built from the app id, the SDK
                // data, the verify ticket and the "scene" value.
                FaceCheckParam faceCheckParam = new FaceCheckParam();
                faceCheckParam.face_app_id = paramObj.optString("face_app_id");

                // When encryption is enabled, face_sdk_data is salted-encrypted and its path is
                // added to the secure list below. Otherwise the raw value is sent and not listed.
                if (EnigmaCrypto.isEncryptEnabled() ) {
                    String encFaceData = EnigmaCrypto.encryptSalted(paramObj.optString("face_sdk_data"), this.context.merchantInfo.getProcessInfo().process_id, "trade—confirm验人脸", "face_sdk_data");
                    faceCheckParam.face_sdk_data = encFaceData;
                    faceCheckParam.face_veri_ticket = paramObj.optString("face_veri_ticket");
                } else {
                    faceCheckParam.face_sdk_data = paramObj.optString("face_sdk_data");
                    faceCheckParam.face_veri_ticket = paramObj.optString("face_veri_ticket");
                }
                faceCheckParam.face_scene = paramObj.optString("scene");

                // faceStatus is 1 when the param reports a source, 0 otherwise, and -1 when there
                // is no face data. reportFaceResult skips the value -1.
                this.faceStatus = ((faceCheckParam.hasSrc()) ? 1 : 0);
                tradeConfirmParams.face_verify_params = faceCheckParam;
                // Face verification forces req_type "5" and overrides any req_type copied from
                // paramObj above.
                tradeConfirmParams.req_type = "5";
                if (EnigmaCrypto.isEncryptEnabled()) {
                    tradeConfirmParams.secure_request_params.fields.add("face_verify_params.face_sdk_data");
                }
            }else{
                this.faceStatus = -1;
            }
            // Compares the local req_type read from paramObj, so "9" wins over the face path's
            // "5". For example, a paramObj with face_sdk_data and req_type "9" ends with req_type
            // "9". The token is copied only in this case.
            if("9".equals(req_type)){
                tradeConfirmParams.req_type = "9";
                if(paramObj.has("token")){
                    tradeConfirmParams.token = paramObj.optString("token");
                }
            }
            // optBoolean treats a value that is not a boolean as false. The key is checked first
            // so that an absent key keeps the existing value.
            if(paramObj.has("selected_open_nopwd")){
                tradeConfirmParams.selected_open_nopwd = paramObj.optBoolean("selected_open_nopwd");
            }
            if(paramObj.has("no_pwd_confirm_hide_period")){
                tradeConfirmParams.no_pwd_confirm_hide_period = paramObj.optString("no_pwd_confirm_hide_period");
            }
        } catch (Exception e) {
            if (this.callback != null) {
                ((VerifyManager.Listener) callback).onFailure("params build failed", handler);
            }
            return;
        }

        // 判断走哪个接口
        //是否走一键支付的验密接口，true：是，false：否
        String method;
        // skipConfirm selects the one-key-pay verify method. The chosen name is also sent in the
        // request params and reported as "method".
        if (this.context.skipConfirm) {
            method = "bytepay.cashdesk.verify_and_one_key_pay";
        } else {
            method = "bytepay.cashdesk.trade_confirm";
        }
        final String methodName = method; // 临时变量，用于回调
        // The gateway URL is built from the same method name that goes into the params.
        final String verifyApi = CashierUtils.buildGatewayUrl(method, 2);

        // 构造回调
        final JsonResponseListener trades = new JsonResponseListener() {

            // Delivers the failure, then reports cost and detail with is_success false, resets the
            // start time, and sends the face and risk events. This is the same reporting order as
            // onResponse.
            @Override
            public void onError(JSONObject response) {
                if(callback != null){
                    ((VerifyManager.Listener) callback).onFailure(response.optString("response failed"), handler);
                }

                // 上报耗时
                long cost = System.currentTimeMillis() - startTimeMillis;
                int handlerType = resolveRequestType(TradeConfirmTask.this, handler);
                reportConfirmTime(TradeConfirmTask.this, handlerType, false, cost);

                // 上报确认接口信息
                int bindCardType = -1;
                // Only an SMS processor carries a scene type. Every other handler reports
                // from_type -1.
                if (handler instanceof SmsVerifyProcessor) {
                    bindCardType = ((SmsVerifyProcessor)handler).sceneType;
                }
                reportConfirmDetail(TradeConfirmTask.this, handlerType, false, cost, methodName, bindCardType);

                // Reset after both reports have read it, so a later reply is not measured from
                // this request.
                startTimeMillis = 0;

                // 上报人脸结果
                reportFaceResult(TradeConfirmTask.this, handler, response);

                // 上报风控验证结果埋点
                reportRiskVerifyEvent(TradeConfirmTask.this, handler);
            }

            @Override
            public void onResponse(JSONObject response) {
                if(callback != null){
                    // The handler becomes the owner's current step unless it is a password page. A
                    // fingerprint page is also kept as the pending step.
                    if (!handler.isPasswordPage()) {
                        ((VerifyManager.Listener) callback).owner.currentStep = handler;
                    }
                    if (handler.isFingerprintPage()) {
                        ((VerifyManager.Listener) callback).owner.pendingStep = handler;
                    }
                    // A top-level error_code or a missing "response" object only releases the
                    // handler. No parsing or routing follows, but the timing reports at the end
                    // still run.
                    if(response.has("error_code")){
                        handler.release();
                    }else{
                        JSONObject resultObj = response.optJSONObject("response");
                        if(resultObj == null){
                            handler.release();
                        }else{
                            //获取服务端解析响应的结果
                            final ResponseData responseModel = ((VerifyManager.Listener) callback).owner.config.tradeConfirmParser.parseTradeConfirmResponse(resultObj);

                            // One-key-pay is read from the owner's config here, not from this
                            // task's context, which chose the endpoint.
                            boolean isOneKeyPay = ((VerifyManager.Listener) callback).owner.config.skipConfirm;
                            if (isOneKeyPay) {
                                // 上报一键支付确认结果及耗时
                                VerifyNavigator host = handler.navigator;
                                String code = responseModel.code;
                                String msg = responseModel.msg;
                                String flow = VerifyManager.getStepName(handler);
                                // Measured from the static loadStartTime, which the latest submit
                                // on any instance set. It is reset to 0 after the event.
                                long loadingTime = System.currentTimeMillis() - loadStartTime;
                                try{
                                    JSONObject params = CashierUtils.buildLogParams(host);
                                    params.put("order_check",flow);
                                    params.put("loading_time",loadingTime);
                                    // The result is "1" only for CD000000. Every other code,
                                    // including a null one, reports "0".
                                    String confirmResult = "CD000000".equals(code)?"1":"0";
                                    params.put("result",confirmResult);
                                    params.put("error_code",code);
                                    params.put("error_message",msg);
                                    GaltaNorCallBackCenter.getInstance().onEvent("wallet_cashier_fastpay_confirm_info", params);
                                }catch (Throwable e){}

                                loadStartTime = 0;

                            } else {
                                VerifyNavigator host = handler.navigator;
                                String code = responseModel.code;
                                String msg = responseModel.msg;
                                try{
                                    JSONObject params = CashierUtils.buildLogParams(host);
                                    params.put("error_code",code);
                                    params.put("error_message",msg);
                                    GaltaNorCallBackCenter.getInstance().onEvent("wallet_cashier_confirm_error_info", params);
                                }catch (Throwable e){}

                                // 上报先用后付开通结果
                                VerifyNavigator host1 = handler.navigator;
                                // The pay-after-use event is sent only when exts carries a
                                // non-empty open status. Its result is 1 only for "success".
                                if(responseModel.exts != null && !TextUtils.isEmpty( responseModel.exts.pay_after_use_open_status)){
                                    String errCode = responseModel.code;
                                    String errMsg = responseModel.msg;
                                    int isSuccess = "success".equals(responseModel.exts.pay_after_use_open_status)?1:0;
                                    String activityId = responseModel.exts.activity_id;
                                    String activityLabel = responseModel.exts.bill_page_display_text;
                                    try{
                                        JSONObject params = CashierUtils.buildLogParams(host1);
                                        params.put("error_code",errCode);
                                        params.put("error_message",errMsg);
                                        params.put("result",isSuccess);
                                        params.put("open_source","支付中");
                                        params.put("activity_id",activityId);
                                        params.put("activity_label",activityLabel);
                                        GaltaNorCallBackCenter.getInstance().onEvent("wallet_cashier_payafteruse_open_result", params);
                                    }catch (Throwable e){}
                                }
                            }

                            // When the requesting handler accepts the model itself, neither the
                            // step loop nor the code switch runs.
                            boolean isSkip = handler.canHandle(responseModel);
                            if (!isSkip) {
                                boolean intercepted = false;
                                // Steps are offered the model in order. The first that returns
                                // true stops the loop, so later steps never see it.
                                for (VerifyHandler step : ((VerifyManager.Listener) callback).owner.steps) {
                                    intercepted = step.handleResponse(responseModel, handler);
                                    if (intercepted) {
                                        break;
                                    }
                                }

                                //有步骤拦截了
                                if (intercepted) {
                                    // An intercepting step owns the outcome. Here only the
                                    // fast-pay loading is hidden, using the server message.
                                    if (((VerifyManager.Listener) callback).owner.getFastPayCallback() != null) {
                                        ((VerifyManager.Listener) callback).owner.getFastPayCallback().onHideLoading(responseModel.msg);
                                    }
                                } else {
                                    // Codes not listed below fall to the default branch, which
                                    // treats them either as verify failures or as page errors.
                                    String cdCode = responseModel.code;
                                    switch (cdCode) {
                                        // CD000000：支付验证成功
                                        case "CD000000":
                                            ((VerifyManager.Listener) callback).owner.selectedStep = handler;
                                            // Success restarts the trade query only when the
                                            // engine, its host and its config all exist and
                                            // skipConfirm is false. Stopping first leaves a single
                                            // running query.
                                            VerifyManager helper = ((VerifyManager.Listener) callback).owner;
                                            VerifyNavigator engine = helper.stepEngine;
                                            boolean needCancelReq = false;
                                            if (engine != null) {
                                                CashierState state = engine.host.config;
                                                if (state != null) {
                                                    if (!state.skipConfirm) {
                                                        needCancelReq = true;
                                                    }
                                                }
                                            }

                                            if (needCancelReq) {
                                                helper.requestHelper.stopQuery();
                                                // The confirmed trade's outcome comes from the trade query.
                                                helper.requestHelper.startQuery();
                                            }

                                            // On success every page is popped, and the
                                            // "trade_query_info" object inside "response" is
                                            // handed to the fast-pay callback.
                                            if (((VerifyManager.Listener) callback).owner.getFastPayCallback() != null) {
                                                ((VerifyManager.Listener) callback).owner.fragmentStack.popAll(false, -1);
                                                ((VerifyManager.Listener) callback).owner.getFastPayCallback().onSuccess(response.optJSONObject("response").optJSONObject("trade_query_info"),((VerifyManager.Listener) callback).owner.isPasswordOrSms(handler));
                                            }
                                            break;
                                        // Popping all pages comes before the login-failed and
                                        // failed callbacks, so they run with the page stack
                                        // already cleared.
                                        case "GW400008":
                                            ((VerifyManager.Listener) callback).owner.fragmentStack.popAll(false, -1);
                                            if (((VerifyManager.Listener) callback).owner.verifyCallback != null) {
                                                ((VerifyManager.Listener) callback).owner.verifyCallback.onLoginFailed();
                                            }
                                            if (((VerifyManager.Listener) callback).owner.getFastPayCallback() != null) {
                                                ((VerifyManager.Listener) callback).owner.getFastPayCallback().onFailed(ResponseUtils.toResult(responseModel),((VerifyManager.Listener) callback).owner.isPasswordOrSms(handler));
                                            }
                                            break;
                                        // For these codes the first popAll argument is true only
                                        // when the current step is locked and the code is CD005008
                                        // or CD005028. A PopupConfig carrying the handler's page
                                        // height then goes to onVerifyResult, followed by
                                        // onFailed.
                                        case "CD005002":
                                        case "CD005006":
                                        case "CD005008":
                                        case "CD005022":
                                        case "CD005024":
                                        case "CD005027":
                                        case "CD005028":
                                        case "CD005102":
                                        case "CD005103":
                                        case "CD005104":
                                        case "CD005105":
                                        case "CD005111":
                                        case "CD005112":
                                        case "CD005113":
                                        case "CD005114":
                                            //判断当前步骤是否锁定，且 code 是否为 CD005008 或 CD005028
                                            boolean isLockedCount = ((VerifyManager.Listener) callback).owner.isCurrentStepLocked() && ("CD005008".equals(responseModel.code) || "CD005028".equals(responseModel.code));
                                            // 弹出收银台
                                            ((VerifyManager.Listener) callback).owner.fragmentStack.popAll(isLockedCount, -1);
                                            // Only pageHeight is set on the popup config, taken
                                            // from the handler that sent the request.
                                            PopupConfig obj = new PopupConfig();
                                            obj.pageHeight = handler.getPageHeight();
                                            if (((VerifyManager.Listener) callback).owner.verifyCallback != null) {
                                                ((VerifyManager.Listener) callback).owner.verifyCallback.onVerifyResult(responseModel, obj);
                                            }

                                            if (((VerifyManager.Listener) callback).owner.getFastPayCallback() != null) {
                                                ((VerifyManager.Listener) callback).owner.getFastPayCallback().onFailed(ResponseUtils.toResult(responseModel),((VerifyManager.Listener) callback).owner.isPasswordOrSms(handler));
                                            }
                                            break;
                                        // Characters 3 to 6 are checked. For example,
                                        // "CD400901".substring(2, 6) is "4009", so it goes to the
                                        // verify-failed and failed callbacks. "CD1234" yields
                                        // "1234" and goes to bindData, as does any code shorter
                                        // than six characters.
                                        default:
                                            // 错误码第 3-6 位为 4009
                                            if (responseModel.code.length() >= 6 && "4009".equals(responseModel.code.substring(2, 6))) {
                                                if (((VerifyManager.Listener) callback).owner.verifyCallback != null) {
                                                    ((VerifyManager.Listener) callback).owner.verifyCallback.onVerifyFailed(responseModel, handler);
                                                }
                                                if (((VerifyManager.Listener) callback).owner.getFastPayCallback() != null) {
                                                    ((VerifyManager.Listener) callback).owner.getFastPayCallback().onFailed(ResponseUtils.toResult(responseModel),((VerifyManager.Listener) callback).owner.isPasswordOrSms(handler));
                                                }
                                            } else {
                                                //交易确认业务错误码提示
                                                handler.bindData(responseModel);
                                            }
                                            break;
                                    }
                                }
                            }
                        }
                    }
                }
                // 耗时上报
                long resultCost = System.currentTimeMillis() - startTimeMillis;
                // is_success true here means only that a reply arrived. It is reported even after
                // an error_code, a release or a failing business code.
                int handlerTypeSuc = resolveRequestType(TradeConfirmTask.this, handler);
                reportConfirmTime(TradeConfirmTask.this, handlerTypeSuc, true, resultCost);

                // 上报确认接口信息
                int bindCardTypeSuc = -1;
                // Same scene-type rule as the error path.
                if (handler instanceof SmsVerifyProcessor) {
                    bindCardTypeSuc = ((SmsVerifyProcessor) handler).sceneType;
                }
                reportConfirmDetail(TradeConfirmTask.this, handlerTypeSuc, true, resultCost, methodName, bindCardTypeSuc);

                // Reset after both reports, as in onError.
                startTimeMillis = 0;

                // 上报人脸结果
                reportFaceResult(TradeConfirmTask.this, handler, response);

                // 上报风控验证结果埋点
                reportRiskVerifyEvent(TradeConfirmTask.this, handler);
            }


        };
        // 构建请求参数
        Map<String, String> params = this.buildParams(method, tradeConfirmParams);

        // 请求头
        Map<String, String> headers = CashierUtils.buildHeaders(null);

        // Keeps the returned handle. The start times are set only after the post call returns.
        request = NetworkClient2.post(verifyApi, params, headers, trades);

        this.startTimeMillis = System.currentTimeMillis();
        // Static, so each submit on any instance overwrites the start time used by the one-key-pay
        // loading report.
        loadStartTime = System.currentTimeMillis();

        // 参数检查与上报
        CashierUtils.reportMissingParams("追光_" + "confirm",
                "wallet_rd_confirm_interface_params_verify",
                HostInfo.pluginName,
                HostInfo.pluginVersion,
                this.context.merchantInfo.getMerchantId());
    }

    /**
     * The whole request object is serialised to one JSON string and combined with the method, the
     * app id and the merchant id.
     */
    private Map<String, String> buildParams(String method, TradeConfirmParams tradeConfirmParams) {
        return  CashierUtils.buildRequestParams(method, tradeConfirmParams.toJsonString(), this.context.merchantInfo.getAppId(), this.context.merchantInfo.getMerchantId());
    }

    public static void reportFaceResult(TradeConfirmTask task, VerifyHandler handler, JSONObject response) {
        // Runs only when face data was sent in the latest submit. The face service is looked up at
        // report time and may be absent.
        if(task.faceStatus != -1){
            ICJPayFaceCheckService faceService = GaltaNorServiceManager.getInstance().getIService(ICJPayFaceCheckService.class);
            if (faceService != null) {
                faceService.logFaceResultEvent(handler.navigator.context, String.valueOf(task.faceStatus), response);
            }
        }
    }

    /**
     * The event name alone is reported, with no result or cost attached, for both success and
     * error replies.
     */
    public static void reportRiskVerifyEvent(TradeConfirmTask task, VerifyHandler handler) {
        // 1. handler 空检查
        if (handler == null) {
            return;
        }

        // 2. 检查是否是风控验证相关的处理器
        boolean isRiskVerifyType = (handler instanceof CardSignProcess) ||
                (handler instanceof FaceVerifyVM) ||
                (handler instanceof VerifyFingerprintVM) ||
                (handler instanceof RealNameVerifyHandler) ||
                (handler instanceof BindPhoneVerifyHandler) ||
                (handler instanceof OneStepPayViewModel) ||
                (handler instanceof RealNameConflictHandler) ||
                (handler instanceof SmsFullScreenHandler) ||
                (handler instanceof SmsVerifyProcessor) ||
                (handler instanceof UploadIdCardProcessor);

        // 3. 上报埋点
        if (isRiskVerifyType) {
            // Fires once for each reply when the handler is one of the listed processor types.
            MetaSecReporter.report("caijing_risk_user_verify_result");

        }
    }
    /**
     * 上报交易确认耗时
     */
    public static void reportConfirmTime(TradeConfirmTask task, int handlerType, boolean isSuccess, long cost) {
        // Reports the mapped handler type and the cost. JSON errors are ignored.
        try {
            JSONObject params = new JSONObject();
            params.put("type", handlerType);
            // The encoding is inverted: "0" means success and "1" means failure. The same holds in
            // reportConfirmDetail.
            params.put("is_success", isSuccess ? "0" : "1");
            params.put("time", cost);

            GaltaNorCallBackCenter.getInstance().onEvent("wallet_rd_bd_trade_confirm_time", params);
        } catch (Exception ignore) {}
    }

    /**
     * 上报交易确认耗时及接口信息
     */
    public static void reportConfirmDetail(TradeConfirmTask task, int handlerType, boolean isSuccess, long cost, String method, int bindCardType) {
        try {
            // Builds on the common merchant params and sends the same event name as
            // reportConfirmTime, adding method and from_type.
            JSONObject params = CashierUtils.buildCommonParams(task.context.merchantInfo.getMerchantId(), task.context.merchantInfo.getAppId());
            params.put("type", handlerType);
            params.put("is_success", isSuccess ? "0" : "1");
            params.put("time", cost);
            params.put("method", method);
            params.put("from_type", bindCardType);

            // A second event under the same name, so every reply produces two timing events.
            GaltaNorCallBackCenter.getInstance().onEvent("wallet_rd_bd_trade_confirm_time", params);
        } catch (Exception ignore) {}
    }

    /**
     * 解析请求类型
     */
    public static int resolveRequestType(TradeConfirmTask task, VerifyHandler handler) {
        // 按验证处理器类型映射埋点中的 type，未知类型为 99
        if (handler instanceof PasswordVerifyPresenter) {
            // The checks run in order, so a handler matching several types gets the earliest
            // value. For example, an SMS full-screen handler maps to 1.
            return 0;
        }
        if (handler instanceof SmsFullScreenHandler || handler instanceof SmsVerifyProcessor) {
            return 1;
        }
        if (handler instanceof RealNameVerifyHandler) {
            return 2;
        }
        if (handler instanceof VerifyFingerprintVM) {
            return 3;
        }
        if (handler instanceof CardSignProcess) {
            return 4;
        }
        if (handler instanceof FaceVerifyVM) {
            return 5;
        }
        if (handler instanceof RealNameConflictHandler) {
            return 6;
        }
        if (handler instanceof BindPhoneVerifyHandler) {
            return 7;
        }
        if (handler instanceof OneStepPayViewModel) {
            return 8;
        }
        if (handler instanceof UploadIdCardProcessor) {
            return 9;
        }
        if (handler instanceof PwdVerifyController) {
            return 10;
        }
        return 99;
    }

}
