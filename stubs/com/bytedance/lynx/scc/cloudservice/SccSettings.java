// Stand-in for the web core SDK's cloud safety check settings (the web core is not rebuilt here).
package com.bytedance.lynx.scc.cloudservice;

public class SccSettings {
    private volatile boolean enableScc;
    private volatile boolean enablePrefetch;
    private volatile int csMaxWaitMs;

    public boolean isEnableScc() { return enableScc; }
    public void setEnableScc(boolean enable) { enableScc = enable; }
    public boolean isEnablePrefetch() { return enablePrefetch; }
    public void setEnablePrefetch(boolean enable) { enablePrefetch = enable; }
    public int getCsMaxWaitMs() { return csMaxWaitMs; }
    public void setCsMaxWaitMs(int ms) { csMaxWaitMs = ms; }
}
