package com.bytedance.quasavex.apilayer.stargate

/**
 * Tells onResult which leg of the exchange a result belongs to.
 */
enum class StargateCallbackType {
	QUERY_QUEST,//服务端向App请求数据
	QUERY_RESULT,//服务端应答对App的数据请求
	STARGATE_REQUEST,//App 要求执行某一个伽马操作
	STARGATE_CALLBACK,//app回调服务端的伽马操作
}
