// Stand-in for the pay SDK's bind-card request.
package com.android.ttcjpaysdk.base.service.bean;

import org.json.JSONObject;

public class NormalBindCardBean {
    public JSONObject hostInfoJSON;
    public JSONObject processInfo;
    /** The bind-card info the host hands on with the request. */
    public JSONObject ext;
    public String totalAmount = "";
    public boolean needAuthGuide;
    public String source = "";
    public String bizOrderType = "";
    public com.android.ttcjpaysdk.base.service.ICJPayNormalBindCardService.SourceType type;
    public int bindSourceType;
    public boolean cardBinAutoFocus = true;
    public boolean isFront;
    public boolean bindCardWithPay;

    public int getBindSourceType() {
        return bindSourceType;
    }

    /** The host's bind-card info as text, handed on to the bind pages ("" when none). */
    public String getBindCardInfo() {
        return ext == null ? "" : ext.toString();
    }

    public boolean getCardBinAutoFocus() {
        return cardBinAutoFocus;
    }

    public boolean isBindCardWithPay() {
        return bindCardWithPay;
    }

    public void setHostInfoJSON(JSONObject hostInfoJSON) {
        this.hostInfoJSON = hostInfoJSON;
    }

    public void setProcessInfo(JSONObject processInfo) {
        this.processInfo = processInfo;
    }

    public void setTotalAmount(String totalAmount) {
        this.totalAmount = totalAmount;
    }

    public void setNeedAuthGuide(boolean needAuthGuide) {
        this.needAuthGuide = needAuthGuide;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public void setBizOrderType(String bizOrderType) {
        this.bizOrderType = bizOrderType;
    }

    public void setType(com.android.ttcjpaysdk.base.service.ICJPayNormalBindCardService.SourceType type) {
        this.type = type;
    }

    public void setBindSourceType(int bindSourceType) {
        this.bindSourceType = bindSourceType;
    }

    public void setCardBinAutoFocus(boolean cardBinAutoFocus) {
        this.cardBinAutoFocus = cardBinAutoFocus;
    }

    public void setBindCardWithPay(boolean bindCardWithPay) {
        this.bindCardWithPay = bindCardWithPay;
    }

    public void setFront(boolean front) {
        this.isFront = front;
    }
}
