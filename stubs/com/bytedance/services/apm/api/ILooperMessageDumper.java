// Stand-in for the performance SDK's main-looper dump service.
package com.bytedance.services.apm.api;

import com.bytedance.news.common.service.manager.IService;
import org.json.JSONArray;
import org.json.JSONObject;

public interface ILooperMessageDumper extends IService {
    JSONObject dumpDispatchingMessage();

    JSONArray dumpHistoryMessages();

    JSONObject dumpMessages();

    JSONArray dumpPendingMessages();
}
