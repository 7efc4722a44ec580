/*
 * Holds a custom attachment's raw JSON and returns that same string from toJson, whether or not
 * send is true.
 */
package com.quasavex.assistantphone.im.util;

import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;

public class CustomAttachment implements MsgAttachment {

    private String json;

    public CustomAttachment(String json) {
        this.json = json;
    }

    @Override
    public String toJson(boolean send) {
        return this.json;
    }
}
