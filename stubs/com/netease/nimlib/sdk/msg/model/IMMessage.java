// Stand-in for the NetEase NIM SDK's chat message (not served): the message type the legacy chat callbacks hand around.
package com.netease.nimlib.sdk.msg.model;

public interface IMMessage {
}
