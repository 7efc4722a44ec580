// Stand-in for the app's chat (IM) server: answers the IM SDK's protobuf requests posted to /v1/im/<cmd>,
// keeping conversations, their messages and each user's inbox (messages in arrival order with a cursor)
// in memory. The user is the request's expected_user_id header.
package backend;

import com.bytedance.im.core.proto.ConversationBadgeCountInfo;
import com.bytedance.im.core.proto.ConversationCoreInfo;
import com.bytedance.im.core.proto.ConversationInfoV2;
import com.bytedance.im.core.proto.ConversationParticipantsListResponseBody;
import com.bytedance.im.core.proto.ConversationSettingInfo;
import com.bytedance.im.core.proto.CreateConversationV2RequestBody;
import com.bytedance.im.core.proto.CreateConversationV2ResponseBody;
import com.bytedance.im.core.proto.DeleteConversationResponseBody;
import com.bytedance.im.core.proto.GetConversationInfoListV2ResponseBody;
import com.bytedance.im.core.proto.GetConversationInfoV2RequestBody;
import com.bytedance.im.core.proto.GetConversationInfoV2ResponseBody;
import com.bytedance.im.core.proto.IMCMD;
import com.bytedance.im.core.proto.MessageBody;
import com.bytedance.im.core.proto.MessageDirection;
import com.bytedance.im.core.proto.MessagesInConversationRequestBody;
import com.bytedance.im.core.proto.MessagesInConversationResponseBody;
import com.bytedance.im.core.proto.MessagesPerUserRequestBody;
import com.bytedance.im.core.proto.MessagesPerUserResponseBody;
import com.bytedance.im.core.proto.Participant;
import com.bytedance.im.core.proto.ParticipantsPage;
import com.bytedance.im.core.proto.Request;
import com.bytedance.im.core.proto.RequestBody;
import com.bytedance.im.core.proto.Response;
import com.bytedance.im.core.proto.ResponseBody;
import com.bytedance.im.core.proto.SendMessageRequestBody;
import com.bytedance.im.core.proto.SendMessageResponseBody;
import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;

public final class ImMessageEndpoints {
    public static final String PREFIX = "/v1/im/";
    /** Status codes of the reply envelope (as the SDK's IMEnum.StatusCode reads them). */
    static final int OK = 0;
    static final int INVALID_TOKEN = 5;
    static final int NOT_MEMBER = 8;
    static final int NOT_EXIST = 9;
    static final int INVALID_REQUEST = 10;
    static final int SINGLE_CHAT = 1;
    static final int PAGE = 50;

    private static boolean sRegistered;

    private final Map<String, Conv> conversations = new LinkedHashMap<>();
    private final Map<Long, List<Entry>> inboxes = new HashMap<>();
    private long nextShortId = 1;
    private long nextMsgId = 1;
    private long nextCursor = 1;
    private long nextLogId = 1;

    static final class Conv {
        String id;
        long shortId;
        int type;
        long owner;
        final List<Long> participants = new ArrayList<>();
        final List<MessageBody> messages = new ArrayList<>();
        /** Per user: messages of others received in this conversation. */
        final Map<Long, Integer> badge = new HashMap<>();
    }

    static final class Entry {
        final long cursor;
        final MessageBody message;

        Entry(long cursor, MessageBody message) {
            this.cursor = cursor;
            this.message = message;
        }
    }

    /** A failed request: the envelope carries the status code and why. */
    static final class Failure extends Exception {
        final int status;

        Failure(int status, String message) {
            super(message);
            this.status = status;
        }
    }

    public static synchronized void register() {
        if (!sRegistered) {
            final ImMessageEndpoints server = new ImMessageEndpoints();
            LocalBackend.route(PREFIX, server::handle);
            sRegistered = true;
        }
    }

    private void handle(HttpExchange exchange) throws IOException {
        byte[] reply;
        int http = 200;
        try (InputStream in = exchange.getRequestBody()) {
            ByteArrayOutputStream buf = new ByteArrayOutputStream();
            byte[] b = new byte[8192];
            for (int n; (n = in.read(b)) > 0; ) {
                buf.write(b, 0, n);
            }
            Request request = Request.ADAPTER.decode(buf.toByteArray());
            reply = Response.ADAPTER.encode(answer(request));
        } catch (Exception e) {
            http = 400;
            reply = String.valueOf(e).getBytes("UTF-8");
        }
        exchange.getResponseHeaders().set("Content-Type", "application/x-protobuf");
        exchange.sendResponseHeaders(http, reply.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(reply);
        }
    }

    synchronized Response answer(Request request) {
        Response.Builder response = new Response.Builder().cmd(request.cmd).sequence_id(request.sequence_id)
                .inbox_type(request.inbox_type == null ? 0 : request.inbox_type).log_id("im-" + nextLogId++);
        try {
            String uidHeader = request.headers.get("expected_user_id");
            long uid = uidHeader == null ? 0 : Long.parseLong(uidHeader);
            if (uid <= 0) {
                throw new Failure(INVALID_TOKEN, "no user");
            }
            IMCMD cmd = request.cmd == null ? null : IMCMD.fromValue(request.cmd);
            RequestBody body = request.body != null ? request.body : new RequestBody.Builder().build();
            response.body(dispatch(cmd, uid, body)).status_code(OK);
        } catch (Failure f) {
            response.status_code(f.status).error_desc(f.getMessage());
        }
        return response.build();
    }

    private ResponseBody dispatch(IMCMD cmd, long uid, RequestBody body) throws Failure {
        ResponseBody.Builder out = new ResponseBody.Builder();
        if (cmd == null) {
            throw new Failure(INVALID_REQUEST, "unknown command");
        }
        switch (cmd) {
            case SEND_ONLINE:
            case SEND_OFFLINE:
                return out.build();
            case CREATE_CONVERSATION_V2:
                return out.create_conversation_v2_body(create(uid, body.create_conversation_v2_body)).build();
            case GET_CONVERSATION_INFO_V2:
                return out.get_conversation_info_v2_body(new GetConversationInfoV2ResponseBody.Builder()
                        .conversation_info(info(member(uid, body.get_conversation_info_v2_body.conversation_id), uid)).build()).build();
            case GET_CONVERSATION_INFO_LIST_V2: {
                List<ConversationInfoV2> list = new ArrayList<>();
                for (GetConversationInfoV2RequestBody r : body.get_conversation_info_list_v2_body.conversation_info_list) {
                    Conv c = conversations.get(r.conversation_id);
                    if (c != null && c.participants.contains(uid)) {
                        list.add(info(c, uid));
                    }
                }
                return out.get_conversation_info_list_v2_body(new GetConversationInfoListV2ResponseBody(list)).build();
            }
            case GET_CONVERSATION_PARTICIPANTS: {
                Conv c = member(uid, body.conversation_participants_body.conversation_id);
                return out.conversation_participants_body(new ConversationParticipantsListResponseBody.Builder()
                        .participants(participants(c)).has_more(false).build()).build();
            }
            case SEND_MESSAGE:
                return out.send_message_body(send(uid, body.send_message_body)).build();
            case GET_MESSAGES_BY_USER:
                return out.messages_per_user_body(pull(uid, body.messages_per_user_body)).build();
            case GET_MESSAGES_BY_CONVERSATION:
                return out.messages_in_conversation_body(history(uid, body.messages_in_conversation_body)).build();
            case DELETE_CONVERSATION: {
                Conv c = member(uid, body.delete_conversation_body.conversation_id);
                c.badge.put(uid, 0);
                List<Entry> inbox = inbox(uid);
                for (int i = inbox.size() - 1; i >= 0; i--) {
                    if (c.id.equals(inbox.get(i).message.conversation_id)) {
                        inbox.remove(i);
                    }
                }
                return out.delete_conversation_body(new DeleteConversationResponseBody.Builder().status(OK).build()).build();
            }
            default:
                throw new Failure(INVALID_REQUEST, "unsupported command " + cmd);
        }
    }

    private List<Entry> inbox(long uid) {
        List<Entry> inbox = inboxes.get(uid);
        if (inbox == null) {
            inbox = new ArrayList<>();
            inboxes.put(uid, inbox);
        }
        return inbox;
    }

    private Conv member(long uid, String conversationId) throws Failure {
        Conv c = conversationId == null ? null : conversations.get(conversationId);
        if (c == null) {
            throw new Failure(NOT_EXIST, "no conversation " + conversationId);
        }
        if (!c.participants.contains(uid)) {
            throw new Failure(NOT_MEMBER, "not a member of " + conversationId);
        }
        return c;
    }

    /**
     * A one-to-one conversation is named by its two users and found again when it exists; any other type gets
     * a new conversation named by its short id.
     */
    private CreateConversationV2ResponseBody create(long uid, CreateConversationV2RequestBody req) throws Failure {
        TreeSet<Long> users = new TreeSet<>(req.participants);
        users.add(uid);
        int type = req.conversation_type == null ? SINGLE_CHAT : req.conversation_type;
        String id;
        if (type == SINGLE_CHAT) {
            if (users.size() != 2) {
                throw new Failure(INVALID_REQUEST, "a one-to-one conversation needs exactly one other user");
            }
            id = "single:" + users.first() + ":" + users.last();
        } else {
            id = String.valueOf(nextShortId);
        }
        Conv c = conversations.get(id);
        if (c == null) {
            c = new Conv();
            c.id = id;
            c.shortId = nextShortId++;
            c.type = type;
            c.owner = uid;
            c.participants.addAll(users);
            conversations.put(id, c);
        }
        return new CreateConversationV2ResponseBody.Builder().conversation(info(c, uid)).status(OK).build();
    }

    private List<Participant> participants(Conv c) {
        List<Participant> list = new ArrayList<>();
        long order = 1;
        for (Long p : c.participants) {
            list.add(new Participant.Builder().user_id(p).sort_order(order++).role(p == c.owner ? 1 : 0).build());
        }
        return list;
    }

    private ConversationInfoV2 info(Conv c, long uid) {
        List<Participant> participants = participants(c);
        Participant self = null;
        for (Participant p : participants) {
            if (p.user_id == uid) {
                self = p;
            }
        }
        return new ConversationInfoV2.Builder()
                .conversation_id(c.id).conversation_short_id(c.shortId).conversation_type(c.type)
                .ticket("ticket-" + c.shortId + "-" + uid)
                .first_page_participants(new ParticipantsPage.Builder().participants(participants).has_more(false).build())
                .participants_count(participants.size()).is_participant(self != null).inbox_type(0)
                .badge_count(badge(c, uid))
                .conversation_core_info(new ConversationCoreInfo.Builder().conversation_id(c.id).conversation_short_id(c.shortId)
                        .conversation_type(c.type).owner(c.owner).version(1L).build())
                .conversation_setting_info(new ConversationSettingInfo.Builder().conversation_id(c.id)
                        .conversation_short_id(c.shortId).conversation_type(c.type).version(1L).build())
                .user_info(self)
                .build();
    }

    private int badge(Conv c, long uid) {
        Integer count = c.badge.get(uid);
        return count == null ? 0 : count;
    }

    /** Appends the message to the conversation and to every member's inbox; the others' badge grows. */
    private SendMessageResponseBody send(long uid, SendMessageRequestBody req) throws Failure {
        Conv c = member(uid, req.conversation_id);
        if (req.content == null || req.message_type == null) {
            throw new Failure(INVALID_REQUEST, "message without content or type");
        }
        long index = c.messages.size() + 1;
        long now = System.currentTimeMillis();
        Map<String, String> ext = new HashMap<>(req.ext);
        if (req.client_message_id != null) {
            ext.put("s:client_message_id", req.client_message_id);
        }
        MessageBody message = new MessageBody.Builder()
                .conversation_id(c.id).conversation_short_id(c.shortId).conversation_type(c.type)
                .server_message_id(nextMsgId++).index_in_conversation(index).index_in_conversation_v2(index)
                .order_in_conversation(index).message_type(req.message_type).sender(uid).content(req.content)
                .ext(ext).create_time(now).version(1L).status(0).build();
        c.messages.add(message);
        for (Long p : c.participants) {
            inbox(p).add(new Entry(nextCursor++, message));
            if (p != uid) {
                c.badge.put(p, badge(c, p) + 1);
            }
        }
        return new SendMessageResponseBody.Builder().server_message_id(message.server_message_id)
                .index_in_conversation(index).index_in_conversation_v2(index).order_in_conversation(index)
                .create_time(now).status(0).client_message_id(req.client_message_id).build();
    }

    /** The user's messages after the cursor, a page at a time, with the badge of each conversation in it. */
    private MessagesPerUserResponseBody pull(long uid, MessagesPerUserRequestBody req) {
        long cursor = req == null || req.cursor == null ? 0 : req.cursor;
        int limit = req == null || req.limit == null || req.limit <= 0 ? PAGE : req.limit;
        List<MessageBody> page = new ArrayList<>();
        Map<String, ConversationBadgeCountInfo> badges = new LinkedHashMap<>();
        long next = cursor;
        boolean hasMore = false;
        for (Entry e : inbox(uid)) {
            if (e.cursor <= cursor) {
                continue;
            }
            if (page.size() == limit) {
                hasMore = true;
                break;
            }
            page.add(e.message);
            next = e.cursor;
            Conv c = conversations.get(e.message.conversation_id);
            badges.put(c.id, new ConversationBadgeCountInfo.Builder().conversation_id(c.id).badge_count(badge(c, uid)).build());
        }
        return new MessagesPerUserResponseBody.Builder().messages(page).next_cursor(next).has_more(hasMore)
                .conversation_badge_count(new ArrayList<>(badges.values())).build();
    }

    /** A page of a conversation's messages before (OLDER) or after the anchor index, oldest first. */
    private MessagesInConversationResponseBody history(long uid, MessagesInConversationRequestBody req) throws Failure {
        Conv c = member(uid, req.conversation_id);
        long anchor = req.anchor_index == null ? 0 : req.anchor_index;
        boolean older = req.direction == null || req.direction == MessageDirection.OLDER;
        int limit = req.limit == null || req.limit <= 0 ? PAGE : req.limit;
        List<MessageBody> matched = new ArrayList<>();
        for (MessageBody m : c.messages) {
            boolean before = anchor <= 0 || m.index_in_conversation < anchor;
            if (older ? before : m.index_in_conversation > anchor) {
                matched.add(m);
            }
        }
        boolean hasMore = matched.size() > limit;
        List<MessageBody> page = older ? matched.subList(Math.max(0, matched.size() - limit), matched.size())
                : matched.subList(0, Math.min(limit, matched.size()));
        return new MessagesInConversationResponseBody.Builder().messages(new ArrayList<>(page)).has_more(hasMore).build();
    }
}
