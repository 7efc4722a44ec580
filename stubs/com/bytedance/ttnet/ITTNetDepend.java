// Stand-in for the maker's network-library dependency interface: what the app provides to the network layer (context, app id, settings storage, event reporting, hosts).
package com.bytedance.ttnet;

import android.content.Context;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Map;

public interface ITTNetDepend {
    String executeGet(int maxLength, String urlString) throws Exception;

    int getAppId();

    String[] getConfigServers();

    Context getContext();

    Map<String, String> getHostReverseMap();

    int getProviderInt(Context context, String key, int defValue);

    String getProviderString(Context context, String key, String defValue);

    Map<String, String> getTTNetServiceDomainMap();

    void mobOnEvent(Context context, String eventName, String labelName, JSONObject extraJson);

    void saveMapToProvider(Context context, Map<String, ?> map);

    int checkHttpRequestException(Throwable throwable, String[] remoteIp);

    String getApiIHostPrefix();

    String getCdnHostSuffix();

    ArrayList<String> getCookieFlushPathList();

    String getHostSuffix();

    String getShareCookieMainDomain();

    boolean isCronetPluginInstalled();

    boolean isPrivateApiAccessEnabled();

    void monitorLogSend(String logType, JSONObject json);

    void onAppConfigUpdated(Context context, JSONObject config);

    void onColdStartFinish();

    void onNetConfigUpdate(JSONObject config, boolean local);

    void onShareCookieConfigUpdated(String cookieConfig);
}
