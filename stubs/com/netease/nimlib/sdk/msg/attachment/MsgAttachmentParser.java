// Stand-in for the NetEase NIM SDK's attachment parser hook (not served): turns a received JSON payload into an attachment.
package com.netease.nimlib.sdk.msg.attachment;

public interface MsgAttachmentParser {
    MsgAttachment parse(String json);
}
