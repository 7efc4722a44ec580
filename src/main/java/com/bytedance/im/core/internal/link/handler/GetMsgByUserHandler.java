/*
 * Pulls one inbox's messages over HTTP page by page, saves them and their conversations to the
 * local database, and notifies observers and the bridge. The public pull(int) starts a chain from
 * the stored cursor. The private pull sends a request only when WaitChecker shows no pull or init
 * running for the inbox, and marks the inbox as pulling. handleResponse clears that mark, hands
 * non-empty pages to saveMsg, and requests the next page with reason 1 while has_more is true.
 * Counters and timings build up over the life of the instance and are reported by
 * handleInitMessageEnd when the chain ends or fails.
 */
package com.bytedance.im.core.internal.link.handler;

import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;

import com.bytedance.im.core.client.IMClient;
import com.bytedance.im.core.internal.db.IMConversationDao;
import com.bytedance.im.core.internal.db.IMMsgDao;
import com.bytedance.im.core.internal.db.base.IMDBProxy;
import com.bytedance.im.core.internal.link.WaitChecker;
import com.bytedance.im.core.internal.queue.RequestItem;
import com.bytedance.im.core.internal.task.ExecutorFactory;
import com.bytedance.im.core.internal.task.ITaskCallback;
import com.bytedance.im.core.internal.task.ITaskRunnable;
import com.bytedance.im.core.internal.task.Task;
import com.bytedance.im.core.internal.utils.CommonUtil;
import com.bytedance.im.core.internal.utils.IMLog;
import com.bytedance.im.core.internal.utils.LinkModeManager;
import com.bytedance.im.core.internal.utils.MessageUtils;
import com.bytedance.im.core.internal.utils.ObserverUtils;
import com.bytedance.im.core.internal.utils.SPUtils;
import com.bytedance.im.core.metric.IMMonitor;
import com.bytedance.im.core.metric.ReceiverMsgMetricsModel;
import com.bytedance.im.core.metric.ReceiverSendMsgMetricsHelper;
import com.bytedance.im.core.model.Conversation;
import com.bytedance.im.core.model.ConversationListModel;
import com.bytedance.im.core.model.IMError;
import com.bytedance.im.core.model.Message;
import com.bytedance.im.core.model.ReceiveMsgExtra;
import com.bytedance.im.core.model.SaveMsgResult;
import com.bytedance.im.core.proto.ClientMetricType;
import com.bytedance.im.core.proto.ConversationBadgeCountInfo;
import com.bytedance.im.core.proto.IMCMD;
import com.bytedance.im.core.proto.MessageBody;
import com.bytedance.im.core.proto.MessagesPerUserRequestBody;
import com.bytedance.im.core.proto.MessagesPerUserResponseBody;
import com.bytedance.im.core.proto.MsgReportType;
import com.bytedance.im.core.proto.RequestBody;
import com.bytedance.im.core.repair.RepairManager;
import com.bytedance.im.core.report.IMPerfMonitor;
import com.bytedance.im.core.report.ReportManager;
import com.bytedance.im.core.stranger.StrangerManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public final class GetMsgByUserHandler extends IMBaseHandler {

    private static final String TAG = "GetMsgByUserHandler ";
    /**
     * Fixed at construction; it keys every SPUtils cursor, version and cmd-index read or write and
     * every WaitChecker lookup in this handler.
     */
    private int mInboxType;
    /**
     * Reason of the most recent request, including 1 for continuation pages; it selects interval
     * handling for reason 8 and whether the bridge hears onPullMsg.
     */
    private int mPullReason;
    /**
     * Reason that started the current chain; continuation pages (reason 1) never overwrite it, so
     * the init-end notice and receive metrics follow the first request.
     */
    private int mOriginalPullReaseon;
    /**
     * Set only in the public pull(int), so the reported duration covers the whole chain, not one
     * page.
     */
    private long startUptime;
    /**
     * Set after each request is sent; handleResponse adds the elapsed uptime to mResponseTimeCost.
     */
    private long mRequestStartTime;
    /**
     * Once set it stays set for this instance, and while it is set saveMsg does not advance the
     * stored cursor, version or cmd index.
     */
    private boolean mExceptionWhileSaveMsg = false;
    /**
     * Message, conversation and unread counters are summed over every saved page and passed to
     * IMPerfMonitor in handleInitMessageEnd.
     */
    private int mNormalMsgCount = 0;
    private int mCmdMsgCount = 0;
    private int mConvCount = 0;
    private int mUnreadCount = 0;
    /**
     * Per-phase time costs in uptime milliseconds, summed across pages of the same instance.
     */
    private long mBuildRequestTimeCost = 0;
    private long mResponseTimeCost = 0;
    private long mSaveMsgListTimeCost = 0;
    private long mSaveConversationListTimeCost = 0;

    private long mSaveMsgCallBackTimeCost = 0;
    private long mLocalPushTimeCost = 0;
    private long mSPAndCheckWaitTimeCost = 0;
    /**
     * Wall-clock time of the latest successful response, kept apart from uptime so metrics can
     * subtract a message's createdAt from it.
     */
    private long mResponseReceiveTime=0;
    /**
     * Latest response item, read by the save task to attach its response log id to receive
     * metrics.
     */
    private RequestItem mItem =null;

    public GetMsgByUserHandler(int inboxType) {
        super(IMCMD.GET_MESSAGES_BY_USER.getValue());
        mInboxType = inboxType;
    }

    private void compensateStrangerOrderIndex(Message message) {
        if (message == null || TextUtils.isEmpty(message.getConversationId())) {
            return;
        }
        String strIds = message.getExtValue("s:is_stranger_message");
        if (TextUtils.isEmpty(strIds)) {
            return;
        }
        String[] strArr = strIds.split(",");

        boolean isStrangerMsg = false;
        String uid = String.valueOf(CommonUtil.getSelfUid());
        for (String sId : strArr) {
            if (sId != null && sId.equals(uid)) {
                isStrangerMsg = true;
                break;
            }
        }

        if (isStrangerMsg) {
            IMMsgDao.addOrderIndex(message.getConversationId(), 1000,
                    message.getOrderIndex());
        }
    }

    @Override
    public void handleResponse(final RequestItem item, final Runnable timeoutTask) {
        mResponseTimeCost += (SystemClock.uptimeMillis() - mRequestStartTime);
        mItem = item;
        long startTime = 0;
        startTime = SystemClock.uptimeMillis();
        // A response counts as successful only when the transport reports success and the body
        // carries messages_per_user_body.
        boolean success = item.isSuccess() && isSuccess(item);
        IMLog.i(TAG + "handleResponse, seqId:" + item.getSeqId() + ", success:" + success);
        if (success) {
            mResponseReceiveTime = System.currentTimeMillis();
            MessagesPerUserResponseBody getMessagesResponseBody = item.getResponse().body.messages_per_user_body;
            List<MessageBody> messages = getMessagesResponseBody.messages;
            // A non-empty page is saved asynchronously, and its save callback, not this method,
            // ends the chain on the last page.
            if (messages != null && messages.size() > 0) {
                mSPAndCheckWaitTimeCost += SystemClock.uptimeMillis() - startTime;
                saveMsg(item, getMessagesResponseBody, item.getSeqId());
            } else {
                // An empty page ends the chain here only when has_more is false; an empty page
                // with has_more true simply continues with the next request.
                if (!getMessagesResponseBody.has_more) {
                    mSPAndCheckWaitTimeCost += SystemClock.uptimeMillis() - startTime;
                    handleInitMessageEnd(true, null);
                }
            }
            /**
             * 拉取漏消息时触发的pull消息,如果有next_interval则更新间隔值,为0时终止拉取
             */
            long temp = SystemClock.uptimeMillis();
            if (mPullReason == 8) {
                if (getMessagesResponseBody.next_interval != null) {
                    if (getMessagesResponseBody.next_interval > 0) {
                        RepairManager.getInstance().updateNextPollingMsgInterval(getMessagesResponseBody.next_interval);
                    } else {
                        RepairManager.getInstance().stopPollingMsg();
                    }
                }
            }
            // The pulling mark must be cleared before continuing, otherwise pull(1, ...) would see
            // hasPullingMsg and return without sending.
            WaitChecker.removePullingMsg(mInboxType);
            mSPAndCheckWaitTimeCost += SystemClock.uptimeMillis() - temp;
            /**
             * 如果has_more == true,继续发送请求拉取消息
             */
            if (getMessagesResponseBody.has_more == true) { //继续拉取
                // The next page uses next_cursor from this response rather than the stored cursor,
                // because saveMsg updates the stored cursor on another executor and may not have
                // run yet; the next request can be in flight while this page is still being saved.
                pull(1, getMessagesResponseBody.next_cursor);
            } else {
                long temp2 = SystemClock.uptimeMillis();
                // State 5 is the only state triggerOnPullMsg reports to observers as a successful
                // pull.
                triggerOnPullMsg(5);
                IMMonitor.wrapMonitor(item, true).monitor();
                LinkModeManager.get().afterPullMixLink();
                mSPAndCheckWaitTimeCost += SystemClock.uptimeMillis() - temp2;
            }
        } else {
            // On failure both the inbox pulling mark and the global pulling flag are cleared, and
            // state 7 reaches observers as false before the error is reported.
            WaitChecker.removePullingMsg(mInboxType);
            WaitChecker.unflagGlobalPulling(mInboxType, 2);
            triggerOnPullMsg(7);
            IMMonitor.wrapMonitor(item, false).monitor();
            handleInitMessageEnd(false, IMError.from(item));
        }
    }

    /**
     * The init-end notice goes out only for pull chains started with reason 0. The report carries counters and
     * timings summed over every page of this handler.
     */
    private void handleInitMessageEnd(boolean bool1, IMError ex) {
        long temp = SystemClock.uptimeMillis();
        if (mOriginalPullReaseon == 0) {
            ObserverUtils.inst().handleInitMessageEnd(mInboxType);
        }
        // Observers hear the outcome for every chain regardless of reason; bool1 is false only on
        // the failure path, which also supplies the error.
        ObserverUtils.inst().onGlobalMsgPulled(bool1);
        mSPAndCheckWaitTimeCost += SystemClock.uptimeMillis() - temp;
        IMPerfMonitor.mobPullerWakeupPull(false, bool1, (SystemClock.uptimeMillis() - startUptime), mNormalMsgCount, mCmdMsgCount, mConvCount, mUnreadCount, ex, mBuildRequestTimeCost,
                mResponseTimeCost, mSaveMsgListTimeCost, mSaveConversationListTimeCost, mSaveMsgCallBackTimeCost, mLocalPushTimeCost, mSPAndCheckWaitTimeCost);

    }

    @Override
    public boolean isSuccess(RequestItem item) {
        // Assumes item.getResponse() is non-null and only checks the body and the per-user body
        // inside it.
        return item.getResponse().body != null && item.getResponse().body.messages_per_user_body != null;
    }

    @Override
    public boolean forceHttp() {
        // Requests from this handler always go over HTTP.
        return true;
    }

    public void pull(int reason) {
        Log.getStackTraceString(new Exception());
        // A pull with a reason other than 9 while the link mode is not 0 is recorded as an invalid
        // pull, but the pull still proceeds.
        if (reason != 9 && LinkModeManager.get().getLinkMode() != 0) {
            IMPerfMonitor.mobInvalidPull(3, reason);
        }
        // Only the chain's first page resets the start time; continuation pages go through the
        // private pull directly.
        startUptime = SystemClock.uptimeMillis();
        pull(reason, SPUtils.get().getCursor(mInboxType));
    }

    private void pull(int reason, long cursor) {
        long startTime = SystemClock.uptimeMillis();
        if (!WaitChecker.hasPullingMsg(mInboxType) && !WaitChecker.hasInitingBox(mInboxType)) {
            IMLog.i(TAG + "pull, reason:" + reason + ", inbox:" + mInboxType + ", cursor:" + cursor);
            // Reason 1 marks a continuation page, so for pull(0) followed by pages with reason 1
            // the original reason stays 0 and the init-end notice fires at the chain's end.
            if (reason != 1) {
                mOriginalPullReaseon = reason;
            }
            mPullReason = reason;
            // Continuation pages do not report a new pull start to the bridge or observers.
            if (mPullReason != 1) {
                triggerOnPullMsg(reason);
            }
            // Marking before sending makes any further pull for this inbox return early until
            // handleResponse clears the mark.
            WaitChecker.addPullingMsg(mInboxType);
            MessagesPerUserRequestBody.Builder builder = new MessagesPerUserRequestBody.Builder().cursor(cursor);
            // For reason 8 the request carries the polling interval currently held by
            // RepairManager, which the response may later change or stop.
            if (mPullReason == 8) {
                builder.interval(RepairManager.getInstance().getNextPollingMsgIntervalSeconds());
            }
            // The new-user flag is sent only on a reason 0 pull and only when the bridge reports a
            // new user.
            if (mPullReason == 0 && IMClient.inst().getBridge().isNewUser()) {
                builder.new_user(1);              // 新用户标识符
            }

            RequestBody body = new RequestBody.Builder()
                    .messages_per_user_body(builder.build()
                    ).build();
            sendRequest(mInboxType, body, null);
            // Build cost is measured from method entry to just after sending, and the response
            // clock starts right after.
            mBuildRequestTimeCost += SystemClock.uptimeMillis() - startTime;
            mRequestStartTime = SystemClock.uptimeMillis();
        } else {
            IMLog.i(TAG + "pull, reason:" + reason + ", inbox:" + mInboxType + ", already doing, return");
        }
    }

    /**
     * The bridge is skipped for reason 8 pulls, while observers always hear whether state equals
     * 5; for example state 5 gives true, and 7 or a start reason such as 0 gives false.
     */
    private void triggerOnPullMsg(int state) {
        if (mPullReason!=8){
            IMClient.inst().getBridge().onPullMsg(mInboxType, state);
        }
        ObserverUtils.inst().onGlobalMsgPulled(state == 5);
    }

    /**
     * Database work runs in onRun on the receive-message executor; notifications run in onCallback
     * with the map onRun returns, grouped by conversation id.
     */
    private void saveMsg(final RequestItem item, final MessagesPerUserResponseBody getMessagesResponseBody, final long seqId) {
        final long startTimeForCallBack = SystemClock.uptimeMillis();
        final List<MessageBody> messages = getMessagesResponseBody.messages;
        final Boolean hasMore = getMessagesResponseBody.has_more;
        final Long nextCursor = getMessagesResponseBody.next_cursor;
        Long nextVersion = getMessagesResponseBody.next_conversation_version;
        IMLog.i(TAG + "saveMsg, messages:" + (messages == null ? null : messages.size()) + ", hasMore:" + hasMore + ", nextCursor:" + nextCursor + ", nextVersion:" + nextVersion + ", seqId:" + seqId);
        Task.execute(new ITaskRunnable<Map<String, List<Message>>>() {
            @Override
            public Map<String, List<Message>> onRun() {
                IMLog.i(TAG + "saveMsg, Task onRun, seqId:" + seqId);
                Map<String, List<Message>> messageList = new HashMap<>();
                List<Message> newMsg = new ArrayList<>();
                int cmdMsgCountTemp = 0;
                int normalMsgCountTemp = 0;
                try {
                    // One transaction covers all messages and conversations of the page; it is
                    // committed at the end of the try block and ended with false in the catch
                    // block.
                    IMDBProxy.startTransaction("GetMsgByUserHandler.saveMsg(List)");
                    long start = SystemClock.uptimeMillis();
                    // Command and normal counts are taken before the stranger check, so stranger
                    // transfer messages are counted even though they are not saved here.
                    for (MessageBody messageBody : messages) {
                        if (CommandMessage.isCommandMsg(messageBody)) {
                            cmdMsgCountTemp++;
                        } else {
                            normalMsgCountTemp++;
                        }
                        // Stranger transfer messages are handed to StrangerManager and kept out of
                        // the grouping, the ack list and notifications.
                        if (StrangerManager.isStrangerTransferMsg(messageBody)) {
                            StrangerManager.inst().handleStrangerTransfer(mInboxType, messageBody);
                            continue;
                        }

                        String conversationId = messageBody.conversation_id;
                        //save db
                        SaveMsgResult result = NewMsgNotifyHandler.saveMessage(messageBody, false,
                                new Pair<>("s:msg_get_by_pull", "1"), 3);
                        if (result != null && result.message != null) {
                            Message msg = result.message;
                            // A new message that failed to save and is not invalid records a save
                            // error, which stops this page's cursor from advancing so the next
                            // chain starts at the old stored cursor; the message is still grouped
                            // and notified.
                            if (result.isNew && !result.success && !msg.invalid()) {
                                IMLog.e(TAG + "saveMsg new msg failed, uuid:" + msg.getUuid() + ", svrId:" + msg.getMsgId());
                                recordExceptionWhileSaveMsg();
                            }
                            //管理list
                            if (messageList.containsKey(conversationId)) {
                                List<Message> list = messageList.get(conversationId);
                                list.add(msg);
                                messageList.put(conversationId, list);
                            } else {
                                List<Message> list = new ArrayList<>();
                                list.add(msg);
                                messageList.put(conversationId, list);
                            }
                            newMsg.add(result.message);
                            // Receive metrics are built only when the chain did not start with
                            // reason 0; the helper keeps the model by message id so the callback
                            // can fetch it with getModel.
                            if (mOriginalPullReaseon != 0) {//正常的pull
                                ReceiverMsgMetricsModel msgMetricsModel = ReceiverSendMsgMetricsHelper.INSTANCE.buildModel(msg.getMsgId());
                                msgMetricsModel.setRecieve_start_time(msg.getCreatedAt());
                                msgMetricsModel.setRecieve_end_time(mResponseReceiveTime);//接收到数据的时刻
                                msgMetricsModel.setPull_msg_reaseon(mOriginalPullReaseon);
                                msgMetricsModel.setSend_start_time(msg.getCreatedAt());
                                // Receive cost is the response arrival time minus the message's
                                // createdAt, for example 1500 minus 1200 gives 300.
                                msgMetricsModel.setRecieve_cost_time(msgMetricsModel.getRecieve_end_time() - msgMetricsModel.getRecieve_start_time());
                                msgMetricsModel.setWs(false);
                                msgMetricsModel.setLogId(mItem.getResponseLogId());
                            }
                        }
                    }
                    // Counters are added only after the whole loop, so a page that throws midway
                    // adds nothing to them.
                    mCmdMsgCount += cmdMsgCountTemp;
                    mNormalMsgCount += normalMsgCountTemp;
                    mConvCount += messageList.size();
                    // The ack for the saved messages is sent inside the transaction, before
                    // conversations are written.
                    IMHandlerCenter.inst().clientAckListHandler(item, newMsg, MsgReportType.MSG_RECEIVE_BY_USER);
                    // Failures while building or sending the duration metric are ignored so they
                    // cannot roll back the page.
                    try {
                        JSONObject extraJson = new JSONObject();
                        extraJson.put("duration", SystemClock.uptimeMillis() - start);
                        extraJson.put("msg_count", messages.size());
                        extraJson.put("msg_source", 3);
                        IMMonitor.monitorDuration("im_save_msg_list_duration", extraJson, null);
                    } catch (Exception e) {
                    }
                    mSaveMsgListTimeCost += (SystemClock.uptimeMillis() - start);

                    //save conversation
                    long start2 = SystemClock.uptimeMillis();
                    // Badge counts from the response, keyed by conversation id; conversations
                    // without an entry fall back below.
                    Map<String, ConversationBadgeCountInfo> processBadgeCountInfoList = processBadgeCountInfoList(getMessagesResponseBody);
                    for (String conversationId : messageList.keySet()) {
                        List<Message> messages = messageList.get(conversationId);
                        if (messages == null || messages.isEmpty()) {
                            continue;
                        }

                        Message lastMessage = messages.get(messages.size() - 1);
                        Conversation existConversation = IMConversationDao.getConversation(conversationId);
                        // A conversation that is missing, waiting for info, or whose read badge is
                        // not yet updated once the recent link has been used is put on the wait
                        // list, which later keeps the callback from sending its
                        // onUpdateConversation.
                        if (existConversation == null || existConversation.isWaitingInfo() || (!existConversation.isReadBadgeCountUpdated() && SPUtils.get().isEverUseRecentLink())) {
                            if (existConversation == null && lastMessage != null) {
                                final ConversationBadgeCountInfo badgeCountInfo = processBadgeCountInfoList.get(conversationId);
                                // A new conversation takes the server badge count when present and
                                // 0 otherwise.
                                int badgeCount = badgeCountInfo != null ? badgeCountInfo.badge_count : 0;
                                // With optOfflineMsgPullCost the latest message is also passed
                                // when building the local conversation.
                                if (IMClient.inst().getOptions().optOfflineMsgPullCost) {
                                    GetConversationInfoHandler.syncBuildLocalConversation(mInboxType, lastMessage.getConversationId(), lastMessage.getConversationShortId(),
                                            lastMessage.getConversationType(), lastMessage.getCreatedAt(), badgeCount, lastMessage);
                                } else {
                                    GetConversationInfoHandler.syncBuildLocalConversation(mInboxType, lastMessage.getConversationId(), lastMessage.getConversationShortId(),
                                            lastMessage.getConversationType(), lastMessage.getCreatedAt(), badgeCount);
                                }
                            }
                            WaitChecker.addWaitConversation(mInboxType, lastMessage);
                        } else {
                            // The unread change of each existing conversation adds to
                            // mUnreadCount; for example 3 before and 5 after adds 2.
                            long oldUnRead = existConversation.getUnreadCount();
                            ConversationBadgeCountInfo badgeCountInfo = processBadgeCountInfoList.get(conversationId);
                            NewMsgNotifyHandler.syncUpdateConversation(existConversation, lastMessage, badgeCountInfo != null ? badgeCountInfo.badge_count.intValue() : existConversation.getBadgeCount());
                            long newUnRead = existConversation.getUnreadCount();
                            mUnreadCount += (newUnRead - oldUnRead);
                        }
                    }
                    mSaveConversationListTimeCost += (SystemClock.uptimeMillis() - start2);

                    IMDBProxy.endTransaction("GetMsgByUserHandler.saveMsg(List)");
                } catch (Exception e) {
                    IMLog.e(TAG + "saveMsg error", e);
                    IMDBProxy.endTransaction("GetMsgByUserHandler.saveMsg(List)", false);
                    recordExceptionWhileSaveMsg();
                    IMPerfMonitor.monitorSaveMsgError(3, e);
                    final HashMap<String, String> labels = new HashMap<>();
                    labels.put("exception", e.toString());
                    ReportManager.inst().report(ClientMetricType.COUNTER, "mix_link_msg_handle_fail", 1L, labels);
                }
                // The stored cursor, version and cmd index move only when no save error is
                // recorded on this instance; since recordExceptionWhileSaveMsg leaves the flag
                // unset for a cursor that already failed twice, that page's cursor advances.
                if (!mExceptionWhileSaveMsg) {
                    updateCursor(getMessagesResponseBody);
                }
                return messageList;
            }
        }, new ITaskCallback<Map<String, List<Message>>>() {
            @Override
            public void onCallback(Map<String, List<Message>> messageList) {
                mSaveMsgCallBackTimeCost += (SystemClock.uptimeMillis() - startTimeForCallBack);
                IMLog.i(TAG + "saveMsg onCallback, result:" + (messageList == null ? 0 : messageList.size()) + ", seqId:" + seqId);
                long start = SystemClock.uptimeMillis();
                // For each conversation the callback sends onGetMessage, finishes receive metrics,
                // gathers local push messages, and updates the conversation list unless the
                // conversation waits for info.
                if (messageList != null && !messageList.isEmpty()) {
                    List<Message> localMsgListTotal = new ArrayList<>();
                    for (String conversationId : messageList.keySet()) {
                        List<Message> msgList = messageList.get(conversationId);
                        ObserverUtils.inst().onGetMessage(msgList, 3, new ReceiveMsgExtra());
                        for (Message message : msgList) {
                            ReceiverSendMsgMetricsHelper helper = ReceiverSendMsgMetricsHelper.INSTANCE;
                            ReceiverMsgMetricsModel msgMetricsModel = helper.getModel(message.getMsgId());
                            // Load cost and total cost use the wall clock at callback time,
                            // matching the wall-clock fields set while saving.
                            if (msgMetricsModel != null && mOriginalPullReaseon != 0) {
                                msgMetricsModel.setLoad_cost_time(System.currentTimeMillis() - msgMetricsModel.getRecieve_end_time());
                                msgMetricsModel.setTotal_cost_time(System.currentTimeMillis() - msgMetricsModel.getSend_start_time());
                                helper.monitorReciverMgsEvent(message);
                                helper.monitorMsgLoadEvent(message);
                            }
                        }
                        IMLog.i(TAG + "saveMsg onCallback onGetMessage, conversationId:", conversationId + ", messageList:" + msgList.size() + ", seqId:" + seqId);
                        //本地push消息
                        List<Message> localPushMsgList = null;
                        if (IMClient.inst().getOptions().optOfflineMsgPullCost) {
                            localPushMsgList = MessageUtils.getLocalPushMsg(conversationId, msgList);
                        } else {
                            localPushMsgList = MessageUtils.getLocalPushMsg(conversationId, messageList.get(conversationId));
                        }
                        if (localPushMsgList != null) {
                            localMsgListTotal.addAll(localPushMsgList);
                        }

                        //onUpdateConversation
                        if (!WaitChecker.hasWaitConversation(mInboxType, conversationId)) {
                            IMLog.i(TAG + " saveMsg onCallback onUpdateConversation, conversationId:", conversationId + ", seqId:" + seqId);
                            ConversationListModel.inst().onUpdateConversation(
                                    2,
                                    new Conversation[]{ConversationListModel.inst().getConversation(conversationId)});
                        }
                    }

                    // Local push messages from all conversations of the page go to the bridge in
                    // one call.
                    if (!localMsgListTotal.isEmpty()) {
                        IMClient.inst().getBridge().onLocalPush(localMsgListTotal);
                    }
                }

                mLocalPushTimeCost += (SystemClock.uptimeMillis() - start);
                long temp = SystemClock.uptimeMillis();
                // With pullConversationMode 1 waiting conversations are checked after every page;
                // otherwise only after the last page, and the global pulling flag is cleared with
                // 1 only when no conversation of the inbox is still waiting.
                if (IMClient.inst().getOptions().pullConversationMode == 1) {
                    WaitChecker.checkWait(mPullReason == 0);
                } else {
                    if (!hasMore) {
                        WaitChecker.checkWait(mPullReason == 0);
                        if (!WaitChecker.hasWaitConversations(mInboxType)) {
                            WaitChecker.unflagGlobalPulling(mInboxType, 1);
                        }
                    }
                }
                mSPAndCheckWaitTimeCost += SystemClock.uptimeMillis() - temp;
                // The last page ends the chain only after its save callback has run, so the report
                // includes the save and notification costs of every page.
                if (!hasMore) {
                    handleInitMessageEnd(true, null);
                }
            }
        }, ExecutorFactory.getReceiveMsgExecutor());
    }

    /**
     * Keeps a persisted failure count per cursor in SPUtils. Example: the first failure at cursor
     * C stores (C,1) and sets the flag; a later failure at C stores (C,2); a third finds count 2
     * and returns without setting the flag, so the cursor then advances. A failure at another
     * cursor restarts at 1.
     */
    private void recordExceptionWhileSaveMsg() {
        if (mExceptionWhileSaveMsg) {
            return;
        }
        IMLog.i(TAG + "recordExceptionWhileSaveMsg");
        long cursor = SPUtils.get().getCursor(mInboxType);
        Pair<Long, Integer> errorCursor = SPUtils.get().getErrorCursor(mInboxType);
        if (errorCursor == null) {
            SPUtils.get().setErrorCursor(mInboxType, cursor, 1);
        } else {
            long errCursor = errorCursor.first;
            int errCount = errorCursor.second;
            if (errCursor != cursor) {
                SPUtils.get().setErrorCursor(mInboxType, cursor, 1);
            } else {
                if (errCount == 2) {
                    IMLog.e(TAG + "cursor always fail, skip: " + cursor);
                    return;
                }
                SPUtils.get().setErrorCursor(mInboxType, cursor, errCount + 1);
            }
        }
        mExceptionWhileSaveMsg = true;
    }

    /**
     * The cursor is always replaced by next_cursor, while the conversation version and cmd index
     * only move forward; for example local version 10 and next 10 keeps 10 and logs the value as
     * invalid, as does a missing next value.
     */
    private void updateCursor(MessagesPerUserResponseBody getMessagesResponseBody) {
        SPUtils.get().setCursor(mInboxType, getMessagesResponseBody.next_cursor);

        long recentVersion = SPUtils.get().getRecentVersion(mInboxType);
        if (getMessagesResponseBody.next_conversation_version == null || getMessagesResponseBody.next_conversation_version <= recentVersion) {
            IMLog.e(TAG + "updateCursor version invalid, local:" + recentVersion + ", next:" +
                    getMessagesResponseBody.next_conversation_version);
        } else {
            SPUtils.get().setRecentVersion(mInboxType, getMessagesResponseBody.next_conversation_version);
        }

        long cmdIndex = SPUtils.get().getCmdIndex(mInboxType);
        if (getMessagesResponseBody.next_cmd_index != null && getMessagesResponseBody.next_cmd_index > cmdIndex) {
            SPUtils.get().setCmdIndex(mInboxType, getMessagesResponseBody.next_cmd_index);
        } else {
            IMLog.e(TAG + "updateCursor cmd_index invalid, local:" + cmdIndex + ", next:" +
                    getMessagesResponseBody.next_cmd_index);
        }
    }

    /**
     * Entries that are null, lack a conversation id or lack a badge count are dropped; a later
     * entry for the same id replaces an earlier one, and a missing list gives an empty map.
     */
    private Map<String, ConversationBadgeCountInfo> processBadgeCountInfoList(MessagesPerUserResponseBody responseBody) {
        Map<String, ConversationBadgeCountInfo> conversationBadgeCountInfoMap = new HashMap<>();
        List<ConversationBadgeCountInfo> conversationBadgeCountInfos = responseBody.conversation_badge_count;
        if (conversationBadgeCountInfos == null) {
            return conversationBadgeCountInfoMap;
        }

        for (ConversationBadgeCountInfo tmpCountInfo : conversationBadgeCountInfos) {
            if (tmpCountInfo == null || TextUtils.isEmpty(tmpCountInfo.conversation_id) || tmpCountInfo.badge_count == null) {
                continue;
            }
            conversationBadgeCountInfoMap.put(tmpCountInfo.conversation_id, tmpCountInfo);
        }
        return conversationBadgeCountInfoMap;
    }


}
