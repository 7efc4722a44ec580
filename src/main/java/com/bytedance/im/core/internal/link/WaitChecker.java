/*
 * Keeps process-wide bookkeeping, shared by all threads, of work in flight per inbox type: inboxes
 * pulling messages, recent messages or command messages, inboxes initialising, conversations and
 * members being fetched, and conversations queued for a batched info request. Callers mark work
 * with the add and flag methods, test it with the has methods and clear it with the remove and
 * unflag methods. checkWait drains the queued conversations and member uids into IMHandlerCenter
 * requests. Send handlers are held weakly by message uuid, so a pushed message can complete a send
 * that is still waiting. All state is static, and clearWaitingAfterLogout empties the collections
 * it lists.
 */
package com.bytedance.im.core.internal.link;

import android.text.TextUtils;

import com.bytedance.im.core.client.IMClient;
import com.bytedance.im.core.internal.link.handler.IMHandlerCenter;
import com.bytedance.im.core.internal.link.handler.SendMsgHandler;
import com.bytedance.im.core.internal.utils.ObserverUtils;
import com.bytedance.im.core.model.Message;
import com.bytedance.im.core.proto.MessageBody;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArraySet;

public class WaitChecker {
    private static final String TAG = "WaitChecker ";

    /**
     * Holds the inbox types for which onGlobalPulling(inbox, 0) has been reported.
     * unflagGlobalPulling reports the final result code only for inbox types in this set. The set
     * is filled only when pullConversationMode is 2.
     */
    private static final Set<Integer> sGlobalPullingFlagSet = new CopyOnWriteArraySet<>();
    /**
     * Every set here is copy-on-write. Iteration sees a snapshot and each write copies the backing
     * array, so adds and removes cost more as a set grows. Adding an existing value has no effect.
     */
    private static final Set<String> sGettingConversationQueue = new CopyOnWriteArraySet<>();
    private static final Set<Integer> sPullingMsgQueue = new CopyOnWriteArraySet<>();
    private static final Set<Integer> sPullingRecentMsgQueue = new CopyOnWriteArraySet<>();
    private static final Set<Integer> sPullingCmdMsgQueue = new CopyOnWriteArraySet<>();
    private static final Set<Integer> sInitingBoxQueue = new CopyOnWriteArraySet<>();
    private static final Set<String> sGettingMemberQueue = new CopyOnWriteArraySet<>();

    // InboxType -> (ConvId<->MessageBody)
    private static final Map<Integer, Map<String, MessageBody>> sWaitConversationInfoMap = new ConcurrentHashMap<>();
    // 用于批量获取成员信息的uid缓存
    private static final Set<String> sWaitMemberSet = new CopyOnWriteArraySet<>();

    // 已经发起批量获取会话信息请求的会话id
    // KEY-> InboxType;
    // VALUE-> ConverList
    private static final Map<Integer, List<String>> sInitFetchingConversations = new ConcurrentHashMap<>();

    /**
     * removeInitFetchingConversations fires onInitEnd for an inbox only while that inbox is in
     * this set. Being public, the set can be filled from outside this class, and it is emptied on
     * logout.
     */
    public static final Set<Integer> sInitMessageEndInboxSet = new CopyOnWriteArraySet<>();

    /**
     * Public and mutable from outside. In this class it is only emptied, by
     * clearWaitingAfterLogout.
     */
    public static final Set<Integer> sInitEndInboxSet = new CopyOnWriteArraySet<>();

    /**
     * 等待发送结果的消息发送handler（WeakRef）
     * Key -> UUID
     * Value -> WeakRef<SendMsgHandler>
     */
    private static final Map<String, WeakReference<SendMsgHandler>> sWaitingSendHandlerSet = new ConcurrentHashMap<>();

    /**
     * 正在等待异步响应的消息列表
     */
    private static final Set<String> sWaitingAsyncRespMsgSet = new CopyOnWriteArraySet<>();

    /**
     * A conversation stays marked until removeGettingConversation is called. Marking it twice
     * still needs only one removal.
     */
    public static void addGettingConversation(String convId) {
        sGettingConversationQueue.add(convId);
    }

    public static void addGettingMember(String uid) {
        sGettingMemberQueue.add(uid);
    }

    /**
     * The first call for an inbox stores a new ArrayList copy of the given ids, and later calls
     * append to it. Because it is a list, duplicates are kept: adding [a,b] and then [b,c] gives
     * [a,b,b,c]. A null or empty collection changes nothing.
     */
    public static void addInitFetchingConversations(int inboxType, Collection<String> conversations) {
        if (conversations == null || conversations.isEmpty()) {
            return;
        }
        List<String> cache = sInitFetchingConversations.get(inboxType);
        if (cache == null) {
            cache = new ArrayList<>(conversations);
            sInitFetchingConversations.put(inboxType, cache);
        } else {
            cache.addAll(conversations);
        }
    }

    public static void addInitingBoxMsg(int inboxType) {
        sInitingBoxQueue.add(inboxType);
    }

    public static void addPullingCmdMsg(int inboxType) {
        sPullingCmdMsgQueue.add(inboxType);
    }

    public static void addPullingMsg(int inboxType) {
        sPullingMsgQueue.add(inboxType);
    }

    public static void addPullingRecentMsg(int inboxType) {
        sPullingRecentMsgQueue.add(inboxType);
    }

    /**
     * The uid waits here until the next checkWait, which loads each waiting uid. Empty or null
     * uids are dropped.
     */
    public static void addWaitMember(String uid) {
        if (TextUtils.isEmpty(uid)) {
            return;
        }
        sWaitMemberSet.add(uid);
    }

    /**
     * The handler is held through a WeakReference, so this map does not keep it alive. Once it is
     * collected, notifyWaitSendMsgHandler returns false for that uuid. A later call with the same
     * uuid replaces the earlier handler.
     */
    public static void addWaitMsgSendHandler(String uuid, SendMsgHandler handler) {
        if (TextUtils.isEmpty(uuid) || handler == null) {
            return;
        }
        sWaitingSendHandlerSet.put(uuid, new WeakReference<SendMsgHandler>(handler));
    }

    /**
     * Pairs with removeWaitingAsyncRespMsg, which reports whether the uuid was still waiting.
     */
    public static void addWaitingAsyncRespMsg(String uuid) {
        if (TextUtils.isEmpty(uuid)) {
            return;
        }

        sWaitingAsyncRespMsgSet.add(uuid);
    }

    /**
     * 检查并执行wait的命令操作
     */
    public static void checkWait() {
        // Drains the queued requests with callback set to false.
        checkWait(false);
    }

    public static void clearWaitingAfterLogout() {
        sGlobalPullingFlagSet.clear();
        sGettingConversationQueue.clear();
        sPullingMsgQueue.clear();
        sInitingBoxQueue.clear();
        sWaitConversationInfoMap.clear();
        sGettingMemberQueue.clear();
        sWaitMemberSet.clear();
        sInitFetchingConversations.clear();
        sInitMessageEndInboxSet.clear();
        sInitEndInboxSet.clear();
        sWaitingAsyncRespMsgSet.clear();
    }

    /**
     * This has an effect only when pullConversationMode is 2. The bridge is told that pulling
     * started, with result code 0, before any result is known.
     */
    public static void flagGlobalPulling(int inboxType) {
        if (IMClient.inst().getOptions().pullConversationMode == 2) {
            sGlobalPullingFlagSet.add(inboxType);
            IMClient.inst().getBridge().onGlobalPulling(inboxType, 0);
        }
    }

    /**
     * Returns the live internal map, not a copy, so changes made by callers change the shared
     * state.
     */
    public static Map<Integer, List<String>> getInitFetchingConversations() {
        return sInitFetchingConversations;
    }

    public static Map<Integer, Map<String, MessageBody>> getWaitConversationInfoMap() {
        return sWaitConversationInfoMap;
    }

    public static boolean hasGettingConversation(String convId) {
        return sGettingConversationQueue.contains(convId);
    }

    public static boolean hasGettingMember(String uid) {
        return sGettingMemberQueue.contains(uid);
    }

    /**
     * Returns true only when the inbox has a list and that list still holds at least one id.
     */
    public static boolean hasInitFetchingConversations(int inboxType) {
        List<String> list = sInitFetchingConversations.get(inboxType);
        return !(list == null || list.isEmpty());
    }

    public static boolean hasInitingBox(int inboxType) {
        return sInitingBoxQueue.contains(inboxType);
    }

    public static boolean hasPullingCmdMsg(int inboxType) {
        return sPullingCmdMsgQueue.contains(inboxType);
    }

    public static boolean hasPullingMsg(int inboxType) {
        return sPullingMsgQueue.contains(inboxType);
    }

    public static boolean hasPullingRecentMsg(int inboxType) {
        return sPullingRecentMsgQueue.contains(inboxType);
    }

    public static boolean hasWaitConversation(int inboxType, String convId) {
        return sWaitConversationInfoMap.containsKey(inboxType)
                && sWaitConversationInfoMap.get(inboxType) != null
                && sWaitConversationInfoMap.get(inboxType).containsKey(convId);
    }

    /**
     * After checkWait, each drained inbox maps to an empty map, so this returns false until a new
     * conversation is queued.
     */
    public static boolean hasWaitConversations(int inboxType) {
        return sWaitConversationInfoMap.containsKey(inboxType)
                && !sWaitConversationInfoMap.get(inboxType).isEmpty();
    }

    /**
     * Returns true if any inbox at all is pulling messages.
     */
    public static boolean isPullingMsg() {
        return !sPullingMsgQueue.isEmpty();
    }

    /**
     * Returns false when the message has no uuid or no live handler is registered for it.
     * Otherwise it returns whatever the handler's push handling returns.
     */
    public static boolean notifyWaitSendMsgHandler(Message message) {
        if (message == null || TextUtils.isEmpty(message.getUuid())) {
            return false;
        }
        WeakReference<SendMsgHandler> weakRef = sWaitingSendHandlerSet.get(message.getUuid());
        if (weakRef == null) {
            return false;
        }
        SendMsgHandler handler = weakRef.get();
        if (handler == null) {
            return false;
        }

        // The entry is removed before the handler runs, so one registration delivers at most one
        // pushed message.
        removeWaitMsgSendHandler(message.getUuid());
        return handler.handleSendMsgByPush(message);
    }

    public static void removeGettingConversation(String convId) {
        sGettingConversationQueue.remove(convId);
    }

    public static void removeGettingMember(String uid) {
        sGettingMemberQueue.remove(uid);
    }

    /**
     * removeAll drops every copy of each given id. For example, [a,b,b,c] minus [b] leaves [a,c].
     * When the list becomes empty and the inbox is in sInitMessageEndInboxSet, onInitEnd fires.
     * This can happen again on later calls while the list stays empty.
     */
    public static void removeInitFetchingConversations(int inboxType, Collection<String> conversations) {
        if (conversations == null || conversations.isEmpty()) {
            return;
        }
        List<String> list = sInitFetchingConversations.get(inboxType);
        if (list == null) {
            return;
        }
        list.removeAll(conversations);
        if (list.isEmpty() && sInitMessageEndInboxSet.contains(inboxType)) {
            ObserverUtils.inst().onInitEnd(inboxType);
        }
    }

    public static void removeInitingBox(int inboxType) {
        sInitingBoxQueue.remove(inboxType);
    }

    public static void removePullingCmdMsg(int inboxType) {
        sPullingCmdMsgQueue.remove(inboxType);
    }

    public static void removePullingMsg(int inboxType) {
        sPullingMsgQueue.remove(inboxType);
    }

    public static void removePullingRecentMsg(int inboxType) {
        sPullingRecentMsgQueue.remove(inboxType);
    }

    public static void removeWaitConversation(int inboxType, String convId) {
        if (!sWaitConversationInfoMap.containsKey(inboxType))
            return;
        sWaitConversationInfoMap.get(inboxType).remove(convId);
    }

    public static void removeWaitMsgSendHandler(String uuid) {
        if (TextUtils.isEmpty(uuid)) {
            return;
        }
        sWaitingSendHandlerSet.remove(uuid);
    }

    /**
     * Returns true only when the uuid was present and has now been removed.
     */
    public static boolean removeWaitingAsyncRespMsg(String uuid) {
        if (TextUtils.isEmpty(uuid)) {
            return false;
        }
        return sWaitingAsyncRespMsgSet.remove(uuid);
    }

    /**
     * The result code is reported only when the inbox was flagged, so each flag produces at most
     * one final report.
     */
    public static void unflagGlobalPulling(int inboxType, int resultCode) {
        if (sGlobalPullingFlagSet.contains(inboxType)) {
            sGlobalPullingFlagSet.remove(inboxType);
            IMClient.inst().getBridge().onGlobalPulling(inboxType, resultCode);
        }
    }

    /**
     * For each inbox, the current map of queued conversations goes to getConversationInfoList. A
     * new empty map then takes its place, so entries added later go into the next batch and do not
     * change the map already handed over. Each waiting member uid is loaded one at a time, and
     * then the whole member set is cleared.
     */
    public static void checkWait(boolean callback) {
        if (!sWaitConversationInfoMap.isEmpty()) {
            for (Integer inbox : sWaitConversationInfoMap.keySet()) {
                // sMap.get(inbox)可能为null
                IMHandlerCenter.inst().getConversationInfoList(inbox, sWaitConversationInfoMap.get(inbox), callback);
                sWaitConversationInfoMap.put(inbox, new ConcurrentHashMap<String, MessageBody>());
            }
        }

        if (!sWaitMemberSet.isEmpty()) {
            for (String uid : sWaitMemberSet) {
                IMHandlerCenter.inst().loadMember(uid);
            }
            sWaitMemberSet.clear();
        }
    }

    /**
     * Builds a minimal MessageBody from the message's conversation id, short id, type and creation
     * time. A null message is ignored.
     */
    public static void addWaitConversation(int inboxType, Message msg) {
        if (null == msg) {
            return;
        }

        WaitChecker.addWaitConversation(
                inboxType,
                new MessageBody.Builder()
                        .conversation_id(msg.getConversationId())
                        .conversation_short_id(msg.getConversationShortId())
                        .conversation_type(msg.getConversationType())
                        .create_time(msg.getCreatedAt())
                        .build()
        );
    }

    /**
     * The entry is skipped when the id, short id or type is null. Entries are keyed by
     * conversation id, so a later body for the same conversation replaces the earlier one.
     */
    public static void addWaitConversation(int inboxType, MessageBody msg) {
        if (null == msg.conversation_id || null == msg.conversation_short_id || null == msg.conversation_type) {
            return;
        }

        Map<String, MessageBody> map;
        if (sWaitConversationInfoMap.get(inboxType) == null) {
            map = new ConcurrentHashMap<>();
            map.put(msg.conversation_id, msg);
            sWaitConversationInfoMap.put(inboxType, map);
        } else {
            sWaitConversationInfoMap.get(inboxType).put(msg.conversation_id, msg);
        }
    }

    /**
     * Wraps the raw values in a MessageBody and passes it to the overload above.
     */
    public static void addWaitConversation(int inboxType, String convId, long shortId,
                                           int convType,long createTime) {
        WaitChecker.addWaitConversation(inboxType,
                new MessageBody.Builder()
                        .conversation_id(convId)
                        .conversation_short_id(shortId)
                        .conversation_type(convType)
                        .create_time(createTime)
                        .build()
        );
    }
}
