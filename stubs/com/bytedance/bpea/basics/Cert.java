// Stand-in for the privacy SDK's certificate: the token a caller presents to read a guarded value, and its type.
package com.bytedance.bpea.basics;

public class Cert {
    private final String certToken;
    private final int certType;

    public Cert(String certToken, int certType) {
        this.certToken = certToken;
        this.certType = certType;
    }

    public String certToken() {
        return certToken;
    }

    public int certType() {
        return certType;
    }

    @Override
    public String toString() {
        return "Cert(" + certToken + ", " + certType + ")";
    }
}
