// Stand-in for the maker's SDK monitor: one monitor per SDK id, holding the header and extra-params provider it was set up with.
package com.bytedance.framwork.core.sdkmonitor;

import android.content.Context;

import org.json.JSONObject;

import java.util.Map;

public class SDKMonitor {
    public interface IGetExtendParams {
        Map<String, String> getCommonParams();

        String getSessionId();
    }

    public final Context context;
    public final String aid;
    public final JSONObject header;
    public final IGetExtendParams extendParams;

    public SDKMonitor(Context context, String aid, JSONObject header, IGetExtendParams extendParams) {
        this.context = context;
        this.aid = aid;
        this.header = header;
        this.extendParams = extendParams;
    }
}
