/*
 * Flow configuration that adds nothing to the base settings; getDefault builds one with no builder
 * values, so the error interceptor comes from InitParams.
 */
package com.bytedance.account.sdk.login.config;

public class CommonFlowConfig extends BaseConfig{

    public CommonFlowConfig(Builder builder) {
        super(builder);
    }

    public static CommonFlowConfig getDefault() {
        return new Builder().build();
    }

    public static class Builder extends BaseConfig.Builder<Builder> {
        public Builder() {
            super();
        }

        public CommonFlowConfig build() {
            return new CommonFlowConfig(this);
        }
    }
}
