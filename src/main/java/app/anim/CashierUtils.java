package app.anim;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.Utils;
import com.quasavex.assistantphone.R;

import org.json.JSONObject;

import java.io.InputStream;
import java.net.URL;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;

import app.tracking.GaltaNorCallBackCenter;
import app.tracking.HostInfo;
import app.counter.bean.CashierCompleteInfo;
import cashdesk.sdk.model.HttpRiskInfo;
import com.android.ttcjpaysdk.thirdparty.counter.activity.CJPayCheckoutCounterActivity;

/**
 * Cashier helpers: page and fragment transitions, the activity stack, the gateway's request and
 * response shapes, the cashier's preferences and its event reports.
 */
public final class CashierUtils {

    /** Host of the pay gateway; a setting points it elsewhere (e.g. at this machine). */
    public static String serverHost = "https://pay.example";

    /** The last "sign" the trade query returned. */
    public static String cachedValue = "";

    private static final String SP_NAME = "cj_pay_sp";

    /** The url each view shows last; an older download that ends later is dropped. */
    private static final Map<ImageView, String> LOADING = Collections.synchronizedMap(new WeakHashMap<ImageView, String>());

    private CashierUtils() {
    }

    // ---- transitions ----

    private static int[] animPair(String enterKey, String exitKey, int enter, int exit) {
        Map<String, Integer> overrides = HostInfo.animationResourceMap;
        // A host override is used only when both keys are present, so the pair stays matched.
        if (overrides != null && overrides.containsKey(enterKey) && overrides.containsKey(exitKey)) {
            return new int[]{overrides.get(enterKey), overrides.get(exitKey)};
        }
        return new int[]{enter, exit};
    }

    /** Enter and exit animations of a page pushed on top: it slides in from the right. */
    public static int[] getAddAnimIds() {
        return animPair("TTCJPayKeyActivityAddInAnimationResource", "TTCJPayKeyActivityRemoveOutAnimationResource",
                R.anim.cj_pay_slide_in_from_right_animation, R.anim.cj_pay_slide_out_to_right_animation);
    }

    public static int[] getFadeAnimIds() {
        return animPair("TTCJPayKeyActivityFadeInAnimationResource", "TTCJPayKeyActivityFadeOutAnimationResource",
                R.anim.cj_pay_activity_fade_in_animation, R.anim.cj_pay_activity_fade_out_animation);
    }

    public static void applyFragmentAddAnims(FragmentTransaction transaction) {
        if (transaction != null) {
            int[] ids = getAddAnimIds();
            transaction.setCustomAnimations(ids[0], ids[1]);
        }
    }

    public static void applyFragmentFadeAnims(FragmentTransaction transaction) {
        if (transaction != null) {
            int[] ids = getFadeAnimIds();
            transaction.setCustomAnimations(ids[0], ids[1]);
        }
    }

    private static void override(Activity activity, int enter, int exit) {
        if (activity != null) {
            activity.overridePendingTransition(enter, exit);
        }
    }

    /** After startActivity: the new page slides in. */
    public static void applyPageTransitionIn(Activity activity) {
        override(activity, getAddAnimIds()[0], 0);
    }

    public static void applyPageTransition(Activity activity) {
        applyPageTransitionIn(activity);
    }

    public static void playEnterTransition(Activity activity) {
        applyPageTransitionIn(activity);
    }

    public static void playActivityAnimation(Activity activity) {
        applyPageTransitionIn(activity);
    }

    public static void applyFadeTransition(Activity activity) {
        int[] ids = getFadeAnimIds();
        override(activity, ids[0], ids[1]);
    }

    /** After finish(): the closing page slides out to the right. */
    public static void applyFinishAnimation(Activity activity) {
        override(activity, 0, getAddAnimIds()[1]);
    }

    public static void executeFinishAnimation(Activity activity) {
        applyFinishAnimation(activity);
    }

    public static void executeCloseAnimation(Activity activity) {
        applyFinishAnimation(activity);
    }

    public static void setNoAnimation(Activity activity) {
        override(activity, 0, 0);
    }

    public static void setNoAnimation(androidx.fragment.app.FragmentTransaction transaction) {
        transaction.setCustomAnimations(0, 0);
    }

    public static void setFullScreenFlags(Activity activity) {
        if (activity != null && activity.getWindow() != null) {
            activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }

    // ---- activity stack ----

    public static Context getAppContext() {
        if (HostInfo.applicationContext != null) {
            return HostInfo.applicationContext;
        }
        if (HostInfo.context != null) {
            return HostInfo.context;
        }
        return Utils.getApp();
    }

    public static Activity getTopActivity() {
        return ActivityUtils.getTopActivity();
    }

    public static boolean isActivityAlive(Activity activity) {
        return ActivityUtils.isActivityAlive(activity);
    }

    /** Finishes every open activity of this class. */
    public static void finishActivitiesOf(Class<? extends Activity> cls) {
        ActivityUtils.finishActivity(cls);
    }

    /** Finishes the activities above the newest one of this class, and it too when includeSelf. */
    public static boolean finishOthersUntil(Class<? extends Activity> cls, boolean includeSelf) {
        return ActivityUtils.finishToActivity(cls, includeSelf);
    }

    public static void startActivityByClass(Class<? extends Activity> cls) {
        ActivityUtils.startActivity(cls);
    }

    public static void navigationBy(Class<? extends Activity> cls) {
        ActivityUtils.startActivity(cls);
    }

    /** Starts intent from context (a new task outside an activity); false when nothing handles it. */
    public static boolean startActivitySafely(Intent intent, Context context, Bundle options) {
        if (intent == null || context == null) {
            return false;
        }
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent, options);
            return true;
        } catch (ActivityNotFoundException | SecurityException e) {
            return false;
        }
    }

    // ---- views ----

    public static int dpToPx(Context context, float dp) {
        return ToastUtils2.dpToPx(context, dp);
    }

    /** Styles a pay type's tag (recommend or sub-title mark): red on white while the type can be picked, faded otherwise. */
    public static void applyPayTypeMark(TextView textView, Context context, boolean selectable, int cornerRadiusDp) {
        if (selectable) {
            cashdesk.counter.CashDeskStyleUtilsKt.applyTextStyle(textView, context, "#FE2C55", "#80FE2C55", "#FFFFFF", cornerRadiusDp);
        } else {
            cashdesk.counter.CashDeskStyleUtilsKt.applyTextStyle(textView, context, "#57404040", "#57c8cad0", "#57c8cad0", cornerRadiusDp);
        }
    }

    public static void setBoldText(TextView textView) {
        if (textView != null) {
            textView.getPaint().setFakeBoldText(true);
        }
    }

    public static void setTextBold(TextView textView) {
        setBoldText(textView);
    }

    /** Sets left, top, right, bottom padding once the view is laid out. */
    public static void postPaddingUpdate(final View view, final int[] paddings) {
        if (view == null || paddings == null || paddings.length < 4) {
            return;
        }
        view.post(new Runnable() {
            @Override
            public void run() {
                view.setPadding(paddings[0], paddings[1], paddings[2], paddings[3]);
            }
        });
    }

    /** Downloads url off the main thread and shows it in imageView. */
    public static void loadImage(final String url, final ImageView imageView) {
        if (imageView == null || TextUtils.isEmpty(url)) {
            return;
        }
        LOADING.put(imageView, url);
        AsyncExecutors.INSTANCE.getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                final Bitmap bitmap;
                try (InputStream in = new URL(url).openStream()) {
                    bitmap = BitmapFactory.decodeStream(in);
                } catch (Exception e) {
                    return;
                }
                AsyncExecutors.INSTANCE.getMainHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        // A view recycled for another url meanwhile keeps its new image.
                        if (bitmap != null && url.equals(LOADING.get(imageView))) {
                            imageView.setImageBitmap(bitmap);
                        }
                    }
                });
            }
        });
    }

    public static Bitmap decodeBitmapFromUri(Context context, Uri uri) {
        if (context == null || uri == null) {
            return null;
        }
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            return in == null ? null : BitmapFactory.decodeStream(in);
        } catch (Exception e) {
            return null;
        }
    }

    public static Bitmap decodeUriBitmap(Context context, Uri uri) {
        return decodeBitmapFromUri(context, uri);
    }

    // ---- preferences ----

    private static SharedPreferences prefs() {
        Context context = getAppContext();
        return context == null ? null : context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    public static int getSharedInt(String key, int defaultValue) {
        SharedPreferences sp = prefs();
        return sp == null ? defaultValue : sp.getInt(key, defaultValue);
    }

    public static String getSharedString(String key, String defaultValue) {
        SharedPreferences sp = prefs();
        return sp == null ? defaultValue : sp.getString(key, defaultValue);
    }

    public static String getSpString(String key, String defaultValue) {
        return getSharedString(key, defaultValue);
    }

    public static void saveSharedString(String key, String value) {
        SharedPreferences sp = prefs();
        if (sp != null) {
            sp.edit().putString(key, value).apply();
        }
    }

    // ---- gateway requests ----

    /** The pay gateway's host as the app's local-server setting has it at the time of the call. */
    public static String getServerHost() {
        return app.core2.TestModeManager.serverFor(serverHost);
    }

    public static String getServerUrl() {
        return getServerHost();
    }

    public static String getTpPayHost() {
        return getServerHost();
    }

    public static String getUlpayHost() {
        return getServerHost();
    }

    /** Host that the cashier's H5 page paths are appended to. */
    public static String getPrefix() {
        return getServerHost();
    }

    /** URL of a gateway method, e.g. host + "/gateway-u/bytepay.cashdesk.trade_query". */
    public static String buildGatewayUrl(String method, int version) {
        return getServerHost() + "/gateway-u/" + method;
    }

    public static String buildRequestUrl(String method, int version) {
        return buildGatewayUrl(method, version);
    }

    public static String getHttpUrl(String method, int version) {
        return buildGatewayUrl(method, version);
    }

    public static String getRequestUrl(String method, int version) {
        return buildGatewayUrl(method, version);
    }

    /** Form fields of a gateway call: the method, its JSON biz content and whose order it is. */
    public static HashMap<String, String> buildRequestParams(String method, String bizContent, String appId, String merchantId) {
        HashMap<String, String> params = new HashMap<>();
        params.put("method", method);
        params.put("biz_content", bizContent == null ? "{}" : bizContent);
        params.put("app_id", appId == null ? "" : appId);
        params.put("merchant_id", merchantId == null ? "" : merchantId);
        params.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
        params.put("format", "JSON");
        return params;
    }

    public static HashMap<String, String> getHttpData(String method, String bizContent, String appId, String merchantId) {
        return buildRequestParams(method, bizContent, appId, merchantId);
    }

    public static HashMap<String, String> getRequestParams(String method, String bizContent, String appId, String merchantId) {
        return buildRequestParams(method, bizContent, appId, merchantId);
    }

    /** The host's extra headers (null gives none). */
    public static HashMap<String, String> buildHeaders(Map<String, String> extraHeaders) {
        HashMap<String, String> headers = new HashMap<>();
        if (extraHeaders != null) {
            headers.putAll(extraHeaders);
        }
        return headers;
    }

    public static HashMap<String, String> buildRequestHeaders(Map<String, String> extraHeaders) {
        return buildHeaders(extraHeaders);
    }

    public static HashMap<String, String> getNetHeaderData(Map<String, String> extraHeaders) {
        return buildHeaders(extraHeaders);
    }

    public static HashMap<String, String> getRequestHeaders(Map<String, String> extraHeaders) {
        return buildHeaders(extraHeaders);
    }

    // ---- gateway responses: the answer sits under "response" ----

    public static JSONObject getResponseJson(JSONObject json) {
        JSONObject response = json == null ? null : json.optJSONObject("response");
        return response == null ? new JSONObject() : response;
    }

    public static JSONObject extractResponseData(JSONObject json) {
        return getResponseJson(json);
    }

    public static String parseResponse(JSONObject json) {
        return getResponseJson(json).toString();
    }

    public static String getResponseBody(JSONObject json) {
        return parseResponse(json);
    }

    public static String toJsonString(JSONObject json) {
        return parseResponse(json);
    }

    public static String jsonToString(JSONObject json) {
        return parseResponse(json);
    }

    public static JSONObject mapToJson(Map<String, ?> map) {
        JSONObject json = new JSONObject();
        if (map != null) {
            for (Map.Entry<String, ?> entry : map.entrySet()) {
                try {
                    json.put(entry.getKey(), entry.getValue());
                } catch (Exception ignored) {
                }
            }
        }
        return json;
    }

    /** Biz content of a member request about a bound card: the card's sign. */
    public static JSONObject buildBindCardParams(String bizSign) {
        return mapToJson(Collections.singletonMap("sign", bizSign == null ? "" : bizSign));
    }

    /** Lists the fields the request sends encrypted. */
    public static void putSecureRequestParams(JSONObject params, java.util.List<String> fields) throws org.json.JSONException {
        app.pay.enigma.RiskReport report = new app.pay.enigma.RiskReport();
        report.fields.addAll(fields);
        params.put("secure_request_params", report.toJson());
    }

    // ---- event reports ----

    /** Params every cashier event carries: whose order it is. */
    public static JSONObject buildCommonParams(String merchantId, String appId) {
        JSONObject params = new JSONObject();
        try {
            params.put("merchant_id", merchantId == null ? "" : merchantId);
            params.put("app_id", appId == null ? "" : appId);
        } catch (Exception ignored) {
        }
        return params;
    }

    public static JSONObject getCommonLogParams(String merchantId, String appId) {
        return buildCommonParams(merchantId, appId);
    }

    public static JSONObject getCommonParams(String merchantId, String appId) {
        return buildCommonParams(merchantId, appId);
    }

    private static void report(String event, JSONObject params) {
        GaltaNorCallBackCenter.getInstance().onEvent(event, params);
    }

    /** The counter host's risk parameters, as a pay request carries them. */
    public static HttpRiskInfo getRiskInfoParams(Context context, boolean withIdentityToken) {
        HttpRiskInfo info = new HttpRiskInfo();
        HostInfo hostInfo = CJPayCheckoutCounterActivity.hostInfo;
        info.risk_str.riskInfoParamsMap = hostInfo == null ? null : hostInfo.getRiskInfoParams();
        return info;
    }

    /** The guide the result page offers, as the guide events name it. */
    public static String getGuideMethod(CashierCompleteInfo info) {
        return info == null ? "" : info.result_guide_info.guide_type;
    }

    public static void uploadGuideClickEvent(JSONObject params, String buttonName, long stayTime, String source, String picUrl, JSONObject awardsInfo) {
        try {
            params.put("button_name", buttonName);
            params.put("stay_time", stayTime);
            params.put("pswd_source", source);
            params.put("pic_url", picUrl);
        } catch (Exception ignored) {
        }
        GaltaNorCallBackCenter.getInstance().onEvent("wallet_cashier_onesteppswd_setting_guide_click", awardsInfo, params);
    }

    public static void uploadGuideResultEvent(JSONObject params, String source, int result, String code, String msg, String method, String picUrl, JSONObject awardsInfo) {
        try {
            params.put("pswd_source", source);
            params.put("result", result);
            params.put("error_code", code);
            params.put("error_message", msg);
            params.put("method", method);
            params.put("pic_url", picUrl);
        } catch (Exception ignored) {
        }
        GaltaNorCallBackCenter.getInstance().onEvent("wallet_cashier_onesteppswd_setting_result", awardsInfo, params);
    }

    public static void reportFingerprintEnableResult(JSONObject params, String result, String tradeNo, String picUrl) {
        reportFingerprintEvent("wallet_cashier_fingerprint_enable_result", params, result, tradeNo, picUrl);
    }

    public static void reportFingerprintCheckImp(JSONObject params, String tradeNo, String picUrl) {
        reportFingerprintEvent("wallet_cashier_fingerprint_check_imp", params, null, tradeNo, picUrl);
    }

    public static void reportFingerprintCheckClick(JSONObject params, String tradeNo, String picUrl) {
        reportFingerprintEvent("wallet_cashier_fingerprint_check_click", params, null, tradeNo, picUrl);
    }

    /** A finger was scanned on a fingerprint check; time counts the scans on the page. */
    public static void reportFingerprintCheckInput(JSONObject params, int time, String tradeNo, String result, String picUrl) {
        try {
            params.put("time", time);
        } catch (Exception ignored) {
        }
        reportFingerprintEvent("wallet_cashier_fingerprint_check_input", params, result, tradeNo, picUrl);
    }

    private static void reportFingerprintEvent(String event, JSONObject params, String result, String tradeNo, String picUrl) {
        try {
            if (result != null) {
                params.put("result", result);
            }
            params.put("trade_no", tradeNo);
            params.put("pic_url", picUrl);
        } catch (Exception ignored) {
        }
        report(event, params);
    }

    public static void reportServiceError(String errorMsg, String errorCode, String serviceName) {
        JSONObject params = buildCommonParams("", "");
        try {
            params.put("error_msg", errorMsg);
            params.put("error_code", errorCode);
            params.put("service_name", serviceName);
        } catch (Exception ignored) {
        }
        report("wallet_rd_service_error", params);
    }

    /** Records how the card-add answer set up the bind flow and reports whether a password check comes first. */
    public static void handleCardAddResult(Object navigator, app.pay.bindcard.model.CardAddBean bean,
                                           com.android.ttcjpaysdk.base.service.ICJPayNormalBindCardService.SourceType type,
                                           boolean bindCardWithPay, boolean unionPay) {
        app.pay.bindcard.ui.BindCardLogUtils.sourceType = type;
        app.pay.bindcard.ui.BindCardLogUtils.hasPass = bean.url_params.isSetPwd() ? 1 : 0;
        app.pay.bindcard.ui.BindCardLogUtils.isAuth = bean.url_params.isAuth() ? 1 : 0;
        JSONObject params = app.pay.bindcard.ui.BindCardLogUtils.buildParams();
        try {
            params.put("result", bean.url_params.isSetPwd() && !"1".equals(bean.url_params.skip_pwd) ? 1 : 0);
            params.put("is_bind_card_with_pay", bindCardWithPay ? 1 : 0);
            params.put("is_union_pay", unionPay ? 1 : 0);
        } catch (Exception ignored) {
        }
        app.pay.bindcard.ui.BindCardLogUtils.onEvent("wallet_addbcard_ispswd_result", buildCommonParams("", ""), params);
    }

    /** Opens the page that settles an authorization conflict. */
    public static void startConflictH5(Activity activity, String url) {
        com.android.ttcjpaysdk.base.service.ICJPayH5Service service = com.android.ttcjpaysdk.base.service.GaltaNorServiceManager
                .getInstance().getIService(com.android.ttcjpaysdk.base.service.ICJPayH5Service.class);
        if (service != null) {
            service.startH5(new com.android.ttcjpaysdk.base.service.bean.H5ParamBuilder().setContext(activity).setUrl(url)
                    .setHostInfo(HostInfo.toJson(app.pay.bindcard.ui.RenlatixContext.hostInfo)));
        }
    }

    /** Opens the card number page itself (manual binding) when the order can't be made for the user. */
    public static void openBindCard(Activity activity, com.android.ttcjpaysdk.base.service.ICJPayNormalBindCardService.SourceType type, boolean independent) {
        app.pay.bindcard.ui.BindCardLogUtils.sourceType = type;
        app.router.Router.getInstance().parse("/normalbind/GaltaNorCardBinActivity")
                .putBoolean("param_is_independent_bind_card", independent).setTransition(1).start(activity);
    }

    /** Tells the host, once the first bind page is up, that the bind flow was entered. */
    public static void postDelayedAction(Activity activity, boolean reportEntrance) {
        if (reportEntrance) {
            new android.os.Handler(android.os.Looper.getMainLooper()).postDelayed(new app.bindcard.flow.EntranceResultTask(activity), 300);
        }
    }

    /** Shows the server's message (or the network error) and ends the bind entry as failed. */
    public static void showNetworkErrorAndFinish(Activity activity, String msg) {
        ToastUtils2.showToast(activity, TextUtils.isEmpty(msg) ? activity.getString(R.string.cj_pay_network_error) : msg);
        new app.bindcard.flow.BindCardResultAction(activity, false).invoke();
    }

    /** The bind_card_ext of the identity-info request: the one-key bank and the host's bind-card info. */
    public static String buildBindCardExt(String bankName, String bindCardInfo) {
        JSONObject ext = new JSONObject();
        try {
            ext.put("bank_name", bankName);
            ext.put("bind_card_info", TextUtils.isEmpty(bindCardInfo) ? new JSONObject() : new JSONObject(bindCardInfo));
        } catch (Exception ignored) {
        }
        return ext.toString();
    }

    /** Reports event only when one of the interface's three params is empty. */
    public static void reportMissingParams(String scene, String event, String first, String second, String merchantId) {
        if (!TextUtils.isEmpty(first) && !TextUtils.isEmpty(second) && !TextUtils.isEmpty(merchantId)) {
            return;
        }
        JSONObject params = buildCommonParams(merchantId, "");
        try {
            params.put("scene", scene);
            params.put("param_1", first == null ? "" : first);
            params.put("param_2", second == null ? "" : second);
        } catch (Exception ignored) {
        }
        report(event, params);
    }

    public static void uploadInterfaceParams(String scene, String event, String first, String second, String merchantId) {
        reportMissingParams(scene, event, first, second, merchantId);
    }

    // ---- OCR (bank card and ID card scans) ----

    /** The bank card scan's answer to its caller: type ("0" found, "1" closed, "2" cancelled), card number, cropped image, input type. */
    public static String buildCropResultJson(String code, String cardNo, String croppedImage, int inputType) {
        JSONObject json = new JSONObject();
        try {
            json.put("type", code).put("result", cardNo).put("cropped_img", croppedImage).put("card_input_type", inputType);
        } catch (Exception ignored) {
        }
        return json.toString();
    }

    /** The ID card scan's answer to its caller: type (the code), name, ID number and input type (1 camera, 2 album). */
    public static String buildIdCardJson(String code, String idName, String idCode, int scanType) {
        JSONObject json = new JSONObject();
        try {
            json.put("type", code).put("id_name", idName).put("id_code", idCode).put("card_input_type", scanType);
        } catch (Exception ignored) {
        }
        return json.toString();
    }

    /** Common fields of the scan events: the scan's merchant and app, plus the caller's own track fields. */
    public static JSONObject buildOcrParams() {
        app.ocr.OCRDevice device = app.ocr.OCRDevice.getInstance();
        JSONObject params = buildCommonParams(device.merchantId, device.appId);
        try {
            JSONObject extra = TextUtils.isEmpty(device.trackBaseParam) ? new JSONObject() : new JSONObject(device.trackBaseParam);
            java.util.Iterator<String> keys = extra.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                params.put(key, extra.opt(key));
            }
        } catch (Exception ignored) {
        }
        return params;
    }

    /** Reports an exception of a pay page (tag, method and up to three values) to the event log. */
    public static void reportRdException(String tag, String method, String value1, String value2, String value3) {
        JSONObject params = buildCommonParams("", "");
        try {
            params.put("tag", tag).put("method", method).put("param_1", value1).put("param_2", value2).put("param_3", value3);
        } catch (Exception ignored) {
        }
        report("wallet_rd_exception_log", params);
    }

    /** Hands a scan exception to the page's reporter (an EventTracker reports it; another reporter drops it). */
    public static void reportOcrError(Object reporter, String tag, String method, String code, String msg) {
        if (reporter instanceof app.ocr.track.EventTracker) {
            ((app.ocr.track.EventTracker) reporter).report(tag, method, code, msg, "");
        }
    }

    public static void reportOcrEvent(Object reporter, String tag, String method, String code, String msg) {
        reportOcrError(reporter, tag, method, code, msg);
    }

    public static void reportParseResult(Object reporter, String tag, String method, String code, String msg) {
        reportOcrError(reporter, tag, method, code, msg);
    }

    public static void warnConcat(Object reporter, String tag, String method, String code, String msg) {
        reportOcrError(reporter, tag, method, code, msg);
    }

    public static void reportEvent(Object reporter, String tag, String method, String code, String msg) {
        reportOcrError(reporter, tag, method, code, msg);
    }
    /** The discount label a card row shows: the card's first voucher (type 2); no card, no label. */
    public static cashdesk.sdk.model.CardLabelInfo matchDiscount(cashdesk.sdk.model.BankCardInfo card, int type) {
        if (type != 2 || card == null || card.voucher_info.vouchers.isEmpty()) {
            return null;
        }
        cashdesk.sdk.model.VoucherInfo.Voucher voucher = card.voucher_info.vouchers.get(0);
        cashdesk.sdk.model.CardLabelInfo info = new cashdesk.sdk.model.CardLabelInfo();
        info.campaign_no = voucher.voucher_no;
        info.label = voucher.label;
        return info;
    }

    /** The verify pages' common log fields: the payment's merchant and app and the pay method chosen. */
    public static JSONObject buildLogParams(app.verify.flow.VerifyNavigator navigator) {
        d.a.a.a.k.model.CashdeskRequestInfo info = navigator == null || navigator.host == null ? null : navigator.host.config.merchantInfo;
        JSONObject params = info == null ? buildCommonParams("", "") : buildCommonParams(info.getMerchantId(), info.getAppId());
        try {
            if (navigator != null && navigator.host != null) {
                params.put("check_type", navigator.host.getVerifyTypesText());
            }
        } catch (Exception ignored) {
        }
        return params;
    }

    private static void reportVerify(app.verify.flow.VerifyNavigator navigator, String event, Object... pairs) {
        JSONObject params = buildLogParams(navigator);
        try {
            for (int i = 0; i + 1 < pairs.length; i += 2) {
                params.put((String) pairs[i], pairs[i + 1]);
            }
        } catch (Exception ignored) {
        }
        report(event, params);
    }

    private static void reportVerify(app.verify.flow.VerifyNavigator navigator, String event, JSONObject extra) {
        JSONObject params = buildLogParams(navigator);
        try {
            if (extra != null) {
                for (java.util.Iterator<String> keys = extra.keys(); keys.hasNext(); ) {
                    String key = keys.next();
                    params.put(key, extra.opt(key));
                }
            }
        } catch (Exception ignored) {
        }
        report(event, params);
    }

    public static void reportPasswordVerifyClick(app.verify.flow.VerifyNavigator navigator, int clickType, String activityLabel, String fingerprintType,
                                                 String isFingerprintDefault, int time, int failCount, String guideType, String awardsShow, JSONObject awardsInfo) {
        JSONObject params = buildLogParams(navigator);
        try {
            params.put("click_type", clickType).put("activity_label", activityLabel).put("fingerprint_type", fingerprintType)
                    .put("is_fingerprint_default", isFingerprintDefault).put("time", time).put("error_times", failCount)
                    .put("guide_type", guideType).put("is_awards_show", awardsShow);
        } catch (Exception ignored) {
        }
        GaltaNorCallBackCenter.getInstance().onEvent("wallet_password_verify_page_click", awardsInfo, params);
    }

    public static void reportAlertClick(app.verify.flow.VerifyNavigator navigator, String buttonType, String buttonName, String pageDesc) {
        reportVerify(navigator, "wallet_alert_click", "button_type", buttonType, "button_name", buttonName, "page_desc", pageDesc);
    }

    public static void reportAlertImp(app.verify.flow.VerifyNavigator navigator, String buttonType, String pageDesc) {
        reportVerify(navigator, "wallet_alert_imp", "button_type", buttonType, "page_desc", pageDesc);
    }

    public static void reportBindPhoneClick(app.verify.flow.VerifyNavigator navigator, String buttonName) {
        reportVerify(navigator, "wallet_riskcontrol_bind_phone_click", "button_name", buttonName);
    }

    public static void reportButtonClick(app.verify.flow.VerifyNavigator navigator, String buttonName, int sourceType) {
        reportVerify(navigator, "wallet_sms_check_halfscreen_page_click", "button_name", buttonName, "source", sourceType);
    }

    public static void logPageClick(app.verify.flow.VerifyNavigator navigator, String buttonName) {
        reportVerify(navigator, "wallet_sms_check_fullscreen_page_click", "button_name", buttonName);
    }

    public static void reportFingerprintVerifyClick(app.verify.flow.VerifyNavigator navigator, String buttonName, String activityLabel) {
        reportVerify(navigator, "wallet_fingerprint_verify_page_click", "button_name", buttonName, "activity_label", activityLabel);
    }

    public static void reportFingerprintVerifyInput(app.verify.flow.VerifyNavigator navigator, int time, String activityLabel) {
        reportVerify(navigator, "wallet_fingerprint_verify_page_input", "time", time, "activity_label", activityLabel);
    }

    public static void reportFingerprintVerifyResult(app.verify.flow.VerifyNavigator navigator, int result, int errorCode, String errorMessage, String activityLabel) {
        reportVerify(navigator, "wallet_fingerprint_verify_result", "result", result, "error_code", errorCode, "error_message", errorMessage, "activity_label", activityLabel);
    }

    public static void reportIdentifiedInformClick(app.verify.flow.VerifyNavigator navigator, String buttonName) {
        reportVerify(navigator, "wallet_riskcontrol_identified_inform_click", "button_name", buttonName);
    }

    public static void reportIdentifiedInformImp(app.verify.flow.VerifyNavigator navigator) {
        reportVerify(navigator, "wallet_riskcontrol_identified_inform_imp");
    }

    public static void reportKeepDialogClick(app.verify.flow.VerifyNavigator navigator, JSONObject keepDialogParams) {
        reportVerify(navigator, "wallet_password_keep_pop_click", keepDialogParams);
    }

    public static void reportKeepDialogConfirm(app.verify.flow.VerifyNavigator navigator, JSONObject keepDialogParams) {
        reportVerify(navigator, "wallet_password_keep_pop_confirm", keepDialogParams);
    }

    public static void reportPasswordKeepClick(app.verify.flow.VerifyNavigator navigator, JSONObject keepDialogParams) {
        reportVerify(navigator, "wallet_fingerprint_keep_pop_click", keepDialogParams);
    }

    public static void reportPasswordKeepShow(app.verify.flow.VerifyNavigator navigator, JSONObject keepDialogParams) {
        reportVerify(navigator, "wallet_fingerprint_keep_pop_show", keepDialogParams);
    }

    public static void reportRiskPasswordKeepClick(app.verify.flow.VerifyNavigator navigator, JSONObject keepDialogParams) {
        reportVerify(navigator, "wallet_riskcontrol_keep_pop_click", keepDialogParams);
    }

    public static void reportRiskPasswordKeepShow(app.verify.flow.VerifyNavigator navigator, JSONObject keepDialogParams) {
        reportVerify(navigator, "wallet_riskcontrol_keep_pop_show", keepDialogParams);
    }

    public static void reportRealnameConflictClick(app.verify.flow.VerifyNavigator navigator, String buttonType) {
        reportVerify(navigator, "wallet_riskcontrol_realname_conflict_click", "button_type", buttonType);
    }

    public static void reportRiskIdentifiedImp(app.verify.flow.VerifyNavigator navigator) {
        reportVerify(navigator, "wallet_riskcontrol_identified_page_imp");
    }

    public static void reportRiskIdentifiedResult(app.verify.flow.VerifyNavigator navigator, int result, String errorCode, String errorMessage) {
        reportVerify(navigator, "wallet_riskcontrol_identified_page_result", "result", result, "error_code", errorCode, "error_message", errorMessage);
    }

    public static void reportSmsCheckFullscreenResult(app.verify.flow.VerifyNavigator navigator, int result, String errorCode, String errorMessage) {
        reportVerify(navigator, "wallet_sms_check_fullscreen_page_result", "result", result, "error_code", errorCode, "error_message", errorMessage);
    }

    public static void reportSmsCheckHalfscreenImp(app.verify.flow.VerifyNavigator navigator, int mode) {
        reportVerify(navigator, "wallet_sms_check_halfscreen_page_imp", "mode", mode);
    }

    public static void reportSmsCheckHalfscreenResult(app.verify.flow.VerifyNavigator navigator, int result, String errorCode, String errorMessage, int mode) {
        reportVerify(navigator, "wallet_sms_check_halfscreen_page_result", "result", result, "error_code", errorCode, "error_message", errorMessage, "mode", mode);
    }

    public static void reportSmsPageImp(app.verify.flow.VerifyNavigator navigator, int source) {
        reportVerify(navigator, "wallet_sms_check_fullscreen_page_imp", "source", source);
    }

    public static void reportUpdateBankClick(app.verify.flow.VerifyNavigator navigator, String buttonName) {
        reportVerify(navigator, "wallet_bank_card_update_click", "button_name", buttonName);
    }

    public static void reportUpdateBankResult(app.verify.flow.VerifyNavigator navigator, int result, String errorCode, String errorMessage) {
        reportVerify(navigator, "wallet_bank_card_update_result", "result", result, "error_code", errorCode, "error_message", errorMessage);
    }

    /** Shows msg (the network error text when empty) and tells the caller the request failed ("0"). */
    public static void showErrorAndNotify(Activity activity, String msg, com.android.ttcjpaysdk.base.service.ICJPayServiceCallBack callBack) {
        ToastUtils2.showToast(activity, TextUtils.isEmpty(msg) ? activity.getString(R.string.cj_pay_network_error) : msg);
        if (callBack != null) {
            callBack.onResult("0");
        }
    }

    /** One card of the pre-trade response's quick-pay block. */
    public static cashdesk.sdk.model.BankCardInfo parseBankCardInfo(JSONObject json) {
        return app.util.CJPayViewUtils.fromJson(json, cashdesk.sdk.model.BankCardInfo.class);
    }

    /** Opens the quick-pay card list on the cards of the last pre-trade response. */
    public static void openCardListActivity(Activity activity, int action, int requestCode, String appId, String merchantId, String orderNo, String processInfo, java.util.ArrayList cardList) {
        Intent intent = new Intent(activity, com.android.ttcjpaysdk.thirdparty.front.cardlist.activity.CJPayFrontCardListMethodActivity.class);
        intent.putExtra(com.android.ttcjpaysdk.thirdparty.front.cardlist.activity.CJPayFrontCardListMethodActivity.EXTRA_PAY_TYPE_INFO,
                new com.google.gson.Gson().toJson(cashdesk.cardlist.model.CardListModel.cashDeskResponse.paytype_info));
        activity.startActivityForResult(intent, requestCode);
    }
}
