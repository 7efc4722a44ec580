/*
 * Records timing and result metrics for bridge calls from Web and Lynx containers, and passes
 * every lifecycle hook on to the clients registered here. The hooks run in call order.
 * onBridgeCalledStart fills the error-report model and, for Web, creates a LifeCycleMessageModel
 * and request fields on the monitor builder. The two callback hooks stamp callback timing and
 * report each call to call.context.monitor as resolved or rejected. onBridgeCalledEnd finishes the
 * response metrics and reports the lifecycle model. State moves between hooks only through the
 * BridgeCall's lifeCycleMessageModel, monitorBuilder and jsbSDKErrorReportModel, so later hooks
 * rely on the earlier ones having filled them.
 */
package com.bytedance.sdk.xbridge.protocol

import com.bytedance.sdk.xbridge.protocol.entity.BridgeCall
import com.bytedance.sdk.xbridge.protocol.entity.BridgeResult
import com.bytedance.sdk.xbridge.protocol.impl.lifecycle.LifeCycleMessageModel
import com.bytedance.sdk.xbridge.protocol.impl.monitor.BDXBridgeSDKMonitor
import com.bytedance.sdk.xbridge.protocol.impl.monitor.MonitorEntity
import com.bytedance.sdk.xbridge.protocol.interfaces.IBridgeLifeClient
import com.bytedance.sdk.xbridge.protocol.interfaces.ShouldHandleBridgeCallResultModel
import com.bytedance.sdk.xbridge.protocol.utils.BridgeConverter
import com.bytedance.sdk.xbridge.registry.core_api.BDXBridge
import com.lynx.react.bridge.JavaOnlyMap
import org.json.JSONObject

class DefaultBridgeLifeClientImp(bridgeContext: BridgeContext) : IBridgeLifeClient() {

    /**
     * Clients are kept in registration order and duplicates are not filtered, so a client added
     * twice receives each event twice.
     */
    private val bridgeLifeClients = arrayListOf<IBridgeLifeClient>()

    override fun onBridgeCallbackCallStart(
        result: BridgeResult,
        call: BridgeCall,
        mContext: BridgeContext
    ) {
        // Only Web calls get timestamps here; every other platform goes straight to the forwarding
        // loop.
        when (call.platform) {
            BridgeCall.PlatForm.Web -> {
                // Start and end of the thread switch get the same instant, so the recorded switch
                // span is zero.
                val beginConstructorTime: Long = System.currentTimeMillis()
                call.lifeCycleMessageModel?.jsbCallbackThreadSwitchStart = beginConstructorTime
                call.lifeCycleMessageModel?.jsbCallbackThreadSwitchEnd = beginConstructorTime
                call.lifeCycleMessageModel?.jsbCallbackCallStart = beginConstructorTime
            }
        }
        bridgeLifeClients.forEach {
            it.onBridgeCallbackCallStart(result, call, mContext)
        }
    }

    override fun onBridgeCallbackInvokeStart(
        result: BridgeResult,
        call: BridgeCall
    ) {
        // Lynx results are read from lynxCallbackMap; when that map is null, nothing is reported
        // to the monitors for a Lynx call.
        when (call.platform) {
            BridgeCall.PlatForm.Lynx -> {
                (call.lynxCallbackMap)?.let { bridgeCallbackMap ->
                    kotlin.run {
                        MonitorEntity().run {
                            name = call.bridgeName
                            url = call.url
                            beginTime = call.timestamp
                            endTime = System.currentTimeMillis()

                            if (bridgeCallbackMap.hasKey("code")) {
                                // -1000 is used as an "unreadable" sentinel: a missing key or that
                                // exact value leaves the entity's code as it was.
                                val code = bridgeCallbackMap.getInt("code", -1000);
                                if (code != -1000) {
                                    this.code = code
                                }
                            }

                            message = bridgeCallbackMap.getString("msg", "")
                            // rawResult is a JSON copy of the callback map with runtimeThread
                            // added; the Lynx map itself is not changed.
                            rawResult = JSONObject(bridgeCallbackMap).apply {
                                put("runtimeThread", call.runtimeThread)
                            }
                            call.params?.let {
                                // Lynx params are expected to be a JavaOnlyMap, and the cast
                                // throws for any other type.
                                rawRequest = BridgeConverter.revertJavaOnlyMap2JSONObject(it as JavaOnlyMap)
                            }
                            hitBusinessHandler = call.hitBusinessHandler
                            nameSpace = call.nameSpace
                            runInMainThread = call.isInMainThread

                            // Only code 1 counts as resolved. Any other value, including one left
                            // unset above, notifies onBridgeRejected and sends the error report.
                            if (code == 1) {
                                call.context.monitor.forEach {
                                    it.onBridgeResolved(this)
                                }
                            } else {
                                call.context.monitor.forEach {
                                    it.onBridgeRejected(this)
                                }
                                //框架自定义错误的上报
                                call.jsbSDKErrorReportModel.run {
                                    jsbErrorCode = code
                                    putJsbExtension("error_message", message)
                                    putJsbExtension("runtimeThread", call.runtimeThread)
                                }.let {
                                    // The run block only fills jsbErrorCode and the extensions;
                                    // let orders the report after them, so the report carries the
                                    // code and message just set.
                                    call.jsbSDKErrorReportModel.reportJSBErrorModel(call.context.errorReportModel)
                                }
                            }
                        }
                    }
                }
            }
            BridgeCall.PlatForm.Web -> {
                // Web results come from the result's JSON. Because of the as? Int cast, a code
                // stored as a String such as "1" yields null and the call is reported as rejected.
                val resultObj = result.toJSONObject()
                MonitorEntity().run {
                    name = call.bridgeName
                    url = call.url
                    beginTime = call.timestamp
                    endTime = System.currentTimeMillis()
                    code = resultObj.opt("code") as? Int
                    message = resultObj.opt("msg") as? String
                    // runtimeThread is added after code and msg are read, so it only enriches
                    // rawResult.
                    resultObj.put("runtimeThread", call.runtimeThread)
                    rawResult = resultObj
                    rawRequest = JSONObject(call.rawReq)
                    hitBusinessHandler = call.hitBusinessHandler
                    nameSpace = call.nameSpace
                    // Stored here so the status code travels with the PV and perf reports sent in
                    // onBridgeCalledEnd.
                    call.lifeCycleMessageModel?.jsbStatusCode = this.code
                    when (this.code) {
                        1 -> {
                            call.context.monitor.forEach {
                                it.onBridgeResolved(this)
                            }
                        }
                        else -> {
                            call.context.monitor.forEach {
                                it.onBridgeRejected(this)
                            }
                            //框架自定义错误的上报
                            call.jsbSDKErrorReportModel.run {
                                jsbErrorCode = code
                                putJsbExtension("error_message", message)
                                putJsbExtension("runtimeThread", call.runtimeThread)
                            }.let {
                                call.jsbSDKErrorReportModel.reportJSBErrorModel(call.context.errorReportModel)
                            }
                        }
                    }
                }
                // The builder's code is taken from the parcel on its own, and only when the parcel
                // is a JSONObject holding an Int code.
                if (result.parcel is JSONObject) {
                    val jsonObject = result.parcel as JSONObject
                    (jsonObject.opt("code") as? Int)?.let {
                        call.monitorBuilder?.setCode(it)
                    }
                }
                // Encode duration is the span of building the callback message. For example, begin
                // 1000 and end 1012 give 12 ms, and the end time doubles as the send timestamp.
                // Both create-message times must be set before this hook runs.
                call.monitorBuilder?.setResponseEncodeDuration(call.endCreateCallBaskMsgTime - call.beginCreateCallBaskMsgTime)
                call.monitorBuilder?.setResponseSendTimestamp(call.endCreateCallBaskMsgTime)
                call.lifeCycleMessageModel?.jsbCallbackConvertParamsStart = call.beginCreateCallBaskMsgTime
                call.lifeCycleMessageModel?.jsbCallbackConvertParamsEnd = call.endCreateCallBaskMsgTime
                // Stamped last, just before the callback is handed to the container.
                call.lifeCycleMessageModel?.jsbCallbackInvokeStart = System.currentTimeMillis()
            }
        }
        bridgeLifeClients.forEach {
            it.onBridgeCallbackInvokeStart(result, call)
        }
    }

    override fun onBridgeCalledEnd(call: BridgeCall, bridgeContext: BridgeContext) {
        when (call.platform) {
            BridgeCall.PlatForm.Web -> {
                val callbackJson = call.callbackMsg
                // A missing callback message skips monitor reporting entirely, but the lifecycle
                // end timestamps below are still written and reported.
                if (callbackJson != null) {
                    // Parse or reporting failures are caught and printed, so the end timestamps
                    // below are written either way.
                    runCatching {
                        val bridgeCallbackData = JSONObject(callbackJson)
                        call.monitorBuilder?.let { monitorBuilder ->
                            monitorBuilder.setResponseReceiveTimestamp(bridgeCallbackData.optLong("__timestamp"))
                            monitorBuilder.setResponseDuration()
                            monitorBuilder.setDuration()
                            call.callbackMsg?.let {
                                // Length is counted in UTF-8 bytes, not characters; for example,
                                // "é" counts as 2.
                                monitorBuilder.setResponseDataLength(it.toByteArray(Charsets.UTF_8).size)
                            }
                            monitorBuilder.setContainerType(BDXBridgeSDKMonitor.ContainerType.H5.type)
                            monitorBuilder.setChannel(BDXBridgeSDKMonitor.channel_)
                            MagpieBridge.globalMonitor?.monitorEvent(monitorBuilder.build())
                        }
                    }.onFailure {
                        it.printStackTrace()
                    }
                }
                // One instant is shared by all four end fields so they match exactly.
                val endCallbackInvokeTtmplayer: Long = System.currentTimeMillis()
                call.lifeCycleMessageModel?.jsbCallbackInvokeEnd = endCallbackInvokeTtmplayer
                call.lifeCycleMessageModel?.jsbFuncPlatformMethodEnd = endCallbackInvokeTtmplayer
                call.lifeCycleMessageModel?.jsbCallbackCallEnd = endCallbackInvokeTtmplayer
                call.lifeCycleMessageModel?.jsbFuncCallEnd = endCallbackInvokeTtmplayer
                // Both reports are skipped when no lifecycle model exists, which is the case
                // unless onBridgeCalledStart created one for this call.
                call.lifeCycleMessageModel?.reportPV()
                call.lifeCycleMessageModel?.reportPerf()
            }
        }
        bridgeLifeClients.forEach {
            it.onBridgeCalledEnd(call, bridgeContext)
        }
    }

    override fun onBridgeCalledStart(bridgeCall: BridgeCall, bridgeContext: BridgeContext) {
        // Taken before any setup work; it marks both the end of parameter conversion and the start
        // of the platform method.
        val beginConstructorTime: Long = System.currentTimeMillis()
        // Filled for every platform, so later rejection reports carry the SDK name, URL and
        // method.
        bridgeCall.jsbSDKErrorReportModel.run {
            jsbBridgeSdk = "BDXBridge"
            jsbUrl = bridgeCall.url
            jsbMethodName = bridgeCall.bridgeName
        }
        when (bridgeCall.platform) {
            BridgeCall.PlatForm.Lynx -> {
                bridgeCall.jsbSDKErrorReportModel.view = bridgeCall.context.lynxView
            }
            BridgeCall.PlatForm.Web -> {
                bridgeCall.jsbSDKErrorReportModel.view = bridgeCall.context.webview?.webView
            }
        }
        // Only Web calls get a lifecycle model and request metrics here; the Lynx branch does
        // nothing.
        when (bridgeCall.platform) {
            BridgeCall.PlatForm.Lynx -> {
            }
            BridgeCall.PlatForm.Web -> {
                bridgeCall.lifeCycleMessageModel =
                    LifeCycleMessageModel(
                        bridgeMethodName = bridgeCall.bridgeName,
                        jsbMethodVersion = bridgeCall.protocolVersion,
                        jsbBridgeSdk = "BDXBridge",
                        view = bridgeContext.webview?.webView
                    )
                bridgeCall.lifeCycleMessageModel?.jsbFuncCallStart = bridgeCall.timestamp
                bridgeCall.lifeCycleMessageModel?.jsbFuncConvertParamsStart =
                    bridgeCall.callBeginTime
                bridgeCall.lifeCycleMessageModel?.jsbFuncConvertParamsEnd =
                    beginConstructorTime
                bridgeCall.lifeCycleMessageModel?.jsbFuncPlatformMethodStart =
                    beginConstructorTime
                bridgeCall.monitorBuilder?.let { monitorBuilder: BDXBridgeSDKMonitor.MonitorModel.Builder ->
                    monitorBuilder.setRequestDecodeDuration(beginConstructorTime - bridgeCall.callBeginTime)
                    monitorBuilder.setRequestSendTimestamp(bridgeCall.timestamp)
                    monitorBuilder.setRequestReceiveTimestamp(bridgeCall.callBeginTime)
                    monitorBuilder.setRequestDuration()
                    // Request size is the UTF-8 byte count of the raw invocation string.
                    monitorBuilder.setRequestDataLength(
                        bridgeCall.invocation.toByteArray(Charsets.UTF_8).size
                    )
                    monitorBuilder.setMethod(bridgeCall.bridgeName)
                    monitorBuilder.setURL(bridgeCall.url)
                    monitorBuilder.setAppID(BDXBridgeSDKMonitor.appID)
                }
            }
        }
        bridgeLifeClients.forEach {
            it.onBridgeCalledStart(bridgeCall, bridgeContext)
        }
    }

    /**
     * Event and impl-handle hooks do no work of their own and only forward to each registered
     * client in order.
     */
    override fun onBridgeEventEnd(eventName: String, mContext: Any?) {
        bridgeLifeClients.forEach {
            it.onBridgeEventEnd(eventName, mContext)
        }
    }

    override fun onBridgeEventStart(eventName: String, mContext: Any?) {
        bridgeLifeClients.forEach {
            it.onBridgeEventStart(eventName, mContext)
        }
    }

    override fun onBridgeImplHandleEnd(call: BridgeCall?, bridgeContext: BridgeContext) {
        bridgeLifeClients.forEach {
            it.onBridgeImplHandleEnd(call, bridgeContext)
        }
    }

    override fun onBridgeImplHandleStart(call: BridgeCall?, bridgeContext: BridgeContext) {
        bridgeLifeClients.forEach {
            it.onBridgeImplHandleStart(call, bridgeContext)
        }
    }

    /**
     * Registration order decides who is asked first in shouldHandleBridgeCall, so an earlier
     * client's refusal means later clients are never asked.
     */
    fun registerIBridgeLifeClient(bridgeLifeClient: IBridgeLifeClient) {
        this.bridgeLifeClients.add(bridgeLifeClient)
    }

    override fun shouldHandleBridgeCall(
        call: BridgeCall,
        bridgeContext: BridgeContext
    ): ShouldHandleBridgeCallResultModel {

        // The first client that declines ends the loop. Its bid is recorded in the error report
        // before any exception can be thrown.
        bridgeLifeClients.forEach {
            val resultModel = it.shouldHandleBridgeCall(call, bridgeContext)
            if (!resultModel.shouldHandleBridgeCall) {
                //框架自定义错误的上报
                call.jsbSDKErrorReportModel.putJsbExtension(
                    "jsb_error_life_client_bid", it.getBid()
                )

                // Outside debug, only a null or empty bid throws. In a debug environment, any
                // refusal throws whatever the bid, so the refusal is never returned there.
                if (it.getBid().isNullOrEmpty() || BDXBridge.isDebugEnv()) {
                    throw Exception("your lifeClient's bid is illegal, please change it with legal format!")
                }
                // The returned model is the same one that was tested above.
                return resultModel
            }
        }
        // Reached when there are no clients or all of them accept; the call is handled and the
        // second field is null.
        return ShouldHandleBridgeCallResultModel(true, null)
    }

    /**
     * Fixed and non-empty, so this instance passes the bid check in shouldHandleBridgeCall.
     */
    override fun getBid(): String = "DEFAULT_BRIDGE_LIFE_CLIENT_IMP"

}
