// Stand-in for the bridge SDK's record of one bridge call for monitoring.
package com.bytedance.sdk.bridge.model;

public class BridgeMonitorInfo {
    public String bridgeName;
    public String url;
    public int code;
    public long costTime;
    public String errorMessage;
}
