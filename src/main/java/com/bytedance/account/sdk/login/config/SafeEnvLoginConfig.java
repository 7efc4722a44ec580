/*
 * Configuration for safe-environment login: an optional callback that returns the most recent
 * login info for a given LoginInfo, and a flag for masking the phone number. Both are set only
 * through the builder, because the constructor is private.
 */
package com.bytedance.account.sdk.login.config;

import com.bytedance.sdk.account.save.entity.LoginInfo;

public class SafeEnvLoginConfig {

    /**
     * Null unless the builder was given one, so callers must check it before calling
     * getLastLoginInfo.
     */
    private final SafeEnvLoginConfigApi mSafeEnvLoginConfigApi;

    public SafeEnvLoginConfigApi getSafeEnvLoginConfigApi() {
        return mSafeEnvLoginConfigApi;
    }

    /**
     * False when setNeedMaskPhone is not called.
     */
    private final boolean mNeedMaskPhone;

    public boolean isNeedMaskPhone() {
        return mNeedMaskPhone;
    }

    private SafeEnvLoginConfig(Builder builder) {
        mSafeEnvLoginConfigApi = builder.safeEnvLoginConfigApi;
        mNeedMaskPhone = builder.needMaskPhone;
    }

    public interface SafeEnvLoginConfigApi {
        /**
         * 获取最近的登录信息
         *
         * @return 最近的登录信息
         */
        LoginInfo getLastLoginInfo(LoginInfo loginInfo);
    }

    public static class Builder {
        private SafeEnvLoginConfigApi safeEnvLoginConfigApi;
        private boolean needMaskPhone;

        public Builder() {
        }

        public SafeEnvLoginConfig build() {
            return new SafeEnvLoginConfig(this);
        }
        public Builder setSafeEnvLoginConfigApi(SafeEnvLoginConfigApi safeEnvLoginConfigApi) {
            this.safeEnvLoginConfigApi = safeEnvLoginConfigApi;
            return this;
        }

        public Builder setNeedMaskPhone(boolean needMaskPhone) {
            this.needMaskPhone = needMaskPhone;
            return this;
        }

    }
}
