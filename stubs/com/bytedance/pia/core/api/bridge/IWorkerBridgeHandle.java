// Stand-in for the PIA SDK's worker bridge: a PIA worker's bridge call, answered through a consumer.
package com.bytedance.pia.core.api.bridge;

import com.bytedance.pia.core.api.utils.IConsumer;
import org.json.JSONObject;

public interface IWorkerBridgeHandle {
    void onWorkerBridgeCall(String url, String name, JSONObject params, IConsumer<JSONObject> callback);

    void onDestroy();
}
