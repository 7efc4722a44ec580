// Stand-in for the privacy SDK's call-site extra info: whether the call went through reflection and the called method's descriptor.
package com.bytedance.helios.statichook.api;

public class ExtraInfo {
    private final boolean reflection;
    private final String signature;
    private String proxyCallerToken;

    public ExtraInfo(boolean reflection, String signature) {
        this.reflection = reflection;
        this.signature = signature;
    }

    public boolean isReflection() {
        return reflection;
    }

    public String getSignature() {
        return signature;
    }

    /** Token of the caller the call is made on behalf of; null when none was set. */
    public String getProxyCallerToken() {
        return proxyCallerToken;
    }

    public void setProxyCallerToken(String proxyCallerToken) {
        this.proxyCallerToken = proxyCallerToken;
    }

    public int getHashTokenValue() {
        return signature == null ? 0 : signature.hashCode();
    }
}
