package com.zaltatro.cast.common.config;

import com.zaltatro.cast.common.ContextManager;
import com.zaltatro.cast.common.api.IAppStateListener;
import com.zaltatro.cast.common.api.IHostAddressAdapter;
import com.zaltatro.cast.common.api.IWifiAdapter;
import com.zaltatro.cast.common.bean.GetStateSetting;

import java.util.HashMap;
import java.util.Map;

/**
 * Settings of a cast source or sink: the app's credentials, the service name and protocols it
 * offers, and the adapters it lends the SDK. Made with Config.Builder; attached to one cast
 * context by init.
 */
public class Config {
    private String appId = "";
    private String appSecret = "";
    private String deviceId = "";
    private String serviceName = "";
    private String lelinkAppId = "";
    private String lelinkAppSecret = "";
    private String projectId = "";
    private String localProtocols = "";
    private String privateChannel = "";
    private boolean enableDebug;
    private boolean enablePlaying = true;
    private boolean callbackMediaStream;
    private Map<String, String> identityMap = new HashMap<>();
    private IAppStateListener appStateListener;
    private IHostAddressAdapter hostAddressAdapter;
    private IWifiAdapter wifiAdapter;
    private GetStateSetting getStateSetting;
    private ContextManager.CastContext castContext;

    /** Binds this config to a cast context: its ConfigManager hands it out from now on. */
    public void attachCastContext(ContextManager.CastContext context) {
        this.castContext = context;
        ContextManager.getConfigManager(context).setInitConfig(this);
    }

    public ContextManager.CastContext getCastContext() {
        return castContext;
    }

    public String getAppId() {
        return appId;
    }

    public String getAppSecret() {
        return appSecret;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getServiceName() {
        return serviceName;
    }

    public String getLelinkAppId() {
        return lelinkAppId;
    }

    public String getLelinkAppSecret() {
        return lelinkAppSecret;
    }

    public String getProjectId() {
        return projectId;
    }

    public String getLocalProtocols() {
        return localProtocols;
    }

    public String getPrivateChannel() {
        return privateChannel;
    }

    public boolean isEnableDebug() {
        return enableDebug;
    }

    public boolean isEnablePlaying() {
        return enablePlaying;
    }

    public boolean isCallbackMediaStream() {
        return callbackMediaStream;
    }

    public Map<String, String> getIdentityMap() {
        return identityMap;
    }

    public IAppStateListener getAppStateListener() {
        return appStateListener;
    }

    public IHostAddressAdapter getHostAddressAdapter() {
        return hostAddressAdapter;
    }

    public IWifiAdapter getWifiAdapter() {
        return wifiAdapter;
    }

    public GetStateSetting getGetStateSetting() {
        return getStateSetting;
    }

    public void setGetStateSetting(GetStateSetting setting) {
        this.getStateSetting = setting;
    }

    public static class Builder {
        private final Config config = new Config();

        public Builder setAppId(String value) {
            config.appId = value == null ? "" : value;
            return this;
        }

        public Builder setAppSecret(String value) {
            config.appSecret = value == null ? "" : value;
            return this;
        }

        public Builder setDeviceId(String value) {
            config.deviceId = value == null ? "" : value;
            return this;
        }

        public Builder setServiceName(String value) {
            config.serviceName = value == null ? "" : value;
            return this;
        }

        public Builder setLelinkAppId(String value) {
            config.lelinkAppId = value == null ? "" : value;
            return this;
        }

        public Builder setLelinkAppSecret(String value) {
            config.lelinkAppSecret = value == null ? "" : value;
            return this;
        }

        public Builder setProjectId(String value) {
            config.projectId = value == null ? "" : value;
            return this;
        }

        public Builder setLocalProtocols(String value) {
            config.localProtocols = value == null ? "" : value;
            return this;
        }

        public Builder setPrivateChannel(String value) {
            config.privateChannel = value == null ? "" : value;
            return this;
        }

        public Builder enableDebug(boolean value) {
            config.enableDebug = value;
            return this;
        }

        public Builder enablePlaying(boolean value) {
            config.enablePlaying = value;
            return this;
        }

        public Builder enableCallbackMediaStream(boolean value) {
            config.callbackMediaStream = value;
            return this;
        }

        public Builder setIdentityMap(Map<String, String> value) {
            config.identityMap = value == null ? new HashMap<>() : value;
            return this;
        }

        public Builder setAppStateListener(IAppStateListener value) {
            config.appStateListener = value;
            return this;
        }

        public Builder setHostAddressAdapter(IHostAddressAdapter value) {
            config.hostAddressAdapter = value;
            return this;
        }

        public Builder setWifiAdapter(IWifiAdapter value) {
            config.wifiAdapter = value;
            return this;
        }

        public Config build() {
            return config;
        }
    }
}
