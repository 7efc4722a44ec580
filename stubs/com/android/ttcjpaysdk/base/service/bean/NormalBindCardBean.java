// Stand-in for the pay SDK's bind-card request.
package com.android.ttcjpaysdk.base.service.bean;

import org.json.JSONObject;

public class NormalBindCardBean {
    public JSONObject hostInfoJSON;
    public JSONObject processInfo;
    public String totalAmount = "";

    public void setHostInfoJSON(JSONObject hostInfoJSON) {
        this.hostInfoJSON = hostInfoJSON;
    }

    public void setProcessInfo(JSONObject processInfo) {
        this.processInfo = processInfo;
    }

    public void setTotalAmount(String totalAmount) {
        this.totalAmount = totalAmount;
    }
}
