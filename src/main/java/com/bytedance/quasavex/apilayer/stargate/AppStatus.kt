package com.bytedance.quasavex.apilayer.stargate

/**
 * App lifecycle and connection events that can drive command handling.
 */
enum class AppStatus{
	AppForeground,//应用前台
	AppBackground,//应用后台
	NetworkConnect,//与网络建立连接
	Login//登录
}
