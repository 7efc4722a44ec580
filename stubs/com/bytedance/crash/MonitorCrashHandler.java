// Stand-in for a crash SDK monitor handler: another SDK\'s aid, header and data for a report.
package com.bytedance.crash;

import org.json.JSONObject;

public abstract class MonitorCrashHandler {
    public abstract boolean manuelUpload();

    public abstract boolean checkToken(Object token);

    public abstract JSONObject getHeader();

    public abstract String getAid();

    public abstract JSONObject getData(CrashType type);

    public abstract JSONObject getData(CrashType type, Object extra);

    public abstract JSONObject getOnlyAidData(CrashType type);
}
