package com.bytedance.im.core.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Handler;
import android.os.Looper;

import com.bytedance.im.core.client.AbsImClientBridge;
import com.bytedance.im.core.client.IMClient;
import com.bytedance.im.core.client.IMEnum;
import com.bytedance.im.core.client.IMOptions;
import com.bytedance.im.core.client.callback.IRequestListener;
import com.bytedance.im.core.internal.queue.http.HttpCallback;
import com.bytedance.im.core.internal.queue.http.HttpRequest;
import com.bytedance.im.core.internal.queue.http.HttpResponse;
import com.bytedance.im.core.proto.IMCMD;
import com.bytedance.im.core.proto.MessageType;
import com.bytedance.im.core.proto.Request;
import com.bytedance.im.core.proto.RequestBody;
import com.bytedance.im.core.proto.SendMessageRequestBody;

import app.core2.TestModeManager;
import backend.LocalBackend;
import backend.P07Endpoints;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Response;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.Executors;

/** Chat through the IM SDK against the local chat server: open, send, see, receive, unread. */
@RunWith(RobolectricTestRunner.class)
public class ChatTest {
    private static final OkHttpClient HTTP = new OkHttpClient();
    private static final MediaType PROTOBUF = MediaType.parse("application/x-protobuf");

    /** The host side: the signed-in user, and HTTP posts answered on the main thread like the app's. */
    static final class Bridge extends AbsImClientBridge {
        final long uid;

        Bridge(long uid) {
            this.uid = uid;
        }

        @Override
        public long getUid() {
            return uid;
        }

        @Override
        public String getToken() {
            return null;
        }

        @Override
        public String getDeviceId() {
            return "device-" + uid;
        }

        @Override
        public void sendHttp(final HttpRequest request, final HttpCallback callback) {
            final Handler main = new Handler(Looper.getMainLooper());
            Executors.newSingleThreadExecutor().execute(() -> {
                try (Response r = HTTP.newCall(new okhttp3.Request.Builder().url(request.getUrl())
                        .post(okhttp3.RequestBody.create(PROTOBUF, request.getData())).build()).execute()) {
                    HttpResponse resp = new HttpResponse.Builder().code(r.code()).msg(r.message()).data(r.body().bytes()).build();
                    main.post(() -> callback.onResponse(resp, "", "", r.code()));
                } catch (Exception e) {
                    main.post(() -> callback.onFailure(e, "", "", -1000));
                }
            });
        }
    }

    static final class Result<T> implements IRequestListener<T> {
        T value;
        IMError error;
        boolean done;

        @Override
        public void onSuccess(T result) {
            value = result;
            done = true;
        }

        @Override
        public void onFailure(IMError e) {
            error = e;
            done = true;
        }
    }

    /** Runs the main looper and moves the clock on (so the SDK's polling comes round) until the condition holds. */
    private static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 20000;
        while (!condition.call()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            Thread.sleep(20);
        }
    }

    private static void login(long uid) throws Exception {
        IMOptions options = new IMOptions();
        // the chat server the app's local-server setting names
        options.httpHost = TestModeManager.localServer() + "/";
        IMClient.inst().init(RuntimeEnvironment.getApplication(), options, null);
        IMClient.inst().setAbsBridge(new Bridge(uid));
        IMClient.inst().login();
        waitFor(() -> IMClient.inst().isLogin());
    }

    private static Conversation open(long peer) throws Exception {
        Result<Conversation> created = new Result<>();
        ConversationListModel.inst().createConversation(0, IMEnum.ConversationType.SINGLE_CHAT,
                Collections.singletonList(peer), null, created);
        waitFor(() -> created.done);
        assertNotNull(String.valueOf(created.error), created.value);
        return created.value;
    }

    /** Another user's client: one SEND_MESSAGE request of its own. */
    private static void sendAs(long uid, Conversation c, String text) throws Exception {
        Request request = new Request.Builder().cmd(IMCMD.SEND_MESSAGE.getValue()).sequence_id(1L).inbox_type(0)
                .headers(Collections.singletonMap("expected_user_id", String.valueOf(uid)))
                .body(new RequestBody.Builder().send_message_body(new SendMessageRequestBody.Builder()
                        .conversation_id(c.getConversationId()).conversation_short_id(c.getConversationShortId())
                        .conversation_type(c.getConversationType()).content(text)
                        .message_type(MessageType.MESSAGE_TYPE_TEXT.getValue()).build()).build())
                .build();
        try (Response r = HTTP.newCall(new okhttp3.Request.Builder().url(LocalBackend.start() + P07Endpoints.PREFIX + IMCMD.SEND_MESSAGE.getValue())
                .post(okhttp3.RequestBody.create(PROTOBUF, Request.ADAPTER.encode(request))).build()).execute()) {
            assertEquals(0, (int) com.bytedance.im.core.proto.Response.ADAPTER.decode(r.body().bytes()).status_code);
        }
    }

    private static Message send(Conversation c, String text, Result<Message> sent) throws Exception {
        Message msg = new Message.Builder().conversation(c).msgType(MessageType.MESSAGE_TYPE_TEXT.getValue()).content(text).build();
        Result<Message> added = new Result<>();
        MessageModel.addMessage(msg, added);
        waitFor(() -> added.done);
        MessageModel.sendMessage(msg, sent);
        waitFor(() -> sent.done);
        return msg;
    }

    private static Message find(MessageModel model, String content) {
        for (Message m : model.getMessageListSync()) {
            if (content.equals(m.getContent())) {
                return m;
            }
        }
        return null;
    }

    @After
    public void tearDown() {
        IMClient.inst().logout();
    }

    @Test
    public void openSendSeeReceiveAndUnreadCount() throws Exception {
        login(1001);
        Conversation conversation = open(1002);
        String cid = conversation.getConversationId();
        assertEquals(1002, ConversationModel.getUidFromConversationId(cid));

        List<String> events = new ArrayList<>();
        MessageModel model = new MessageModel(cid, true);
        model.register(new RecordingObserver(events));
        model.initMessageList();
        waitFor(() -> events.contains("query"));

        Result<Message> sent = new Result<>();
        send(conversation, "hello", sent);
        assertNotNull(String.valueOf(sent.error), sent.value);
        Message mine = find(model, "hello");
        assertEquals(IMEnum.MessageStatus.MSG_SEND_SUCCESS, mine.getMsgStatus());
        assertTrue(mine.getMsgId() > 0);
        assertEquals(0, ConversationListModel.inst().getConversation(cid).getUnreadCount());

        sendAs(1002, conversation, "hi back");
        waitFor(() -> find(model, "hi back") != null);
        assertEquals(1002, find(model, "hi back").getSender());
        assertEquals("hi back", model.getMessageListSync().get(0).getContent());
        assertEquals(2, model.getMessageListSync().size());
        assertTrue(events.contains("get"));
        Conversation updated = ConversationListModel.inst().getConversation(cid);
        assertEquals(1, updated.getUnreadCount());
        assertEquals("hi back", updated.getLastMessage().getContent());
    }

    @Test
    public void sendingWhereNotAMemberFails() throws Exception {
        login(2001);
        Conversation theirs = open(2003);
        IMClient.inst().logout();
        login(2002);
        // The other users' conversation, known here only by its ids.
        Conversation foreign = new Conversation();
        foreign.setConversationId(theirs.getConversationId());
        foreign.setConversationShortId(theirs.getConversationShortId());
        foreign.setConversationType(theirs.getConversationType());
        ConversationListModel.inst().putConversation(foreign);

        Result<Message> sent = new Result<>();
        Message msg = send(foreign, "let me in", sent);
        assertEquals(8, sent.error.getCode());
        assertEquals(IMEnum.MessageStatus.MSG_SEND_FAIL, msg.getMsgStatus());

        Result<Message> unknown = new Result<>();
        Conversation none = new Conversation();
        none.setConversationId("single:2002:2099");
        MessageModel.sendMessage(new Message.Builder().conversation(none).content("x").build(), unknown);
        assertEquals(-1017, unknown.error.getCode());
    }

    @Test
    public void ownMessagesComeBackOnceAndAreNotUnread() throws Exception {
        login(3001);
        Conversation conversation = open(3002);
        MessageModel model = new MessageModel(conversation.getConversationId(), true);
        model.register(new RecordingObserver(new ArrayList<>()));
        Result<Message> sent = new Result<>();
        send(conversation, "first", sent);
        sendAs(3002, conversation, "second");
        waitFor(() -> find(model, "second") != null);
        // The pull brought "first" back from the server as well: it is the same message, still once.
        assertEquals(2, model.getMessageListSync().size());
        assertEquals(1, ConversationListModel.inst().getConversation(conversation.getConversationId()).getUnreadCount());
        assertFalse(find(model, "first").isDeleted());
    }

    static final class RecordingObserver implements IMessageObserver {
        final List<String> events;

        RecordingObserver(List<String> events) {
            this.events = events;
        }

        @Override
        public void onGetMessage(List<Message> messages, int from, ReceiveMsgExtra extra) {
            events.add("get");
        }

        @Override
        public void onAddMessage(int statusCode, Message message) {
            events.add("add");
        }

        @Override
        public void onSendMessage(int statusCode, Message message, SendMsgMetrics metrics) {
            events.add("send");
        }

        @Override
        public void onSendMessageAsyncResp(Message message, boolean hasChanged) {
        }

        @Override
        public void onRecallMessage(Message message) {
        }

        @Override
        public void onDelMessage(Message message) {
        }

        @Override
        public void onClearMessage(String conversationId, boolean needNotify) {
        }

        @Override
        public void onLoadOlder(List<Message> messages, boolean hasMore) {
        }

        @Override
        public void onLoadNewer(List<Message> messages, boolean hasMore) {
        }

        @Override
        public void onQueryMessage(List<Message> messages, int direction, String from) {
            events.add("query");
        }

        @Override
        public void onUpdateMessage(List<Message> messages, Map<String, Map<String, String>> properties, int reason) {
        }

        @Override
        public void onGetModifyPropertyMsg(Message message, Map<String, List<LocalPropertyItem>> oldProperty,
                                           Map<String, List<LocalPropertyItem>> newProperty) {
        }

        @Override
        public void onSendModifyPropertyMsg(int statusCode, ModifyMsgPropertyMsg msg) {
        }
    }
}
