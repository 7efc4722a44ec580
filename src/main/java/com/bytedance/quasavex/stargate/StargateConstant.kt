/*
 * Defines the JSON keys, event names and type values used when Stargate commands are queried,
 * shown, consumed and reported back.
 */
package com.bytedance.quasavex.stargate

object StargateConstant {
    const val UUID = "uuid"
    const val TYPE = "type"
    const val EVENT = "event"

    //感知问询请求
    const val APP_QUERY_REQUEST = "app_query_request"
    //感知问询结果回调
    const val APP_QUERY_RESULT = "app_query_result"
    //前台间接唤起通知框
    const val APP_SHOW_DIALOG = "app_show_dialog"
    //前台显示承接Activity
    const val APP_START_REQUEST = "app_start_request"
    //Push 唤起时消费时机
    const val APP_CONSUME_PUSH = "app_consume_push"
    //Frontier 唤起时消费时机
    const val APP_CONSUME_FRONTIER = "app_consume_frontier"
    //消息链接 唤起时消费时机
    const val APP_CONSUME_MESSAGE = "app_consume_message"
    //Sdk 回调服务器时机
    const val APP_SEND_CALLBACK = "app_send_callback"

    /**
     * Type values are strings rather than numbers: "0" marks a query request and "1" a query
     * callback.
     */
    const val TYPE_QUERY_REQUEST = "0"
    const val TYPE_QUERY_CALLBACK = "1"
}
