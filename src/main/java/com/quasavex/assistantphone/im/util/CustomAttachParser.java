/*
 * Wraps each attachment's raw JSON string, unchanged, in a CustomAttachment for every custom
 * message it parses.
 */
package com.quasavex.assistantphone.im.util;

import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachmentParser;

public class CustomAttachParser implements MsgAttachmentParser {

    @Override
    public MsgAttachment parse(String json) {
        return new CustomAttachment(json);
    }
}
