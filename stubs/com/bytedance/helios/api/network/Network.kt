// Stand-in for the privacy SDK's network-monitor hooks (no network component is loaded here).
package com.bytedance.helios.api.network

import com.bytedance.helios.api.consumer.BaseEvent

interface NetworkEventHandler {
    fun handle(event: BaseEvent)
}

interface INetworkService {
    fun switchEventHandler(handler: NetworkEventHandler, isEnable: Boolean?)
}

interface HeliosForNetworkProxy {
    fun initContext(baseEvent: BaseEvent)

    fun getFuseResult(mapKey: String?): Any?
}
