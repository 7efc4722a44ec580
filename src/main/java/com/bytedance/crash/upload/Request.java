/*
 * Holds the settings for one HTTP request: URL, method, gzip and encrypt flags, and body bytes.
 * Only the nested Builder can create one. Its build method copies the builder's current fields
 * into a new Request, and the getters then read them back.
 */
package com.bytedance.crash.upload;

public class Request {
    private String mUrl;
    private String mMethod;
    private boolean mEnableGzip;
    private boolean mEncrypt;
    /**
     * The array is kept by reference, not copied. Later changes to the caller's array show up
     * here.
     */
    private byte[] mPostBytes;

    /**
     * Private, so instances come only from Builder.build.
     */
    private Request() {
    }

    public boolean enableGzip() {
        return mEnableGzip;
    }

    public boolean encrypt() {
        return mEncrypt;
    }

    public String method() {
        return mMethod;
    }

    public byte[] postBytes() {
        return mPostBytes;
    }

    public String url() {
        return mUrl;
    }

    public static class Builder {
        private String mUrl;
        private String mMethod;
        private boolean mEnableGzip;
        private boolean mEncrypt;
        private byte[] mPostBytes;

        /**
         * Copies the values set at call time, so a later setter call does not change requests
         * already built. Fields never set stay null or false.
         */
        public Request build() {
            Request result = new Request();
            result.mUrl = mUrl;
            result.mMethod = mMethod;
            result.mEnableGzip = mEnableGzip;
            result.mEncrypt = mEncrypt;
            result.mPostBytes = mPostBytes;
            return result;
        }

        /**
         * Each setter returns this so that calls can be chained.
         */
        public Builder enableGzip(boolean enableGzip) {
            mEnableGzip = enableGzip;
            return this;
        }

        public Builder encrypt(boolean encrypt) {
            mEncrypt = encrypt;
            return this;
        }

        public Builder method(String method) {
            mMethod = method;
            return this;
        }

        public Builder postBytes(byte[] postBytes) {
            mPostBytes = postBytes;
            return this;
        }

        public Builder url(String url) {
            mUrl = url;
            return this;
        }
    }
}
