/*
 * Fills gaps in a conversation's locally stored messages by pulling pages of messages from the
 * server in the older direction and saving each page on a background task. pull() checks its
 * input, records the conversation identity on the handler and sends the request. handleResponse()
 * adds the page size to a running count, requests the next page while the count is below the total
 * cap and the server reports more, and then saves the current page. Counters and the list of
 * repaired ids live on the handler instance and build up across pages, so one instance serves one
 * pull sequence. With reporting enabled, the final page reports how many missing messages were
 * repaired.
 */
package com.bytedance.im.core.repair.handler;

import android.text.TextUtils;

import com.bytedance.im.core.client.callback.IRequestListener;
import com.bytedance.im.core.internal.db.IMConversationDao;
import com.bytedance.im.core.internal.db.IMMsgDao;
import com.bytedance.im.core.internal.link.handler.IMBaseHandler;
import com.bytedance.im.core.internal.link.handler.NewMsgNotifyHandler;
import com.bytedance.im.core.internal.queue.RequestItem;
import com.bytedance.im.core.internal.task.ITaskCallback;
import com.bytedance.im.core.internal.task.ITaskRunnable;
import com.bytedance.im.core.internal.task.Task;
import com.bytedance.im.core.internal.utils.GsonUtil;
import com.bytedance.im.core.internal.utils.IMLog;
import com.bytedance.im.core.model.Conversation;
import com.bytedance.im.core.model.ConversationListModel;
import com.bytedance.im.core.model.IMError;
import com.bytedance.im.core.model.Message;
import com.bytedance.im.core.model.SaveMsgResult;
import com.bytedance.im.core.proto.ClientMetricType;
import com.bytedance.im.core.proto.IMCMD;
import com.bytedance.im.core.proto.MessageBody;
import com.bytedance.im.core.proto.MessageDirection;
import com.bytedance.im.core.proto.MessagesInConversationRequestBody;
import com.bytedance.im.core.proto.MessagesInConversationResponseBody;
import com.bytedance.im.core.proto.RequestBody;
import com.bytedance.im.core.report.IMPerfMonitor;
import com.bytedance.im.core.report.ReportManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 用来补缺失的消息
 */
public class PullConversationMsgHandler extends IMBaseHandler<MessageBody> {
    /**
     * When `from` equals this value, saved messages that are not counted as repaired are still
     * added to the page's local message list.
     */
    public static int FROM_SRTANGER = 1000;
    private int mConversationType;
    private String mConversationId;
    private int mInbox;
    /**
     * Set only when the first page arrives and cleared once its callback fires, so the listener
     * gets a success result for the first page only.
     */
    private boolean isCallBack = false;
    private int mCurrentCount;
    /**
     * Upper bound on messages pulled across pages. The shorter constructors pass 0, so the first
     * non-empty page always finishes the sequence, because mCurrentCount is already above 0.
     */
    private int mTotalCount;
    private boolean mReportNewMsg;
    private boolean mIsDupCheck;
    private int mNewMsgCount; //缺失修复的消息条数
    private int mPreCheckLeakCount; // 发起修复前补偿消息条数
    private long mCheckMinIndex; //补偿时的最小index
    private long mCheckMaxIndex; //补偿时的最大index
    private long mCheckLeakStartTime; // 开始补缺的时间
    private boolean mHasRepairedByV2; //是否使用v2修复过会话
    private long mConversationShortId;
    private int from = -1;
    /**
     * Created on the first repaired message, and it holds at most the first 50 repaired ids.
     */
    private List<Long> mNewMsgIds; //补偿成功的消息ids

    /**
     * Delegates with from = -1.
     */
    public PullConversationMsgHandler(boolean hasRepairedByV2, int totalCount, int preCheckLeakCount, long checkMinIndex, long checkMaxIndex, long checkLeakStartTime, boolean reportNewMsg, boolean isCheckDupMsg, IRequestListener<MessageBody> listener) {
        this(-1, hasRepairedByV2, totalCount, preCheckLeakCount, checkMinIndex, checkMaxIndex, checkLeakStartTime, reportNewMsg, isCheckDupMsg, listener);
    }

    public PullConversationMsgHandler(int from, boolean hasRepairedByV2, int totalCount, int preCheckLeakCount, long checkMinIndex, long checkMaxIndex, long checkLeakStartTime, boolean reportNewMsg, boolean isDupCheck, IRequestListener<MessageBody> listener) {
        super(IMCMD.GET_MESSAGES_BY_CONVERSATION.getValue(), listener);
        this.mHasRepairedByV2 = hasRepairedByV2;
        this.mTotalCount = totalCount;
        this.mReportNewMsg = reportNewMsg;
        this.mPreCheckLeakCount = preCheckLeakCount;
        this.mCheckMinIndex = checkMinIndex;
        this.mCheckMaxIndex = checkMaxIndex;
        this.mCheckLeakStartTime = checkLeakStartTime;
        this.mIsDupCheck = isDupCheck;
    }

    public PullConversationMsgHandler(IRequestListener<MessageBody> listener) {
        this(-1, listener);
    }

    /**
     * Zeroes all repair settings and disables reporting, so nothing is counted or reported and
     * only one page is pulled.
     */
    public PullConversationMsgHandler(int inbox, IRequestListener<MessageBody> listener) {
        this(inbox, false, 0, 0, 0, 0, 0, false, false, listener);
    }

    @Override
    public boolean forceHttp() {
        return true;
    }

    @Override
    public void handleResponse(RequestItem requestItem, Runnable callback) {
        if (requestItem.isSuccess() && isSuccess(requestItem)) {
            MessagesInConversationResponseBody messagesInConversationBody = requestItem.getResponse().body.messages_in_conversation_body;
            final List<MessageBody> messages = messagesInConversationBody.messages;
            // An empty page ends the sequence; the null result tells the listener the repair pull
            // is done.
            if (messages == null || messages.isEmpty()) {
                //返回 null，告知外部此次repair拉取结束
                callbackResult(null);
                return;
            }
            if (mCurrentCount == 0) {
                //第一次拉取的时候，需要在处理完消息入库之后回调给外部
                isCallBack = true;
            }
            mCurrentCount += messages.size();
            boolean finished = false;
            // Example: with mTotalCount 100 and pages of 30, pages one to three keep paging (30,
            // 60, 90), and page four reaches 120 and finishes.
            if (mCurrentCount < mTotalCount && messagesInConversationBody.has_more) {
                // The next request uses the index of this page's first message as its anchor.
                long index = messages.get(0).index_in_conversation;
                // The next page is requested before this page is saved, so saving and the
                // following fetch can overlap.
                pull(mInbox, mConversationId, mConversationShortId, mConversationType, index);
            } else {
                finished = true;
            }
            // The flag is copied into a final local so the anonymous Runnable can read it.
            final boolean innerFinished = finished;
            Runnable runnable = new Runnable() {
                @Override
                public void run() {
                    List<Message> messageList = new ArrayList<>();
                    for (MessageBody body : messages) {
                        //防止后端下发消息Body为空
                        if (body == null) {
                            continue;
                        }
                        //跳过 status 为 1 的消息
                        if (body.status != null && body.status == 1) {
                            continue;
                        }
                        // Read before saving, so a null here means the message was absent locally
                        // before this pull.
                        Message oldMsg = IMMsgDao.getMsg(body.server_message_id);
                        SaveMsgResult result = NewMsgNotifyHandler.saveMessage(body, true, 1);
                        //本地原先不存在且 index 在检查范围内的消息，计为修复的消息
                        if (mReportNewMsg && result != null && result.message != null && oldMsg == null
                                && (result.message.getIndex() >= mCheckMinIndex && result.message.getIndex() <= mCheckMaxIndex)) {
                            // Counted as repaired only if it is newly stored and its index lies in
                            // the checked range. Example: for range 10..20, a new message at index
                            // 15 counts and one at 25 does not.
                            IMLog.e("PullConversationMsgHandler miss msg body =" + body + " result = " + result.message);
                            mNewMsgCount++;
                            if (mNewMsgIds == null) {
                                mNewMsgIds = new ArrayList<>();
                            }
                            // The 51st and later repaired messages still raise mNewMsgCount, but
                            // their ids are dropped.
                            if (mNewMsgCount <= 50) {
                                mNewMsgIds.add(result.message.getMsgId());
                            }
                            messageList.add(result.message);

                        } else if (from == FROM_SRTANGER) {
                            if (result != null && result.message != null) {
                                messageList.add(result.message);
                            }
                        }
                    }

                    // Stays empty unless repaired ids exist; otherwise it becomes their JSON
                    // array, and a serialization failure is only logged.
                    String repairMsgIds = "";
                    if (mNewMsgIds != null && mNewMsgCount > 0) {
                        try {
                            repairMsgIds = GsonUtil.GSON.toJson(mNewMsgIds);
                        } catch (Throwable t) {
                            IMLog.e("report repaired_msg_count", t);
                        }
                    }
                    //最后一次拉取，统一上报
                    if (innerFinished && mReportNewMsg && mNewMsgCount > 0) {
                        // Reported once, on the final page, with the total gathered over all pages
                        // of this handler.
                        HashMap<String, String> attributesMap = new HashMap<String, String>();
                        attributesMap.put("conversation_id", mConversationId);
                        attributesMap.put("repaired_msg_count", String.valueOf(mNewMsgCount));
                        if (mNewMsgIds != null) {
                            try {
                                attributesMap.put("repaired_msg_ids", repairMsgIds);
                            } catch (Throwable t) {
                                IMLog.e("report repaired_msg_count", t);
                            }
                        }
                        ReportManager.inst().report(ClientMetricType.COUNTER, "msg_repair_performed", 1L, attributesMap);
                    }
                    if (innerFinished && mReportNewMsg) {
                        // Looks in the in-memory conversation list first and falls back to the
                        // database; the monitor call is skipped if neither has it.
                        Conversation conversation = ConversationListModel.inst().getConversation(mConversationId);
                        if (conversation == null) {
                            conversation = IMConversationDao.getConversation(mConversationId);
                        }
                        if (conversation != null) {
                            // The duration passed is the time since mCheckLeakStartTime, given by
                            // the caller when the check began.
                            IMPerfMonitor.monitorPullerCheckMsg(mConversationId, conversation.getConversationType(), repairMsgIds, mPreCheckLeakCount, mNewMsgCount, mHasRepairedByV2, System.currentTimeMillis() - mCheckLeakStartTime, mIsDupCheck);
                        }
                    }
                }
            };
            // Saving and reporting run inside the task, and the callback runs only after onRun
            // returns, so the listener sees stored data.
            Task.execute(new ITaskRunnable() {
                @Override
                public Object onRun() {
                    runnable.run();
                    return null;
                }
            }, new ITaskCallback() {
                @Override
                public void onCallback(Object value) {
                    // Only the first page's callback reaches the listener, with the last message
                    // of that page.
                    if (isCallBack) {
                        isCallBack = false;
                        //数据库中消息处理完成之后，再回调
                        callbackResult(messages.get(messages.size() - 1));
                    }
                }
            });
        } else {
            // Transport failures and responses without a messages body both go to the error
            // callback.
            callbackError(requestItem);
        }
    }

    @Override
    public boolean isSuccess(RequestItem requestItem) {
        return requestItem.getResponse().body != null && requestItem.getResponse().body.messages_in_conversation_body != null;
    }

    /**
     * A null conversation is reported to the listener as error -1015 and nothing is sent.
     */
    public void pull(Conversation conversation, long minIndex) {
        if (conversation == null) {
            IMError error = IMError.from(RequestItem.buildError(-1015));
            callbackError(error);
            return;
        }
        pull(conversation.getInboxType(), conversation.getConversationId(), conversation.getConversationShortId(), conversation.getConversationType(), minIndex);
    }

    /**
     * @param anchorIndex 向更早方向拉取的锚点 index，小于 0 时按 0 处理
     */
    public void pull(int inbox, String conversationId, long conversationShortId, int conversationType, long anchorIndex) {
        // An empty conversation id gets the same -1015 error as a null conversation.
        if (TextUtils.isEmpty(conversationId)) {
            IMError error = IMError.from(RequestItem.buildError(-1015));
            callbackError(error);
            return;
        }
        if (anchorIndex < 0) {
            anchorIndex = 0;
        }
        // Stored so handleResponse can request later pages for the same conversation and inbox.
        this.mConversationId = conversationId;
        this.mConversationShortId = conversationShortId;
        this.mConversationType = conversationType;
        this.mInbox = inbox;
        MessagesInConversationRequestBody body = new MessagesInConversationRequestBody.Builder()
                .conversation_id(mConversationId)
                .conversation_short_id(mConversationShortId)
                .conversation_type(mConversationType)
                .direction(MessageDirection.OLDER)
                .anchor_index(anchorIndex)
                .build();

        RequestBody requestBody = new RequestBody.Builder().messages_in_conversation_body(body).build();
        // The inbox is passed on to the send, and forceHttp() returning true applies to each
        // request from this handler.
        sendRequest(inbox, requestBody, null);
    }
}
