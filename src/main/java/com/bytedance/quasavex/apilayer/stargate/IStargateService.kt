/*
 * Contract for the command service. Commands arrive from any StargateChannel through
 * receiveCommand, and receive listeners are added and removed in pairs. It also sends requests and
 * responses, marks commands consumed by uuid and reads cached command data back, and tracks
 * whether an ad is showing.
 */
package com.bytedance.quasavex.apilayer.stargate

import android.content.Intent
import com.bytedance.news.common.service.manager.IService
import com.bytedance.quasavex.apilayer.stargate.bean.StargateCommandData
import org.json.JSONObject

interface IStargateService : IService {
    fun handleStargatePush(intent: Intent, action: ((data: String) -> Unit)): Boolean
    fun addOnReceiveCommandListener(onReceiveCommandListener: OnReceiveCommandListener)
	fun removeReceiveCommandListener(onReceiveCommandListener: OnReceiveCommandListener)
    /**
     * The callback defaults to a no-op, so callers may skip it when they do not need status and
     * info.
     */
    fun sendRequest(commandKey: String, callback: ((status: Int, info: String) -> Unit) = { _, _ -> })
	fun sendResponse(resultKey: String)
	fun stargateReport(snapShotKey: String, msg: String)

	//收到指令时，把指令信息发送给stargateService
	fun receiveCommand(key: String, method: Int, channel: StargateChannel, retry: Boolean = true)

	fun markCommandConsumed(uuid: String)
	/**
	 * Takes a nullable uuid and may return null when nothing is cached.
	 */
	fun fetchCache(uuid: String?): StargateCommandData?

	fun pull()
    fun isAdShowing():Boolean
    /**
     * Paired with isAdShowing, which reads back the flag set here.
     */
    fun setAdShowing(isShowing: Boolean)
    fun onAppBackground()
    fun onGetStargatePushClickUrl(extra: JSONObject, msg: String): String
    fun registerCommandHandler(handler: IStargateCommandHandler)
}
