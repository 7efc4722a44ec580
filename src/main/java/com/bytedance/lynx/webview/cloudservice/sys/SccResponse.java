package com.bytedance.lynx.webview.cloudservice.sys;

import org.json.JSONObject;

/**
 * Plain holder filled from an SccResult; -1 in code and score means no value was set.
 */
@Deprecated
public class SccResponse {
    public int code = -1;// sdk error code

    public int score = -1;// sdk risk value

    public String label;// sdk label

    public String blockStyle;// sdk blockStyle

    public String message;// sdk message

    public String url;

    public String logid;

    public String reason;

    public JSONObject originJSON;

    public boolean showingBlankPage = true;

    public int passedTime; // ms
}
