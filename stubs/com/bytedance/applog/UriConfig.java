// Stand-in for the maker's event log server addresses (kept; events are not sent anywhere here).
package com.bytedance.applog;

public class UriConfig {
    private String[] sendUris;
    private String[] realUris;
    private String settingUri;
    private com.bytedance.bdinstall.Env installEnv;

    public static UriConfig createByDomain(String domain, String[] extraSendUris, boolean unused, boolean secure) {
        UriConfig config = new UriConfig();
        config.sendUris = new String[]{domain + "/service/2/app_log/"};
        config.realUris = config.sendUris;
        config.settingUri = domain + "/service/2/log_settings/";
        return config;
    }

    public static class Builder {
        private final UriConfig config = new UriConfig();

        public Builder setSendUris(String[] uris) {
            config.sendUris = uris;
            return this;
        }

        public Builder setRealUris(String[] uris) {
            config.realUris = uris;
            return this;
        }

        public Builder setInstallEnv(com.bytedance.bdinstall.Env env) {
            config.installEnv = env;
            return this;
        }

        public Builder setSettingUri(String uri) {
            config.settingUri = uri;
            return this;
        }

        public UriConfig build() {
            return config;
        }
    }
}
