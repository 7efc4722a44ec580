/*
 * Groups the login credentials for six third-party platforms. Each platform class extends
 * ThirdParty, which carries a platform id, and adds its own keys such as an app id, client key,
 * redirect URL or scope. The builder holds at most one instance per platform, and the private
 * constructor copies the references, leaving null any platform that was not set. Getters hand out
 * those same objects, whose fields are public and mutable, so a change made through a getter is
 * visible to every holder of this config.
 */
package com.bytedance.account.sdk.login.config;

import java.util.HashSet;
import java.util.UUID;

public class ThirdPartyLoginConfig {

    public Douyin getDouyinConfig() {
        return mDouyinConfig;
    }

    public Github getGithubConfig() {
        return mGithubConfig;
    }

    public QQ getQQConfig() {
        return mQQConfig;
    }

    public Toutiao getToutiaoConfig() {
        return mToutiaoConfig;
    }

    public Weibo getWeiboConfig() {
        return mWeiboConfig;
    }

    public Weixin getWeixinConfig() {
        return mWeixinConfig;
    }

    /**
     * Final references only; the platform objects themselves can still be changed through their
     * public fields.
     */
    private final Douyin mDouyinConfig;
    private final QQ mQQConfig;
    private final Weixin mWeixinConfig;
    private final Weibo mWeiboConfig;
    private final Toutiao mToutiaoConfig;
    private final Github mGithubConfig;

    private ThirdPartyLoginConfig(Builder builder) {
        this.mDouyinConfig = builder.douyinConfig;
        this.mQQConfig = builder.qQConfig;
        this.mWeixinConfig = builder.weixinConfig;
        this.mWeiboConfig = builder.weiboConfig;
        this.mToutiaoConfig = builder.toutiaoConfig;
        this.mGithubConfig = builder.githubConfig;
    }

    /**
     * Base for every platform entry; platformId is the one value that all six share.
     */
    public static class ThirdParty {
        public String platformId;

        public ThirdParty(String platformId) {
            this.platformId = platformId;
        }
    }

    public static class Weibo extends ThirdParty {
        public String appId;
        public String redirectUrl;
        public String scope;

        public Weibo(String platformId, String appId, String redirectUrl, String scope) {
            super(platformId);
            this.appId = appId;
            this.redirectUrl = redirectUrl;
            this.scope = scope;
        }
    }

    public static class Github extends ThirdParty {
        public String clientId;
        public String redirectUrl;
        /**
         * A per-instance random state value: a UUID with its four dashes removed, giving 32 hex
         * characters, made anew for each Github object.
         */
        public String githubState;

        public Github(String platformId, String clientId, String redirectUrl) {
            super(platformId);
            this.clientId = clientId;
            this.redirectUrl = redirectUrl;
            this.githubState = UUID.randomUUID().toString().replace("-", "");
        }
    }

    public static class Weixin extends ThirdParty {
        public String appId;

        public Weixin(String platformId, String appId) {
            super(platformId);
            this.appId = appId;
        }
    }

    public static class QQ extends ThirdParty {
        public String appId;

        public QQ(String platformId, String appId) {
            super(platformId);
            this.appId = appId;
        }
    }

    public static class Toutiao extends ThirdParty {
        public String clientKey;

        public Toutiao(String platformId, String clientKey) {
            super(platformId);
            this.clientKey = clientKey;
        }
    }

    /**
     * Two constructors: the two-argument one leaves scopes null, and the three-argument one
     * delegates to it and then sets scopes, which may itself be null.
     */
    public static class Douyin extends ThirdParty {
        public String clientKey;
        public HashSet<String> scopes;

        public Douyin(String platformId, String clientKey) {
            super(platformId);
            this.clientKey = clientKey;
        }

        public Douyin(String platformId, String clientKey, HashSet<String> scopes) {
            this(platformId, clientKey);
            this.scopes = scopes;
        }
    }

    /**
     * The fields are public, so they can be set directly as well as through the setters, with the
     * same effect.
     */
    public static class Builder{
        public Douyin douyinConfig;
        public QQ qQConfig;
        public Weixin weixinConfig;
        public Weibo weiboConfig;
        public Toutiao toutiaoConfig;
        public Github githubConfig;

        public Builder() {
        }

        /**
         * Copies only references, so a platform object shared with the builder is the same object
         * in the built config.
         */
        public ThirdPartyLoginConfig build() {
            return new ThirdPartyLoginConfig(this);
        }

        public Builder setDouyinConfig(Douyin douyinConfig) {
            this.douyinConfig = douyinConfig;
            return this;
        }

        public Builder setQQConfig(QQ qQConfig) {
            this.qQConfig = qQConfig;
            return this;
        }

        public Builder setWeixinConfig(Weixin weixinConfig) {
            this.weixinConfig = weixinConfig;
            return this;
        }

        public Builder setWeiboConfig(Weibo weiboConfig) {
            this.weiboConfig = weiboConfig;
            return this;
        }

        public Builder setToutiaoConfig(Toutiao toutiaoConfig) {
            this.toutiaoConfig = toutiaoConfig;
            return this;
        }

        public Builder setGithubConfig(Github githubConfig) {
            this.githubConfig = githubConfig;
            return this;
        }
    }
}
