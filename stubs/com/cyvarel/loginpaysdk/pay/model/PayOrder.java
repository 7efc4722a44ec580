// Stand-in for the coin pay SDK's order model: the order the app hands to PicoPay.pay.
package com.cyvarel.loginpaysdk.pay.model;

public class PayOrder {
    private String businessOrder;
    private int totalFree;
    private String subject;
    private String body;
    private String notifyUrl;

    public void setBusinessOrder(String businessOrder) {
        this.businessOrder = businessOrder;
    }

    public String getBusinessOrder() {
        return businessOrder;
    }

    public void setTotalFree(int totalFree) {
        this.totalFree = totalFree;
    }

    public int getTotalFree() {
        return totalFree;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public void setNotifyUrl(String notifyUrl) {
        this.notifyUrl = notifyUrl;
    }
}
