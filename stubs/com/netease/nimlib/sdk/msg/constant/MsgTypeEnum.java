// Stand-in for the NetEase NIM SDK (not served): the message kinds and the tip text the SDK gives each.
package com.netease.nimlib.sdk.msg.constant;

public enum MsgTypeEnum {
    text(0, ""), image(1, "\u56fe\u7247"), notification(5, "\u901a\u77e5\u6d88\u606f"), tip(10, "\u63d0\u9192\u6d88\u606f"), custom(100, "\u81ea\u5b9a\u4e49\u6d88\u606f");

    private final int value;
    private final String sendTip;

    MsgTypeEnum(int value, String tip) {
        this.value = value;
        this.sendTip = tip;
    }

    public int getValue() {
        return value;
    }

    public String getSendMessageTip() {
        return sendTip;
    }
}
