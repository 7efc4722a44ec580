/*
 * Configuration for the change-mobile flow: the base settings plus a bind-conflict listener, built
 * through a builder that inherits every base setter.
 */
package com.bytedance.account.sdk.login.config;

import com.bytedance.account.sdk.login.listener.BindConflictListener;

public class ChangeMobileFlowConfig extends BaseConfig {

    /**
     * Null unless setBindConflictListener was called, as in getDefault.
     */
    private final BindConflictListener mBindConflictListener;

    public ChangeMobileFlowConfig(Builder builder) {
        super(builder);
        this.mBindConflictListener = builder.bindConflictListener;
    }

    public BindConflictListener getBindConflictListener() {
        return this.mBindConflictListener;
    }

    /**
     * Builds with nothing set, so the interceptor comes from InitParams and the other base fields
     * are null or false.
     */
    public static ChangeMobileFlowConfig getDefault() {
        return new Builder().build();
    }

    public static class Builder extends BaseConfig.Builder<Builder> {

        private BindConflictListener bindConflictListener;

        public Builder() {
            super();
        }

        public ChangeMobileFlowConfig build() {
            return new ChangeMobileFlowConfig(this);
        }

        public Builder setBindConflictListener(BindConflictListener bindConflictListener) {
            this.bindConflictListener = bindConflictListener;
            return this;
        }
    }
}
