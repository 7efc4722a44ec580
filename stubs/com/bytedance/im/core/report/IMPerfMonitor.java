// Stand-in for the IM SDK's performance events: each one is reported through the monitor with its numbers.
package com.bytedance.im.core.report;

import com.bytedance.im.core.metric.IMMonitor;
import com.bytedance.im.core.model.FixMessageModel;
import com.bytedance.im.core.model.IMError;

import org.json.JSONObject;

public final class IMPerfMonitor {
    private IMPerfMonitor() {
    }

    private static void report(String event, Object... keyValues) {
        JSONObject json = new JSONObject();
        try {
            for (int i = 0; i + 1 < keyValues.length; i += 2) {
                json.put(String.valueOf(keyValues[i]), keyValues[i + 1]);
            }
        } catch (Exception ignored) {
        }
        IMMonitor.monitorTeaEvent(event, json);
    }

    public static void mobInvalidPull(int linkMode, int reason) {
        report("im_invalid_pull", "link_mode", linkMode, "reason", reason);
    }

    public static void mobPullerWakeupPull(boolean isWakeup, boolean success, long duration, int normalMsgCount,
                                           int cmdMsgCount, int convCount, int unreadCount, IMError error,
                                           long buildRequestCost, long responseCost, long saveMsgCost,
                                           long saveConversationCost, long callbackCost, long localPushCost,
                                           long checkWaitCost) {
        report("im_pull_msg_by_user", "wakeup", isWakeup, "success", success, "duration", duration,
                "normal_msg_count", normalMsgCount, "cmd_msg_count", cmdMsgCount, "conv_count", convCount,
                "unread_count", unreadCount, "error", error != null ? error.toString() : null,
                "build_request_cost", buildRequestCost, "response_cost", responseCost, "save_msg_cost", saveMsgCost,
                "save_conversation_cost", saveConversationCost, "callback_cost", callbackCost,
                "local_push_cost", localPushCost, "check_wait_cost", checkWaitCost);
    }

    public static void monitorFixMsg(String conversationId, FixMessageModel.FixTask task) {
        report("im_fix_msg", "conversation_id", conversationId, "fix_status", task.fixStatus, "label", task.label,
                "total_cost", task.totalCost());
    }

    public static void monitorSaveMsgError(int source, Exception e) {
        report("im_save_msg_error", "source", source, "error", String.valueOf(e));
    }

    public static void monitorPullerCheckMsg(String conversationId, int conversationType, String msgIds,
                                             int preCheckCount, int newMsgCount, boolean repairedByV2, long duration,
                                             boolean isDupCheck) {
        report("im_check_msg", "conversation_id", conversationId, "conversation_type", conversationType,
                "msg_ids", msgIds, "pre_check_count", preCheckCount, "new_msg_count", newMsgCount,
                "repaired_by_v2", repairedByV2, "duration", duration, "dup_check", isDupCheck);
    }
}
