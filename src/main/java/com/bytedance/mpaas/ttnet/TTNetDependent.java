/*
 * Supplies the network stack's dependency callbacks: fixed host names and domain maps, the app id
 * and context, a preference store for provider values, event forwarding to the tracker service,
 * and a plain HTTP GET helper. One preference store is built in the constructor and shared by
 * getProviderInt, getProviderString and saveMapToProvider, so values written through the map
 * writer are what the getters read back. Several callbacks are empty or return constants.
 */
package com.bytedance.mpaas.ttnet;

import android.content.Context;
import android.content.SharedPreferences;
import android.webkit.URLUtil;

import com.bytedance.mpaas.app.AppInfo;
import com.bytedance.mpaas.app.LaunchApplication;
import com.bytedance.mpaas.applog.IBdtrackerService;
import com.bytedance.mpaas.keva.KevaSharedPreferences;
import com.bytedance.mpaas.log.ByteLog;
import com.bytedance.news.common.service.manager.ServiceManager;
import com.bytedance.ttnet.ITTNetDepend;

import app.util.text.TextHelper;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class TTNetDependent implements ITTNetDepend {
    public static final String TAG = "TTNetDependService";

    private final SharedPreferences mKevaSharedPreferences;
    private static final String TTNET_SP_NAME = "tt_net_sp";

    /**
     * Calls getContext during construction, so LaunchApplication.sApplication must already be set
     * when this object is created.
     */
    public TTNetDependent() {
        mKevaSharedPreferences = new KevaSharedPreferences(getContext(),
                TTNET_SP_NAME, 1);
    }

    /**
     * Returns null for a URL that is not http or https, and for any status other than 200;
     * connection and I/O failures propagate as exceptions to the caller.
     */
    @Override
    public String executeGet(int maxLength, String urlString) throws Exception {
        if (!URLUtil.isNetworkUrl(urlString)) {
            return null;
        }
        URL url = new URL(urlString);
        HttpURLConnection connection =
                (HttpURLConnection) url.openConnection();
        try {
            connection.connect();
            int ret = connection.getResponseCode();
            if (ret != HttpURLConnection.HTTP_OK) {
                return null;
            }
            InputStream in = new BufferedInputStream(connection.getInputStream());
            // The inner finally closes the stream before the outer one disconnects, both on normal
            // return and on an exception.
            try {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] chunk = new byte[1024 * 8];
                int len = 0;
                // Reads until read returns -1, copying exactly len bytes per pass, so the whole
                // body is buffered in memory.
                while ((len = in.read(chunk)) >= 0) {
                    out.write(chunk, 0, len);
                }
                // Decodes the buffered bytes with the platform default charset.
                String res = out.toString();
                out.close();
                return res;
            } finally {
                in.close();
            }
        } finally {
            connection.disconnect();
        }
    }

    /**
     * Throws NumberFormatException when the stored aid is not a plain decimal integer.
     */
    @Override
    public int getAppId() {
        return Integer.parseInt(AppInfo.getInstatnce().getAid());
    }

    @Override
    public String[] getConfigServers() {
        return new String[]{
                "config1.sdkhost.example",
                "config2.sdkhost.example",
                "config3.sdkhost.example"
        };
    }

    @Override
    public Context getContext() {
        return LaunchApplication.sApplication;
    }

    /**
     * LinkedHashMap keeps insertion order, so callers iterating the map see the hosts in the order
     * they are written here.
     */
    @Override
    public Map<String, String> getHostReverseMap() {
        Map<String, String> map = new LinkedHashMap<>();
        map.put("ib.sdkhost.example", "ib");
        map.put("app.headset.example", "security");
        map.put("isub.sdkhost.example", "isub");
        map.put("ichannel.sdkhost.example", "ichannel");
        map.put("log.sdkhost.example", "log");
        map.put("mon.sdkhost.example", "mon");
        map.put("is.sdkhost.example", "is");
        return map;
    }

    /**
     * The context argument is ignored; both getters read the shared store that saveMapToProvider
     * writes, and return the default when the key is absent.
     */
    @Override
    public int getProviderInt(Context context, String key, int defValue) {
        return mKevaSharedPreferences.getInt(key, defValue);
    }

    @Override
    public String getProviderString(Context context, String key, String defValue) {
        return mKevaSharedPreferences.getString(key, defValue);
    }

    /**
     * Adds the "boe" suffix entry to the map that buildPairMap returns for the two name and host
     * pairs.
     */
    @Override
    public Map<String, String> getTTNetServiceDomainMap() {
        HashMap<String, String> m = TextHelper.buildPairMap(
                "httpdns", "dig.dnshost.example",
                "netlog", "crash.sdkhost.example");
        m.put("boe", ".test-gateway.internal.example");
        return m;
    }

    /**
     * Wraps the label and the extra JSON under the keys "labelName" and "extraJson" in one object
     * and sends it through onEventV3; a null value leaves its key out, because JSONObject.put
     * removes the mapping. Without a tracker service, only a warning is logged.
     */
    @Override
    public void mobOnEvent(Context context, String eventName, String labelName, JSONObject extraJson) {
        IBdtrackerService bdtrackerService =
                ServiceManager.getService(IBdtrackerService.class);
        if (bdtrackerService != null) {
            JSONObject json = new JSONObject();
            try {
                json.put("labelName", labelName);
                json.put("extraJson", extraJson);
                bdtrackerService.onEventV3(eventName, json);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            ByteLog.w(TAG, "IBdtrackerService not found");
        }
    }

    /**
     * Copies Integer, Long, Float, Boolean and String values into one editor and applies them
     * together; values of any other type, including null, are skipped. A null map writes nothing,
     * and any exception is caught and discarded, so the caller never sees a failure.
     */
    @Override
    public void saveMapToProvider(Context context, Map<String, ?> map) {
        SharedPreferences.Editor editor = null;
        try {
            editor = mKevaSharedPreferences.edit();
            if (map != null) {
                for (Map.Entry<String, ?> entry : map.entrySet()) {
                    Object v = entry.getValue();
                    if (v instanceof Integer) {
                        editor.putInt(entry.getKey(), (Integer) v);
                    } else if (v instanceof Long) {
                        editor.putLong(entry.getKey(), (Long) v);
                    } else if (v instanceof Float) {
                        editor.putFloat(entry.getKey(), (Float) v);
                    } else if (v instanceof Boolean) {
                        editor.putBoolean(entry.getKey(), (Boolean) v);
                    } else if (v instanceof String) {
                        editor.putString(entry.getKey(), (String) v);
                    }
                }
                editor.apply();
            }
        } catch (Throwable e) {
        }
    }

    /**
     * Always reports 0 without inspecting the throwable or the strings.
     */
    @Override
    public int checkHttpRequestException(Throwable throwable, String[] strings) {
        return 0;
    }

    @Override
    public String getApiIHostPrefix() {
        return "ib";
    }

    @Override
    public String getCdnHostSuffix() {
        return ".cdnhost.example";
    }

    /**
     * Returns null rather than an empty list.
     */
    @Override
    public ArrayList<String> getCookieFlushPathList() {
        return null;
    }

    @Override
    public String getHostSuffix() {
        return ".sdkhost.example";
    }

    @Override
    public String getShareCookieMainDomain() {
        return ".sdkhost.example";
    }

    @Override
    public boolean isCronetPluginInstalled() {
        return true;
    }

    @Override
    public boolean isPrivateApiAccessEnabled() {
        return false;
    }

    /**
     * The remaining callbacks do nothing, so updates and notifications passed here have no effect.
     */
    @Override
    public void monitorLogSend(String logType, JSONObject jsonObject) {

    }

    @Override
    public void onAppConfigUpdated(Context context, JSONObject jsonObject) {

    }

    @Override
    public void onColdStartFinish() {

    }

    @Override
    public void onNetConfigUpdate(JSONObject jsonObject, boolean b) {

    }

    @Override
    public void onShareCookieConfigUpdated(String cookieConfig) {

    }
}
