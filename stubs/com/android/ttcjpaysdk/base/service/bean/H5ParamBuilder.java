// Stand-in for the pay SDK's H5 page request: what page to open and for whom.
package com.android.ttcjpaysdk.base.service.bean;

import android.content.Context;
import org.json.JSONObject;

public class H5ParamBuilder {
    public Context context;
    public String url;
    public String title;
    public String enterFrom;
    public String callbackId;
    public JSONObject hostInfo;

    public H5ParamBuilder setContext(Context context) {
        this.context = context;
        return this;
    }

    public H5ParamBuilder setUrl(String url) {
        this.url = url;
        return this;
    }

    public H5ParamBuilder setTitle(String title) {
        this.title = title;
        return this;
    }

    public H5ParamBuilder setEnterFrom(String enterFrom) {
        this.enterFrom = enterFrom;
        return this;
    }

    public H5ParamBuilder setCallbackId(String callbackId) {
        this.callbackId = callbackId;
        return this;
    }

    public H5ParamBuilder setHostInfo(JSONObject hostInfo) {
        this.hostInfo = hostInfo;
        return this;
    }

    /** Whether the page keeps no back history (a one-way page such as a face check). */
    public boolean disableH5History;

    public H5ParamBuilder setDisableH5History(boolean disable) {
        this.disableH5History = disable;
        return this;
    }

    /** Extra values the page is opened with (e.g. the face check's scene and return URL). */
    public java.util.Map<String, String> extendParams;

    public H5ParamBuilder setExtendParams(java.util.Map<String, String> params) {
        this.extendParams = params;
        return this;
    }

    public String isTransTitleBar;

    public H5ParamBuilder setIsTransTitleBar(String isTransTitleBar) {
        this.isTransTitleBar = isTransTitleBar;
        return this;
    }

    public String statusBarColor;

    public H5ParamBuilder setStatusBarColor(String statusBarColor) {
        this.statusBarColor = statusBarColor;
        return this;
    }

    /** Whether a promotion banner opened the page. */
    public boolean fromBanner;

    public H5ParamBuilder setFromBanner(boolean fromBanner) {
        this.fromBanner = fromBanner;
        return this;
    }

    public H5ParamBuilder setCallbackId(int callbackId) {
        return setCallbackId(String.valueOf(callbackId));
    }

    /** Where the page returns to when it closes. */
    public String hostBackUrl;

    public H5ParamBuilder setHostBackUrl(String hostBackUrl) {
        this.hostBackUrl = hostBackUrl;
        return this;
    }

    /** "post" sends formData with the page request; anything else opens it with GET. */
    public String requestType;
    public String formData;

    public H5ParamBuilder setRequestType(String requestType) {
        this.requestType = requestType;
        return this;
    }

    public H5ParamBuilder setFormData(String formData) {
        this.formData = formData;
        return this;
    }
}
