package com.bytedance.quasavex.apilayer.stargate

import com.bytedance.quasavex.apilayer.stargate.bean.StargateCommandData
import org.json.JSONException
import org.json.JSONObject

interface IStargateCommandHandler{

    /**
     * call scene's name
     */
    fun getScene():String

    /**
     * server ask me request
     * 服务端向我请求的request
     */
    @Throws(JSONException::class)
    fun handleRequest(context: IStargateCommandContext, data:StargateCommandData, channel:StargateChannel)

    /**
     * server call me response
     * 服务端收到了对我request的回复
     */
    fun handleResponse(context: IStargateCommandContext, data:StargateCommandData, channel: StargateChannel)

    /**
     * some new task need do.
     * 需要进行新的任务
     */
    fun interruptByOtherCommand()

    /**
     * Empty by default, so handlers only override it when they must react to backgrounding.
     */
    fun onAppBackground(){}

	/**
	 * 统一处理结果
	 */
	@Throws(JSONException::class)
	fun onResult(
		stargateContext: IStargateCommandContext,
		commandData: StargateCommandData,
		type: StargateCallbackType,
		jsonObject: JSONObject? = null,
		extra: JSONObject? = null,
		uuid: String = "",
		ver: String = "1.0"
	) {}
}
