// Stand-in for the IM SDK's request to change a message property.
package com.bytedance.im.core.model;

public class ModifyMsgPropertyMsg {
    public String conversationId;
    public String messageUuid;
    public String key;
    public String value;
}
