// Stand-in for the maker's event log configuration: app id, channel, name, versions, common header, server addresses.
package com.bytedance.applog;

import java.util.HashMap;
import java.util.Map;

public class InitConfig {
    private final String aid;
    private String channel;
    private String appName;
    private boolean autoStart;
    private UriConfig uriConfig;
    private long updateVersionCode;
    private String manifestVersion;
    private final Map<String, Object> commonHeader = new HashMap<>();

    public InitConfig(String aid, String channel) {
        this.aid = aid;
        this.channel = channel;
    }

    public String getAid() {
        return aid;
    }

    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public boolean isAutoStart() {
        return autoStart;
    }

    public void setAutoStart(boolean autoStart) {
        this.autoStart = autoStart;
    }

    public UriConfig getUriConfig() {
        return uriConfig;
    }

    public void setUriConfig(UriConfig uriConfig) {
        this.uriConfig = uriConfig;
    }

    public void setUpdateVersionCode(long updateVersionCode) {
        this.updateVersionCode = updateVersionCode;
    }

    public void setManifestVersion(String manifestVersion) {
        this.manifestVersion = manifestVersion;
    }

    public void putCommonHeader(Map<String, Object> header) {
        if (header != null) {
            commonHeader.putAll(header);
        }
    }

    public Map<String, Object> getCommonHeader() {
        return commonHeader;
    }

    private BDInstallInitHook installInitHook;
    private com.bytedance.bdinstall.INetworkClient networkClient;
    private com.bytedance.bdinstall.ISstInfoProvider sensitiveInfoProvider;

    public void setBDInstallInitHook(BDInstallInitHook hook) {
        installInitHook = hook;
    }

    public BDInstallInitHook getBDInstallInitHook() {
        return installInitHook;
    }

    public void setNetworkClient(com.bytedance.bdinstall.INetworkClient client) {
        networkClient = client;
    }

    public com.bytedance.bdinstall.INetworkClient getNetworkClient() {
        return networkClient;
    }

    public void setSensitiveInfoProvider(com.bytedance.bdinstall.ISstInfoProvider provider) {
        sensitiveInfoProvider = provider;
    }
}
