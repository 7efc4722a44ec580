// Stand-in for the NetEase NIM SDK (not served): the message object the SDK builds; the same message seen by the receiver has direction In.
package com.netease.nimlib.session;

import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.Map;
import java.util.UUID;

public class IMMessageImpl implements IMMessage {
    private final String uuid;
    private final String sessionId;
    private final SessionTypeEnum sessionType;
    private final String fromAccount;
    private final long time;
    private final MsgTypeEnum msgType;
    private final MsgDirectionEnum direct;
    private final String content;
    private final MsgAttachment attachment;
    private Map<String, Object> remoteExtension;

    public IMMessageImpl(String sessionId, SessionTypeEnum sessionType, String fromAccount, MsgTypeEnum msgType,
                         String content, MsgAttachment attachment) {
        this(UUID.randomUUID().toString(), sessionId, sessionType, fromAccount, System.currentTimeMillis(), msgType,
                MsgDirectionEnum.Out, content, attachment);
    }

    private IMMessageImpl(String uuid, String sessionId, SessionTypeEnum sessionType, String fromAccount, long time,
                          MsgTypeEnum msgType, MsgDirectionEnum direct, String content, MsgAttachment attachment) {
        this.uuid = uuid;
        this.sessionId = sessionId;
        this.sessionType = sessionType;
        this.fromAccount = fromAccount;
        this.time = time;
        this.msgType = msgType;
        this.direct = direct;
        this.content = content;
        this.attachment = attachment;
    }

    /** The message as its receiver sees it: a P2P conversation is named after the other side, the sender. */
    public IMMessageImpl received() {
        String session = sessionType == SessionTypeEnum.P2P ? fromAccount : sessionId;
        IMMessageImpl in = new IMMessageImpl(uuid, session, sessionType, fromAccount, time, msgType,
                MsgDirectionEnum.In, content, attachment);
        in.remoteExtension = remoteExtension;
        return in;
    }

    @Override public String getUuid() { return uuid; }
    @Override public String getSessionId() { return sessionId; }
    @Override public SessionTypeEnum getSessionType() { return sessionType; }
    @Override public String getFromAccount() { return fromAccount; }
    @Override public long getTime() { return time; }
    @Override public MsgTypeEnum getMsgType() { return msgType; }
    @Override public MsgDirectionEnum getDirect() { return direct; }
    @Override public String getContent() { return content; }
    @Override public MsgAttachment getAttachment() { return attachment; }
    @Override public Map<String, Object> getRemoteExtension() { return remoteExtension; }
    @Override public void setRemoteExtension(Map<String, Object> ext) { this.remoteExtension = ext; }
}
