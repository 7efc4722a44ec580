// Stand-in for the web container's PIA worker bridge: a worker's bridge call, answered through a function.
package com.bytedance.webx.pia.worker.bridge

import org.json.JSONObject

interface IWorkerBridgeHandle {
    fun onWorkerBridgeCall(url: String, name: String, params: JSONObject, callback: (JSONObject) -> Unit)
}
