/*
 * Carries the settings for one reported event: a service name, an integer status, three JSON
 * objects for category, metric and extra log data, and a flag asking for immediate upload. Callers
 * get a Builder from builder(), chain setters that each return the same builder, then call
 * build(), which passes the builder to the constructor so it can copy the builder's fields.
 * EventConfig has only getters, so this class offers no way to change its fields after
 * construction.
 */
package com.bytedance.apm.config;

import org.json.JSONObject;

public class EventConfig {

    private String serviceName;
    private int status;
    private JSONObject category;
    private JSONObject metric;
    private JSONObject extraLog;
    private boolean isUploadImmediate;

    /**
     * Copies references, so the JSON objects are shared with the builder and with whoever passed
     * them in; later changes to those objects show through the getters.
     */
    public EventConfig(Builder builder) {
        this.serviceName = builder.serviceName;
        this.status = builder.status;
        this.category = builder.category;
        this.metric = builder.metric;
        this.extraLog = builder.extraLog;
        this.isUploadImmediate = builder.isUploadImmediate;
    }

    public static Builder builder() {
        return new EventConfig.Builder();
    }

    public JSONObject getCategory() {
        return category;
    }

    public JSONObject getExtraLog() {
        return extraLog;
    }

    public JSONObject getMetric() {
        return metric;
    }

    public String getServiceName() {
        return serviceName;
    }

    public int getStatus() {
        return status;
    }

    public boolean isUploadImmediate() {
        return isUploadImmediate;
    }

    public static final class Builder {
        private String serviceName;
        private int status;
        private JSONObject category;
        private JSONObject metric;
        private JSONObject extraLog;
        private boolean isUploadImmediate;

        /**
         * Being private, this constructor leaves builder() as the way for outside code to obtain a
         * Builder.
         */
        private Builder() {
        }

        /**
         * Fields never set stay null, 0 or false, and the same builder can be built again to make
         * further configs with its current values.
         */
        public EventConfig build() {
            return new EventConfig(this);
        }

        public Builder isUploadImmediate(boolean isUploadImmediate) {
            this.isUploadImmediate = isUploadImmediate;
            return this;
        }

        public Builder setCategory(JSONObject category) {
            this.category = category;
            return this;
        }

        public Builder setExtraLog(JSONObject extraLog) {
            this.extraLog = extraLog;
            return this;
        }

        public Builder setMetric(JSONObject metric) {
            this.metric = metric;
            return this;
        }

        public Builder setServiceName(String serviceName) {
            this.serviceName = serviceName;
            return this;
        }

        public Builder setStatus(int status) {
            this.status = status;
            return this;
        }
    }
}
