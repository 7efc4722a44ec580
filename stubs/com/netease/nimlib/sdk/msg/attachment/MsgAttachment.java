// Stand-in for the NetEase NIM SDK's message attachment (not served): a custom payload that renders itself as JSON.
package com.netease.nimlib.sdk.msg.attachment;

public interface MsgAttachment {
    String toJson(boolean send);
}
