/*
 * Registers two services with ServiceManager: an fd lister backed by FdCollector and a looper
 * message dumper backed by LooperMonitor. Each registration has its own try block, so a failure of
 * the first does not stop the second.
 */
package com.bytedance.crash;

import android.os.SystemClock;

import com.bytedance.crash.anr.LooperMonitor;
import com.bytedance.crash.util.FdCollector;
import com.bytedance.news.common.service.manager.ServiceManager;
import com.bytedance.services.apm.api.IFdCheck;
import com.bytedance.services.apm.api.ILooperMessageDumper;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NpthOther {
    public static final boolean ENABLE_ALOG = true;

    public static void init() {
        try {
            ServiceManager.registerService(IFdCheck.class, new IFdCheck() {
                @Override
                public List<String> getFdList() {
                    return FdCollector.collect();
                }
            });
        } catch (Throwable ignored) {
        }
        try {
            ServiceManager.registerService(ILooperMessageDumper.class, new ILooperMessageDumper() {
                @Override
                public JSONObject dumpDispatchingMessage() {
                    return LooperMonitor.dumpDispatchingMessageAsJson();
                }

                @Override
                public JSONArray dumpHistoryMessages() {
                    return LooperMonitor.dumpMsgAsJson();
                }

                @Override
                public JSONObject dumpMessages() {
                    // One uptime is read and passed to the pending-message dump, so it uses a
                    // single reference time. The limit here is 100, against 50 in
                    // dumpPendingMessages.
                    long uptimeMillis = SystemClock.uptimeMillis();
                    JSONObject jSONObject = new JSONObject();
                    JSONArray historyMessages = LooperMonitor.dumpMsgAsJson();
                    JSONObject dumpDispatchingMessageAsJson = LooperMonitor.dumpDispatchingMessageAsJson();
                    JSONArray pendingMessages = LooperMonitor.dumpPendingMessagesAsJson(100, uptimeMillis);
                    // If a put throws, the later keys are skipped and the partly filled object is
                    // still returned.
                    try {
                        jSONObject.put("history_message", historyMessages);
                        jSONObject.put("current_message", dumpDispatchingMessageAsJson);
                        jSONObject.put("pending_messages", pendingMessages);
                    } catch (JSONException ignored) {
                    }
                    return jSONObject;
                }

                @Override
                public JSONArray dumpPendingMessages() {
                    return LooperMonitor.dumpPendingMessagesAsJson(50, SystemClock.uptimeMillis());
                }
            });
        } catch (Throwable ignored) {
        }
    }
}
