/*
 * Fetches remote configuration, stores it in one private SharedPreferences file, and parses stored
 * entries into typed config objects on demand. fetchSettings builds the request URL from host and
 * device details and the last settings_time. On success a worker thread first reports which keys
 * differ from the stored copy, then saves the new values and sets settings_flag, so the diff
 * compares against the previous fetch. Each setting is stored as text under its own key, nested
 * objects as JSON that the getters parse, with default objects when parsing fails.
 */
package app.settings;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.text.TextUtils;

import com.android.ttcjpaysdk.base.service.GaltaNorServiceManager;
import com.android.ttcjpaysdk.base.service.ICJPayPerformanceService;
import com.android.ttcjpaysdk.base.service.ICJPaySecurityLoadingService;
import com.android.ttcjpaysdk.base.service.bean.ReuseHostDomain;
import com.android.ttcjpaysdk.base.service.bean.WebViewCommonConfig;

import app.anim.ThreadUtils2;
import app.anim.ToastUtils2;
import app.network.JsonResponseListener;
import app.network.NetworkClient2;
import app.settings.config.AccountInsuranceConfig;
import app.settings.config.BindCardJhInfo;
import app.config.model.BindCardUiConfig;
import app.settings.config.BrandPromotionConfig;
import app.config.model.LoadingConfig;
import app.tracking.AppServiceHost;
import app.tracking.GaltaNorCallBackCenter;
import app.tracking.HostInfo;
import app.util.CJPayViewUtils;
import app.util.text.TextHelper;
import galtanor.log.GaltaNorLogger;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class SettingsManager2 {

    /**
     * Static state shared by all callers; preferences is opened on the first getInstance or, if
     * the host context was not set yet, later by getPreferences.
     */
    public static SettingsManager2 instance;
    public static SharedPreferences preferences;
    /**
     * Parsed configs cached by their getters on first call; later calls return the same object
     * without reading preferences again.
     */
    public static BrandPromotionConfig brandPromotionConfig;
    public static ReuseHostDomain reuseHostDomain;
    public static WebViewCommonConfig webViewCommonConfig;
    public static LoadingConfig loadingConfig;
    public static BindCardJhInfo bindCardJhInfo;



    /**
     * Runs only once an earlier fetch has set settings_flag. Collects keys whose incoming value,
     * as text, differs from the stored string; a key not yet stored reads as "" and so counts
     * unless its value text is empty. E.g. stored a=1 with incoming a=2 and b=x reports [a, b]
     * with count 2.
     */
    public static void reportSettingsDiff(final SettingsManager2 manager, final JSONObject response){
        if (!"true".equals(manager.getString2("settings_flag"))) {
            return;
        }

        final ArrayList arrayList = new ArrayList();
        try {
            JSONObject data = response.getJSONObject("data");
            if (data == null){
                return;
            }
            JSONObject settings = data.optJSONObject("settings");
            if (settings == null){
                return;
            }
            Iterator<String> it = settings.keys();
            while (it.hasNext()){
                String key = (String)it.next();
                Object value = settings.opt(key);
                if (!manager.getString2(key).equals(value.toString()))
                    arrayList.add(key);
            }
        } catch (Throwable unused) {
        }
        // Keys collected before any parse failure are still reported.
        final int size = arrayList.size();
        if (size > 0) {
            // Sorting makes the reported key list independent of JSON key order.
            Collections.sort(arrayList);
            try {
                JSONObject url = new JSONObject();
                JSONObject value = new JSONObject();
                url.put("newcjpaysdk_settings_diff_keys", arrayList.toString());
                value.put("newcjpaysdk_settings_diff_count", size);
                GaltaNorCallBackCenter.getInstance().reportEvent("settings_diff_monitor", url, value, new JSONObject());
            } catch (Exception e) {
            }
            // The log key ends with the host version code appended to
            // newcjpaysdk_settings_diff_keys_.
            GaltaNorLogger.logInfoRaw(TextHelper.concatTwoStrings("newcjpaysdk_settings_diff_keys_", String.valueOf(ToastUtils2.getVersionCode(HostInfo.context))),
                    arrayList.toString(), false);

        }
    }

    /**
     * Holds the manager's monitor, the same lock the synchronized getString2 and putString2 take,
     * while writing. Stores settings_time, the whole settings object as text under all_settings,
     * and each top-level entry's toString under its own key. Keys missing from the new response
     * keep their old stored values.
     */
    public static void saveSettings(final SettingsManager2 manager ,JSONObject response){
        synchronized (manager){
            try {
                JSONObject data = response.getJSONObject("data");
                if (data == null){
                    return;
                }
                JSONObject settings = data.optJSONObject("settings");
                if (settings == null){
                    return;
                }

                manager.putString2("settings_time", data.optString("settings_time", ""));
                manager.putString2("all_settings", data.optString("settings"));

                Iterator<String> it = settings.keys();
                while(it.hasNext()){
                    String key = (String)it.next();
                    Object obj = settings.opt(key);
                    if (obj != null){
                        manager.putString2(key, obj.toString());
                    }
                }
            } catch (Throwable e){
                // Rethrowing lets the caller's catch skip setting settings_flag and the success
                // event.
                throw new RuntimeException(e);
            }
        }
    }

    public SettingsManager2(){

    }

    /**
     * Lazily creates the shared instance; preferences stays null here when HostInfo.context is not
     * yet set, and getPreferences retries later.
     */
    public static SettingsManager2 getInstance() {
        if (instance == null){
            synchronized (SettingsManager2.class){
                if (instance == null){
                    instance = new SettingsManager2();
                    if (HostInfo.context != null){
                        try{
                            preferences = HostInfo.context.getSharedPreferences("cj_pay_new_settings",
                                    Context.MODE_PRIVATE);
                        } catch (Exception e){
                            e.printStackTrace();
                        }
                    }
                }
            }
        }

        return  instance;
    }

    @SuppressLint({"CJURLDetector"})
    public void fetchSettings(String callerName){

        ICJPayPerformanceService iGaltaNorPerformanceService = AppServiceHost.getInstance().performanceService;
        if (iGaltaNorPerformanceService != null)
        {
            iGaltaNorPerformanceService.initModule("com.android.ttcjpaysdk.base.settings");
        }

        //1.拼接参数
        StringBuffer URL_SETTINGS = new StringBuffer(app.core2.TestModeManager.serverFor("https://config.example") + "/service/settings/v3/?");
        //sdk调用方
        appendParam(URL_SETTINGS, "caller_name", callerName);
        //接入方（宿主）设备id
        appendParam(URL_SETTINGS, "device_id", HostInfo.deviceId);
        //接入方 ( 宿主 ) app-id
        appendParam(URL_SETTINGS, "app_id", HostInfo.aid);
        //接入方 ( 宿主 ) app版本号
        appendParam(URL_SETTINGS, "version_code", String.valueOf(ToastUtils2.getVersionCode(HostInfo.context)));
        //设备平台
        appendParam(URL_SETTINGS, "device_platform", "android");
        //sdk版本号
        StringBuffer versionSB = new StringBuffer();
        try {
            // Normalizes the version to four single-digit parts. A part that is not a number or
            // exceeds 9 becomes 0, parts beyond four are dropped, and missing ones are padded;
            // e.g. 10.2 becomes 0.2.0.0.
            String[] version = "6.4.6.7".split("\\.");
            int length = Math.min(version.length, 4);
            for (int i = 0; i < length; i++) {
                String str = version[i];
                int parseInt = -1;
                try {
                    parseInt = Integer.parseInt(str);
                } catch (Exception unused) {
                }
                if (parseInt == -1 || parseInt > 9) {
                    str = "0";
                }
                versionSB.append(str).append(".");
            }
            // 版本号补齐
            for (int i= 0; i < 4 - version.length; i++) {
                versionSB.append("0.");
            }
        } catch (Exception unused) {
        }
        // The substring drops the trailing dot the loops leave.
        appendParam(URL_SETTINGS, "sdk_version_code", versionSB.substring(0 , versionSB.length() - 1).toString());
        //接入方 ( 宿主 ) Android 版本号
        try {
            appendParam(URL_SETTINGS, "os_version", String.valueOf(Build.VERSION.RELEASE));
        } catch (Exception unused){
            appendParam(URL_SETTINGS, "os_version", "0");
        }

        //接入方 ( 宿主 ) Android API
        try {
            appendParam(URL_SETTINGS, "os_api", String.valueOf(Build.VERSION.SDK_INT));
        } catch (Exception unused) {
            appendParam(URL_SETTINGS, "os_api", "0");
        }
        //设备型号
        appendParam(URL_SETTINGS, "device_model", String.valueOf(Build.MODEL));
        //设备品牌
        appendParam(URL_SETTINGS, "device_brand", Build.MANUFACTURER.toLowerCase());
        //setting_time
        String local = getString2("settings_time");
        try {
            // Sends the stored settings_time only when it parses as a positive long; empty, zero,
            // negative or non-numeric values send 0.
            if (!TextUtils.isEmpty(local) && Long.parseLong(local) > 0L) {
                appendParam(URL_SETTINGS, "settings_time", local);
            } else {
                appendParam(URL_SETTINGS, "settings_time", "0");
            }
        } catch (Exception unused) {
            appendParam(URL_SETTINGS, "settings_time", "0");
        }

        //2.执行网络请求
        JsonResponseListener listener = new JsonResponseListener() {
            @Override
            public void onResponse(final JSONObject response) {
                // The response is handled on a worker thread; the diff must run before
                // saveSettings, since saving overwrites the values it compares against.
                ThreadUtils2.getInstance().postToWorker(new Runnable() {
                    @Override
                    public void run() {
                        try{
                            reportSettingsDiff(SettingsManager2.this, response);
                            saveSettings(SettingsManager2.this, response);

                            // Set only after a save that did not throw, so it marks that stored
                            // settings exist.
                            SettingsManager2.this.putString2("settings_flag", "true");

                            JSONObject params = new JSONObject();
                            // Success is reported as is_successful 0 and failure, in onError, as
                            // 1.
                            params.put("is_successful", "0");
                            GaltaNorCallBackCenter.getInstance().reportEvent("wallet_rd_settings_common_fetch", params);

                            ICJPaySecurityLoadingService iService = (ICJPaySecurityLoadingService) GaltaNorServiceManager.getInstance().
                                    getIService(ICJPaySecurityLoadingService.class);
                            if (iService != null){
                                iService.preLoad(HostInfo.context);
                            }
                        } catch (Throwable ignored){}
                    }
                });
            }

            @Override
            public void onError(JSONObject error) {
                JSONObject params = new JSONObject();
                try {
                    params.put("is_successful", "1");
                    // is_cache 1 tells that an earlier successful fetch left stored settings to
                    // fall back on.
                    if ("true".equals(getString2("settings_flag"))){
                        params.put("is_cache", "1");
                    } else {
                        params.put("is_cache", "0");
                    }
                } catch (Exception ignored) {

                }
                GaltaNorCallBackCenter.getInstance().reportEvent("wallet_rd_settings_common_fetch", params);
            }
        };

        HashMap<String, String> hashMap = new HashMap<>();
        // The map passed is empty; all parameters travel in the URL.
        NetworkClient2.request(URL_SETTINGS.toString(), hashMap, listener, false);

    }

    /**
     * Returns the raw ab_settings text, or "" when unset; callers parse it as JSON.
     */
    public String getAbSettings(){
        return getInstance().getString2("ab_settings");
    }

    /**
     * Returns null when all_settings is empty or not valid JSON, so callers must check for it.
     */
    public JSONObject getAllSettings(){
        JSONObject settings = null;
        try {
            if (!TextUtils.isEmpty(getInstance().getString2("all_settings"))){
                settings = new JSONObject(getInstance().getString2("all_settings"));
            }
        } catch (Exception ignored){
        }

        return settings;
    }

    /**
     * Parsed anew on every call with no caching; any failure, including an empty stored value,
     * yields a default BindCardUiConfig.
     */
    public BindCardUiConfig getBindCardUiConfig() {
        BindCardUiConfig bindCardUiConfig = null;
        try {
            String configValue = getInstance().getString2("bind_card_ui_config");
            JSONObject jsonConfig = new JSONObject(configValue);
            bindCardUiConfig = CJPayViewUtils.fromJson(jsonConfig, BindCardUiConfig.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (bindCardUiConfig != null) {
            return bindCardUiConfig;
        } else {
            return new BindCardUiConfig();
        }
    }

    /**
     * Parses all_settings twice per call and reads its cjpay_title_config entry. Returns a default
     * config when settings are absent or the conversion gives null.
     */
    public app.settings.config.CashierTitleConfig getTitleConfig() { app.settings.config.CashierTitleConfig config = getAllSettings() == null ? null : CJPayViewUtils.fromJson(getAllSettings().optJSONObject("cjpay_title_config"), app.settings.config.CashierTitleConfig.class); return config == null ? new app.settings.config.CashierTitleConfig() : config; }

    /**
     * Only the first call parses ab_brand_promotion from ab_settings; if ab_settings is empty or
     * invalid JSON, the cached object stays the default.
     */
    public BrandPromotionConfig getBrandPromotionConfig(){
        if (brandPromotionConfig == null){
            brandPromotionConfig = new BrandPromotionConfig();
            try {
                String str = getAbSettings();
                JSONObject object = new JSONObject(str);
                brandPromotionConfig = CJPayViewUtils.fromJson(object.optJSONObject("ab_brand_promotion"), BrandPromotionConfig.class);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        return brandPromotionConfig;
    }

    /**
     * If parsing fails, the default object put in the cache before the try stays cached, so later
     * calls return it without retrying; this call returns a separate default.
     */
    public BindCardJhInfo getBindCardJhInfo() {
        if (bindCardJhInfo == null) {
            bindCardJhInfo = new BindCardJhInfo();

            try {
                String jinghongConfig = getInstance().getString2("galtanor_bindcard_jh_information");
                JSONObject jinghongJson = new JSONObject(jinghongConfig);
                bindCardJhInfo = CJPayViewUtils.fromJson(jinghongJson, BindCardJhInfo.class);
            } catch (Exception e) {
                e.printStackTrace();
                return new BindCardJhInfo();
            }
        }
        return bindCardJhInfo;
    }



    /**
     * Same caching as getBindCardJhInfo, reading galtanor_loading_config.
     */
    public LoadingConfig getLoadingConfig() {
        if (loadingConfig == null) {
            loadingConfig = new LoadingConfig();

            try {
                String loadingConfig2 = getInstance().getString2("galtanor_loading_config");
                JSONObject json = new JSONObject(loadingConfig2);
                loadingConfig = CJPayViewUtils.fromJson(json, LoadingConfig.class);
            } catch (Exception e) {
                e.printStackTrace();
                return new LoadingConfig();
            }
        }
        return loadingConfig;
    }



    public String getHostDomain(){
        return getPreferences() != null ? getPreferences().getString("galtanor_host_domain", "") : "";
    }

    /**
     * Parsed anew on each call from the ab_account_insurance entry of ab_settings; a JSON failure
     * returns a default object.
     */
    public AccountInsuranceConfig getAccountInsuranceConfig(){
        AccountInsuranceConfig accountInsuranceConfig = new AccountInsuranceConfig();
        try {
            String str = getAbSettings();
            JSONObject object = new JSONObject(str);
            accountInsuranceConfig = CJPayViewUtils.fromJson(object.optJSONObject("ab_account_insurance"), AccountInsuranceConfig.class);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return accountInsuranceConfig;
    }

    /**
     * Returns an empty JSONObject rather than null when ab_settings_libra is missing or invalid.
     */
    public JSONObject getLibraAbSettings(){
        JSONObject jsonObject = new JSONObject();
        try {
            String str = getInstance().getString2("ab_settings_libra");
            jsonObject = new JSONObject(str);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return jsonObject;
    }

    /**
     * Stored settings are read through here; a missing key or unavailable preferences gives "",
     * not null.
     */
    public synchronized String getString2(String str){
        return getPreferences() != null ? getPreferences().getString(str, "") : "";
    }



    /**
     * Opens the preferences on first use once HostInfo.context is set. Until then it returns null,
     * so reads give "" and writes are dropped.
     */
    public final SharedPreferences getPreferences(){
        if (preferences == null && HostInfo.context != null){
            try {
                preferences = HostInfo.context.getSharedPreferences("cj_pay_new_settings",
                        Context.MODE_PRIVATE);
            } catch (Exception e){
                e.printStackTrace();
            }
        }

        return  preferences;
    }
    /**
     * Every parameter, including the first, is prefixed with "&", and values are appended URL
     * encoded.
     */
    public final void appendParam(StringBuffer sb, String key, String value)
    {
        sb.append("&");
        sb.append(key);
        sb.append("=");
        try {
            // String.valueOf turns a null value into the text null before encoding.
            sb.append(URLEncoder.encode(String.valueOf(value), "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            sb.append(value);
        }
    }

    /**
     * apply writes to disk asynchronously, while the in-memory preferences see the new value at
     * once.
     */
    public final synchronized void putString2(String key, String value)
    {
        if (getPreferences() != null)
            getPreferences().edit().putString(key, value).apply();
    }
}
