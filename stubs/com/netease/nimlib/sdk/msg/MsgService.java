// Stand-in for the NetEase NIM SDK (not served): sends messages; the stand-in's server side keeps what is sent to an account until it signs in.
package com.netease.nimlib.sdk.msg;

import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachmentParser;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.LocalAntiSpamResult;
import com.netease.nimlib.session.IMMessageImpl;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class MsgService {
    public static final String MSG_CHATTING_ACCOUNT_ALL = "all";
    public static final String MSG_CHATTING_ACCOUNT_NONE = null;

    private final Map<String, List<IMMessage>> inboxes = new ConcurrentHashMap<>();
    private MsgAttachmentParser parser;
    private String chattingAccount;
    /** The word library the SDK downloads for the local check; none is served here, so it starts empty. */
    public final Set<String> antiSpamWords = ConcurrentHashMap.newKeySet();

    public void registerCustomAttachmentParser(MsgAttachmentParser parser) {
        this.parser = parser;
    }

    public void setChattingAccount(String account, SessionTypeEnum type) {
        this.chattingAccount = account;
    }

    /** Fails with 1000 when not signed in; else the message waits in its receiver's inbox. */
    public InvocationFuture<Void> sendMessage(IMMessage message, boolean resend) {
        if (NIMClient.getService(AuthService.class).account() == null) {
            return new InvocationFuture<>(null, 1000, null);
        }
        IMMessage in = ((IMMessageImpl) message).received();
        inboxes.computeIfAbsent(message.getSessionId(), k -> new ArrayList<>()).add(in);
        return new InvocationFuture<>(null, 200, null);
    }

    /** The messages waiting for an account, handed over once. */
    public List<IMMessage> takeInbox(String account) {
        List<IMMessage> list = inboxes.remove(account);
        return list == null ? new ArrayList<>() : list;
    }

    /** Replaces each library word in the text; operator 1 when one was found. */
    public LocalAntiSpamResult checkLocalAntiSpam(String content, String replacement) {
        String checked = content;
        for (String word : antiSpamWords) {
            checked = checked.replace(word, replacement);
        }
        return new LocalAntiSpamResult(checked.equals(content) ? 0 : 1, checked);
    }
}
