// Stand-in for the web core SDK's cloud safety check result (the web core is not rebuilt here).
package com.bytedance.lynx.scc.cloudservice;

import org.json.JSONObject;

public class SccResult {
    private JSONObject originJsonResponse;
    private int code = -1;
    private int score = -1;
    private String label;
    private String blockStyle;
    private String message;
    private String clientLogId;
    private String clientReason;
    private int passedTime;
    private boolean showingBlankPage = true;
    private boolean deny;

    public JSONObject getOriginJsonResponse() { return originJsonResponse; }
    public int getCode() { return code; }
    public int getScore() { return score; }
    public String getLabel() { return label; }
    public String getBlockStyle() { return blockStyle; }
    public String getMessage() { return message; }
    public String getClientLogId() { return clientLogId; }
    public String getClientReason() { return clientReason; }
    public int getPassedTime() { return passedTime; }
    public boolean isShowingBlankPage() { return showingBlankPage; }
    public boolean isDeny() { return deny; }
}
