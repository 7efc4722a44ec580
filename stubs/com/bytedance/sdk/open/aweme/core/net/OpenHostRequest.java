// Stand-in for the open SDK's HTTP request to the partner open platform.
package com.bytedance.sdk.open.aweme.core.net;

public class OpenHostRequest {
    public final String url;
    public final String method;

    private OpenHostRequest(String url, String method) {
        this.url = url;
        this.method = method;
    }

    public static class Builder {
        private final String url;
        private String method = "GET";

        public Builder(String url) {
            this.url = url;
        }

        /** Common app parameters are not added by this build. */
        public Builder addHostCommonParams(boolean add) {
            return this;
        }

        public Builder get() {
            method = "GET";
            return this;
        }

        public OpenHostRequest build() {
            return new OpenHostRequest(url, method);
        }
    }
}
