// Stand-in for the alliance SDK's partner: one partner app from the wake-up config, with the components
// (services, providers, receivers, activities, uri components) through which it may be woken.
package com.bytedance.alliance.bean;

import android.content.Intent;
import android.text.TextUtils;

import com.bytedance.alliance.utils.SignUtil;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class Partner {
    public String pkg;
    public String partnerName;
    public int useComposeData;
    public String composeData;
    public String composeDataSign;
    public String passthroughData;
    public String sourceAppPackageKey = "source_app_package";
    public String sourceAppNameKey = "source_app_name";
    public long lastWakeUpTimeInMillis;
    public List<Component> componentList;
    public List<Service> serviceList;
    public List<Provider> providerList;
    public List<Receiver> receiverList;
    public List<Activity> activityList;

    public Partner() {
    }

    /** Reads a partner as the wake-up config lists it (see toJson). */
    public Partner(JSONObject json) {
        pkg = json.optString("pkg");
        partnerName = json.optString("partner_name");
        useComposeData = json.optInt("use_compose_data");
        composeData = json.optString("compose_data", null);
        composeDataSign = json.optString("compose_data_sign", null);
        passthroughData = json.optString("passthrough_data", null);
        sourceAppPackageKey = json.optString("source_app_package_key", sourceAppPackageKey);
        sourceAppNameKey = json.optString("source_app_name_key", sourceAppNameKey);
        lastWakeUpTimeInMillis = json.optLong("last_wake_up_time");
        componentList = new ArrayList<>();
        JSONArray array = json.optJSONArray("components");
        for (int i = 0; array != null && i < array.length(); i++) {
            JSONObject o = array.optJSONObject(i);
            Component c = new Component();
            c.type = o.optInt("type");
            c.uri = o.optString("uri");
            c.sign = o.optString("sign");
            c.filterActiveProcess = strings(o.optJSONArray("filter_active_process"));
            componentList.add(c);
        }
        serviceList = new ArrayList<>();
        array = json.optJSONArray("services");
        for (int i = 0; array != null && i < array.length(); i++) {
            JSONObject o = array.optJSONObject(i);
            Service s = new Service();
            s.name = o.optString("name");
            s.action = o.optString("action");
            s.startService = o.optBoolean("start_service");
            s.bindService = o.optBoolean("bind_service");
            serviceList.add(s);
        }
        providerList = new ArrayList<>();
        array = json.optJSONArray("providers");
        for (int i = 0; array != null && i < array.length(); i++) {
            JSONObject o = array.optJSONObject(i);
            Provider p = new Provider();
            p.authority = o.optString("authority");
            p.query = o.optBoolean("query");
            p.getType = o.optBoolean("get_type");
            providerList.add(p);
        }
        receiverList = new ArrayList<>();
        array = json.optJSONArray("receivers");
        for (int i = 0; array != null && i < array.length(); i++) {
            JSONObject o = array.optJSONObject(i);
            Receiver r = new Receiver();
            r.name = o.optString("name");
            r.action = o.optString("action");
            r.send = o.optBoolean("send");
            receiverList.add(r);
        }
        activityList = new ArrayList<>();
        array = json.optJSONArray("activities");
        for (int i = 0; array != null && i < array.length(); i++) {
            JSONObject o = array.optJSONObject(i);
            Activity a = new Activity();
            a.name = o.optString("name");
            a.action = o.optString("action");
            a.trigger = o.optInt("trigger");
            a.type = o.optString("type");
            activityList.add(a);
        }
    }

    private static List<String> strings(JSONArray array) {
        List<String> list = new ArrayList<>();
        for (int i = 0; array != null && i < array.length(); i++) {
            list.add(array.optString(i));
        }
        return list;
    }

    public String getPkgName() {
        return pkg;
    }

    public static class Component {
        /** Bits: 1 start service, 2 bind service, 4 query provider, 8 get type, 16 broadcast, 32 activity, 64 instrumentation. */
        public int type;
        public String uri;
        public String sign;
        public List<String> filterActiveProcess;

        /** The uri must carry the config server's signature. */
        public boolean verifySign() {
            return !TextUtils.isEmpty(uri) && SignUtil.verifySign(uri, sign);
        }
    }

    public static class Service {
        public String name;
        public String action;
        public boolean startService;
        public boolean bindService;
        public HwIntentHook hwIntentHook;
        public XmStartServiceHook xmStartServiceHook;

        /** Extras a phone maker's ROM wants on the intent before it lets a start through. */
        public static class HwIntentHook {
            public String extraKey;
            public String extraValue;

            public void hookIntent(Intent intent) {
                if (intent != null && !TextUtils.isEmpty(extraKey)) {
                    intent.putExtra(extraKey, extraValue);
                }
            }
        }

        /** Retry settings for starting a partner's service on a ROM that delays service starts. */
        public static class XmStartServiceHook {
            public boolean enableStartServiceHook;
            public int partnerPkgMaxTriedTimes = 1;
            public int tryDelaySeconds = 1;
            public boolean enableBackupPkg;
            public String backupPkg;
        }
    }

    public static class Provider {
        public String authority;
        public boolean query;
        public boolean getType;
    }

    public static class Receiver {
        public String name;
        public String action;
        public boolean send;
        public Service.HwIntentHook hwIntentHook;
    }

    public static class Activity {
        public String name;
        public String action;
        /** 0 never, 1 when the app next comes to the foreground, 2 right away while in the foreground. */
        public int trigger;
        public String type;
    }
}
