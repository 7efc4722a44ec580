// Stand-in for the crash SDK's global state: the application, its context, the app's common params and the config.
package com.bytedance.crash;

import android.app.Application;
import android.content.Context;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public final class NpthBus {
    private static Application sApplication;
    private static Context sContext;
    private static String sNativeUUID;
    private static long sStartEventDelayTime;
    private static final CommonParams sCommonParams = new CommonParams();
    private static final ConfigManager sConfigManager = new ConfigManager();

    private NpthBus() {
    }

    public static void initGlobal(Application application, Context context) {
        sApplication = application;
        sContext = context;
    }

    public static Application getApplication() {
        return sApplication;
    }

    public static void setApplication(Application application) {
        sApplication = application;
    }

    public static Context getApplicationContext() {
        return sContext != null ? sContext : sApplication;
    }

    public static void setCommonParams(ICommonParams params) {
        sCommonParams.params = params;
    }

    public static CommonParams getCommonParams() {
        return sCommonParams;
    }

    public static ConfigManager getConfigManager() {
        return sConfigManager;
    }

    public static synchronized String getNativeUUID() {
        if (sNativeUUID == null) {
            sNativeUUID = newNativeUUID();
        }
        return sNativeUUID;
    }

    public static String newNativeUUID() {
        return UUID.randomUUID().toString();
    }

    public static long getNpthStartEventDelayTime() {
        return sStartEventDelayTime;
    }

    public static void setNpthStartEventDelayTime(long delay) {
        sStartEventDelayTime = delay;
    }

    /** The params the app handed to Npth.init. */
    public static final class CommonParams {
        ICommonParams params;

        public ICommonParams getCommonParams() {
            return params;
        }

        public Map<String, Object> getParamsMapRaw() {
            Map<String, Object> map = params != null ? params.getCommonParams() : null;
            return map != null ? map : new HashMap<String, Object>();
        }

        public String getAid() {
            Object aid = getParamsMapRaw().get("aid");
            return aid != null ? String.valueOf(aid) : null;
        }
    }

    public static final class ConfigManager {
        private volatile boolean reportErrorEnable = true;
        private volatile IEncrypt encryptImpl;

        public boolean isReportErrorEnable() {
            return reportErrorEnable;
        }

        public void setReportErrorEnable(boolean enable) {
            reportErrorEnable = enable;
        }

        public void setEncryptImpl(IEncrypt encrypt) {
            encryptImpl = encrypt;
        }

        public IEncrypt getEncryptImpl() {
            return encryptImpl;
        }
    }
}
