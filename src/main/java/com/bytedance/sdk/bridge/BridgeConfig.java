/*
 * Holds the bridge's global settings as a fixed snapshot built through the nested Builder. The
 * Builder collects nullable values, and build() passes them unchanged to the private constructor.
 * The Boolean getters turn any null into false, so callers never unbox a null. Only
 * ignoreNameSpace starts with a builder default of true; every other flag is off unless it is set.
 */
package com.bytedance.sdk.bridge;

import android.content.Context;

import androidx.annotation.Nullable;

import com.bytedance.sdk.bridge.api.BridgeMonitorInterceptor;

public class BridgeConfig {
    private Boolean isDebug;
    private String schema;
    private Boolean ignoreNameSpace;
    private Boolean jsCallSuccessCostEnable;
    private Boolean isCompatiblePreLoadWebview;
    private BridgeMonitorInterceptor bridgeMonitorInterceptor;
    /**
     * Holds the builder's Context as given; it stays null when setApplication is never called.
     */
    private Context application;

    private BridgeConfig(Boolean isDebug, String schema, Boolean ignoreNameSpace, Boolean jsCallSuccessCostEnable, Boolean isCompatiblePreLoadWebview, BridgeMonitorInterceptor bridgeMonitorInterceptor, Context context) {
        this.isDebug = isDebug;
        this.schema = schema;
        this.ignoreNameSpace = ignoreNameSpace;
        this.jsCallSuccessCostEnable = jsCallSuccessCostEnable;
        this.isCompatiblePreLoadWebview = isCompatiblePreLoadWebview;
        this.bridgeMonitorInterceptor = bridgeMonitorInterceptor;
        this.application = context;
    }

    public static class Builder {
        private Boolean isDebug;
        private String schema;
        /**
         * Defaulted to true, unlike the other flags, so a config built without setIgnoreNameSpace
         * reports true from isIgnoreNameSpace.
         */
        private Boolean ignoreNameSpace = true;
        private Boolean jsCallSuccessCostEnable;
        private Boolean isCompatiblePreLoadWebview;
        private BridgeMonitorInterceptor bridgeMonitorInterceptor;
        private Context application;

        public Builder isDebug(Boolean isDebug) {
            this.isDebug = isDebug;
            return this;
        }

        public Builder bridgeMonitorInterceptor(BridgeMonitorInterceptor bridgeMonitorInterceptor) {
            this.bridgeMonitorInterceptor = bridgeMonitorInterceptor;
            return this;
        }

        /**
         * getSchema returns whatever was passed here, or null if this setter was never called.
         */
        @Deprecated
        public Builder setSchema(String schema) {
            this.schema = schema;
            return this;
        }

        public Builder setIgnoreNameSpace(Boolean ignoreNameSpace) {
            this.ignoreNameSpace = ignoreNameSpace;
            return this;
        }

        public Builder jsCallSuccessCostEnable(Boolean enable) {
            this.jsCallSuccessCostEnable = enable;
            return this;
        }

        public Builder isCompatiblePreLoadWebview(Boolean isCompatible) {
            this.isCompatiblePreLoadWebview = isCompatible;
            return this;
        }

        public Builder setApplication(Context application) {
            this.application = application;
            return this;
        }

        /**
         * Nothing is validated here: missing values pass through as null, and the getters below
         * supply the fallbacks.
         */
        public BridgeConfig build() {
            return new BridgeConfig(isDebug, schema, ignoreNameSpace, jsCallSuccessCostEnable, isCompatiblePreLoadWebview, bridgeMonitorInterceptor, application);
        }
    }

    public Boolean isDebug() {
        // A null value maps to false, so new Builder().build().isDebug() is false while
        // isDebug(true) yields true.
        return isDebug == null ? false : isDebug;
    }

    public String getSchema() {
        return schema;
    }

    public Boolean isIgnoreNameSpace() {
        // Example: new Builder().build() gives true through the builder default, but
        // setIgnoreNameSpace(null) stores null, and this check then gives false.
        return ignoreNameSpace == null ? false : ignoreNameSpace;
    }

    public Boolean jsCallSuccessCostEnable() {
        return jsCallSuccessCostEnable == null ? false : jsCallSuccessCostEnable;
    }

    public Boolean isCompatiblePreLoadWebview() {
        return isCompatiblePreLoadWebview == null ? false : isCompatiblePreLoadWebview;
    }

    public Context getApplication() {
        return application;
    }

    /**
     * Null when the builder's bridgeMonitorInterceptor was never called, so callers must check
     * before use.
     */
    @Nullable
    public BridgeMonitorInterceptor getBridgeMonitorInterceptor() {
        return bridgeMonitorInterceptor;
    }
}
