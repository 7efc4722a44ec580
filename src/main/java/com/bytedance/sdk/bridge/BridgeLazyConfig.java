/*
 * Carries the values for the new auth request in a NewAuthRequestModel that only the nested
 * Builder can create. build() copies each builder field into a fresh model and wraps it in a
 * BridgeLazyConfig. The getters read straight from that model. Fields never set keep Java
 * defaults: null for the strings, 0 for aid and false for newAuthRequestEnable.
 */
package com.bytedance.sdk.bridge;

public class BridgeLazyConfig {
    /**
     * Never null, because the private constructor is reached only from build(), which always
     * passes a new model.
     */
    private NewAuthRequestModel newAuthRequestModel;

    public String getAppVersion() {
        return newAuthRequestModel.appVersion;
    }

    public String getAccessKey() {
        return newAuthRequestModel.accessKey;
    }

    public int getAid() {
        return newAuthRequestModel.aid;
    }

    public String getDeviceId() {
        return newAuthRequestModel.deviceId;
    }

    public boolean isNewAuthRequestEnable() {
        return newAuthRequestModel.newAuthRequestEnable;
    }

    public String getLocalFileUrl() {
        return newAuthRequestModel.localFileUrl;
    }

    private BridgeLazyConfig(NewAuthRequestModel newAuthRequestModel) {
        this.newAuthRequestModel = newAuthRequestModel;
    }

    public static class NewAuthRequestModel {
        public int aid;
        public String accessKey;
        public String appVersion;
        public String deviceId;
        public boolean newAuthRequestEnable;
        public String localFileUrl;

        /**
         * Private, so a model comes only from Builder.build(), where its fields are filled from
         * the builder.
         */
        private NewAuthRequestModel() {
        }
    }

    public static class Builder {
        private int aid;
        private String accessKey;
        private String appVersion;
        private String deviceId;
        private boolean newAuthRequestEnable;
        private String localFileUrl;

        public Builder aid(int aid) {
            this.aid = aid;
            return this;
        }

        public Builder accessKey(String accessKey) {
            this.accessKey = accessKey;
            return this;
        }

        public Builder appVersion(String appVersion) {
            this.appVersion = appVersion;
            return this;
        }

        public Builder deviceId(String deviceId) {
            this.deviceId = deviceId;
            return this;
        }

        public Builder newAuthRequestEnable(boolean enable) {
            newAuthRequestEnable = enable;
            return this;
        }

        public Builder localFileUrl(String localFileUrl) {
            this.localFileUrl = localFileUrl;
            return this;
        }


        public BridgeLazyConfig build() {
            // A new model is made on each call, so building twice from one Builder gives two
            // configs that do not share a model.
            BridgeLazyConfig.NewAuthRequestModel newAuthRequestModel = new BridgeLazyConfig.NewAuthRequestModel();
            newAuthRequestModel.accessKey = accessKey;
            newAuthRequestModel.aid = aid;
            newAuthRequestModel.appVersion = appVersion;
            newAuthRequestModel.deviceId = deviceId;
            newAuthRequestModel.newAuthRequestEnable = newAuthRequestEnable;
            newAuthRequestModel.localFileUrl = localFileUrl;
            return new BridgeLazyConfig(newAuthRequestModel);
        }
    }
}
