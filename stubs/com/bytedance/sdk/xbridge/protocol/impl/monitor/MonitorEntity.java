// Stand-in for the bridge SDK's outcome record of one call, handed to monitors.
package com.bytedance.sdk.xbridge.protocol.impl.monitor;

import org.json.JSONObject;

public class MonitorEntity {
    public String name;
    public String url;
    public String nameSpace;
    public Long beginTime;
    public Long endTime;
    public Integer code;
    public String message;
    public JSONObject rawRequest;
    public JSONObject rawResult;
    public boolean hitBusinessHandler;
    public boolean runInMainThread;

    public boolean isRunInMainThread() {
        return runInMainThread;
    }
}
