// Stand-in for the pay SDK's request to open a pay page by its scheme URL.
package com.android.ttcjpaysdk.base.service.bean;

import android.content.Context;
import org.json.JSONObject;

public class H5SchemeParamBuilder {
    public Context context;
    public String url;
    public JSONObject hostInfo;

    public H5SchemeParamBuilder setContext(Context context) {
        this.context = context;
        return this;
    }

    public H5SchemeParamBuilder setUrl(String url) {
        this.url = url;
        return this;
    }

    public H5SchemeParamBuilder setHostInfo(JSONObject hostInfo) {
        this.hostInfo = hostInfo;
        return this;
    }

    /** Whether a promotion banner opened the page. */
    public boolean fromBanner;

    public H5SchemeParamBuilder setFromBanner(boolean fromBanner) {
        this.fromBanner = fromBanner;
        return this;
    }
}
