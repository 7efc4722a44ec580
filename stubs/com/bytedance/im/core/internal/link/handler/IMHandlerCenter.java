// Stand-in for the IM SDK's handler hub: starts the pulls and info fetches other parts of the SDK ask for and
// routes server pushes to their notify handlers.
package com.bytedance.im.core.internal.link.handler;

import com.bytedance.im.core.internal.queue.RequestItem;
import com.bytedance.im.core.internal.utils.IMLog;
import com.bytedance.im.core.model.Conversation;
import com.bytedance.im.core.model.ConversationListModel;
import com.bytedance.im.core.model.Message;
import com.bytedance.im.core.proto.ClientMetricType;
import com.bytedance.im.core.proto.IMCMD;
import com.bytedance.im.core.proto.MessageBody;
import com.bytedance.im.core.proto.MsgReportType;
import com.bytedance.im.core.proto.Response;
import com.bytedance.im.core.report.ReportManager;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class IMHandlerCenter {
    private static final String TAG = "IMHandlerCenter";
    private static final IMHandlerCenter sInstance = new IMHandlerCenter();
    private static final List<FitHandlerIntercept> sIntercepts = new CopyOnWriteArrayList<>();

    /** Lets other parts of the SDK pick the handler of a pushed command. */
    public interface FitHandlerIntercept {
        IMBaseHandler<Object> fitHandler(IMCMD cmd, RequestItem item);
    }

    public static IMHandlerCenter inst() {
        return sInstance;
    }

    public static void addFitHandlerIntercept(FitHandlerIntercept intercept) {
        sIntercepts.add(intercept);
    }

    /** First pull of an inbox after login. */
    public void initIM(int inboxType) {
        getMessageByUser(inboxType, 0);
    }

    public void getMessageByUser(int inboxType, int reason) {
        new GetMsgByUserHandler(inboxType).pull(reason);
    }

    public void notifyOnline() {
        new SendOnlineHandler().sendEmptyRequest();
    }

    public void notifyOffline() {
        new SendOfflineHandler().sendEmptyRequest();
    }

    /** Refreshes a known conversation's info from the server. */
    public void getConversationInfo(String conversationId) {
        Conversation conversation = ConversationListModel.inst().getConversation(conversationId);
        if (conversation == null) {
            IMLog.e(TAG, "getConversationInfo unknown conversation " + conversationId);
            return;
        }
        new GetConversationInfoHandler().get(conversation.getInboxType(), conversationId,
                conversation.getConversationShortId(), conversation.getConversationType(), conversation.getUpdatedTime());
    }

    public void getConversationInfoList(int inboxType, Map<String, MessageBody> messages, boolean fromInit) {
        GetConversationInfoListHandler.get(inboxType, messages, fromInit);
    }

    public void loadMember(String conversationId) {
        new LoadMemberHandler().load(conversationId, null);
    }

    /** Counts the messages a pulled page delivered, as receipt metrics. */
    public void clientAckListHandler(RequestItem item, List<Message> messages, MsgReportType type) {
        if (messages == null || messages.isEmpty()) {
            return;
        }
        Map<String, String> labels = new HashMap<>();
        labels.put("report_type", type.name());
        labels.put("log_id", String.valueOf(item.getResponseLogId()));
        ReportManager.inst().report(ClientMetricType.COUNTER, "msg_receive_ack", messages.size(), labels);
    }

    /** A push from the long connection: new messages, or a command another part of the SDK handles. */
    @SuppressWarnings("unchecked")
    public void handleNotify(Response response) {
        IMCMD cmd = response.cmd != null ? IMCMD.fromValue(response.cmd) : null;
        RequestItem item = new RequestItem(response.sequence_id != null ? response.sequence_id : 0, null);
        item.setResponse(response);
        IMBaseHandler handler = null;
        if (cmd == IMCMD.NEW_MESSAGE_NOTIFY) {
            handler = new NewMsgNotifyHandler();
        } else {
            for (FitHandlerIntercept intercept : sIntercepts) {
                handler = intercept.fitHandler(cmd, item);
                if (handler != null) {
                    break;
                }
            }
        }
        if (handler == null) {
            IMLog.e(TAG, "no handler for push cmd " + response.cmd);
            return;
        }
        handler.handleMsg(item);
    }
}
