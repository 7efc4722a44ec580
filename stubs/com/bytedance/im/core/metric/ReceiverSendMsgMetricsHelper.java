// Stand-in for the IM SDK's per-message receive timings: built while a pulled page is saved and reported once
// the message reached the lists.
package com.bytedance.im.core.metric;

import com.bytedance.im.core.model.Message;

import org.json.JSONObject;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class ReceiverSendMsgMetricsHelper {
    public static final ReceiverSendMsgMetricsHelper INSTANCE = new ReceiverSendMsgMetricsHelper();
    private final Map<Long, ReceiverMsgMetricsModel> mModels = new ConcurrentHashMap<>();

    private ReceiverSendMsgMetricsHelper() {
    }

    public ReceiverMsgMetricsModel buildModel(long msgId) {
        ReceiverMsgMetricsModel model = new ReceiverMsgMetricsModel();
        mModels.put(msgId, model);
        return model;
    }

    public ReceiverMsgMetricsModel getModel(long msgId) {
        return mModels.get(msgId);
    }

    public void monitorReciverMgsEvent(Message message) {
        ReceiverMsgMetricsModel model = mModels.get(message.getMsgId());
        if (model != null) {
            report("im_receive_msg", message, model.getRecieve_cost_time(), model);
        }
    }

    /** Reports the load timing and forgets the message. */
    public void monitorMsgLoadEvent(Message message) {
        ReceiverMsgMetricsModel model = mModels.remove(message.getMsgId());
        if (model != null) {
            report("im_load_msg", message, model.getLoad_cost_time(), model);
        }
    }

    private void report(String event, Message message, long cost, ReceiverMsgMetricsModel model) {
        JSONObject json = new JSONObject();
        try {
            json.put("conversation_id", message.getConversationId());
            json.put("msg_id", message.getMsgId());
            json.put("cost", cost);
            json.put("total", model.getTotal_cost_time());
            json.put("reason", model.getPull_msg_reaseon());
            json.put("log_id", model.getLogId());
        } catch (Exception ignored) {
        }
        IMMonitor.monitorTeaEvent(event, json);
    }
}
