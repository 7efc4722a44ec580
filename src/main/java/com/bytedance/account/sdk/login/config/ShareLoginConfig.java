/*
 * Names the app a share login targets: a provider pairs a package name with a platform name, two
 * preset providers are offered, and the builder picks one as the target.
 */
package com.bytedance.account.sdk.login.config;

public class ShareLoginConfig {

    /**
     * Null when setTarget was never called; any ShareLoginInfoProvider can be set, not only the
     * presets.
     */
    public final ShareLoginInfoProvider target;

    private ShareLoginConfig(Builder builder){
        this.target = builder.target;
    }

    public static class ShareLoginInfoProvider {
        public final String packageName;
        public final String platformName;

        public ShareLoginInfoProvider(String packageName, String platformName) {
            this.packageName = packageName;
            this.platformName = platformName;
        }
    }

    /**
     * The presets are shared static instances with final fields, so they can be reused across
     * configs.
     */
    public static final ShareLoginInfoProvider TOUTIAO = new ShareLoginInfoProvider("com.ss.android.article.news", "toutiao_v2");
    public static final ShareLoginInfoProvider AWEME = new ShareLoginInfoProvider("com.ss.android.ugc.aweme", "aweme_v2");

    public static class Builder{
        private ShareLoginInfoProvider target;

        public Builder() {
        }

        public ShareLoginConfig build() {
            return new ShareLoginConfig(this);
        }

        public Builder setTarget(ShareLoginInfoProvider target) {
            this.target = target;
            return this;
        }
    }
}
