package com.bytedance.im.core.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.bytedance.im.core.client.IMClient;
import com.bytedance.im.core.client.IMEnum;
import com.bytedance.im.core.client.callback.IRequestListener;
import com.bytedance.im.core.internal.utils.ObserverUtils;
import com.bytedance.im.core.proto.IMCMD;
import com.bytedance.im.core.proto.MessageType;
import com.bytedance.im.core.proto.Request;
import com.bytedance.im.core.proto.RequestBody;
import com.bytedance.im.core.proto.SendMessageRequestBody;

import backend.LocalBackend;
import com.bytedance.account.sdk.login.AccountTestSupport;
import com.quasavex.assistantphone.ui.FirstStart;
import com.quasavex.assistantphone.ui.MainLoopShadow;
import com.bytedance.news.common.service.manager.ServiceManager;
import com.bytedance.quasavex.apilayer.login.IServiceLogin;
import backend.ImMessageEndpoints;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Response;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

/** Chat through the IM SDK, signed in through the app, against the local chat server: open, send, see, receive, unread. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = MainLoopShadow.class, instrumentedPackages = "app.catcher.looper")
public class ChatTest {
    private static final OkHttpClient HTTP = new OkHttpClient();
    private static final MediaType PROTOBUF = MediaType.parse("application/x-protobuf");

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

    /** Signs in through the account SDK; the app then signs in to IM. Returns the user's id. */
    private static long login(String phone) throws Exception {
        AccountTestSupport.INSTANCE.logInAs(phone);
        waitFor(() -> IMClient.inst().isLogin());
        return Long.parseLong(ServiceManager.getService(IServiceLogin.class).getUserId());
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
        try (Response r = HTTP.newCall(new okhttp3.Request.Builder().url(LocalBackend.start() + ImMessageEndpoints.PREFIX + IMCMD.SEND_MESSAGE.getValue())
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

    /** The user agrees in the first start's consent dialog. */
    @Before
    public void setUp() {
        FirstStart.INSTANCE.agreeAndClearStarts();
    }

    @After
    public void tearDown() {
        IMClient.inst().logout();
    }

    @Test
    public void openSendSeeReceiveAndUnreadCount() throws Exception {
        login("+8613800004331");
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
        login("+8613800004332");
        Conversation theirs = open(2003);
        IMClient.inst().logout();
        long me = login("+8613800004333");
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
        none.setConversationId("single:" + me + ":2099");
        MessageModel.sendMessage(new Message.Builder().conversation(none).content("x").build(), unknown);
        assertEquals(-1017, unknown.error.getCode());
    }

    @Test
    public void ownMessagesComeBackOnceAndAreNotUnread() throws Exception {
        login("+8613800004334");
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

    @Test
    public void aFirstPullOfMoreThanOnePageStillEndsTheInit() throws Exception {
        login("+8613800004335");
        Conversation conversation = open(4002);
        IMClient.inst().logout();
        // One more than the chat server's page of 50.
        for (int i = 0; i < 51; i++) {
            sendAs(4002, conversation, "missed " + i);
        }
        login("+8613800004335");
        waitFor(() -> ObserverUtils.sMsgInitFinished);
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
