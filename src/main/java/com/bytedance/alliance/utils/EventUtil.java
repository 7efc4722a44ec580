/*
 * Static front for event reporting. Each onEvent method passes its arguments unchanged to the
 * event sender service of the shared AllianceSupport instance, and the public constants give
 * callers fixed parameter keys, method labels, result labels and error texts to put into those
 * events. Most reporters first hand the given Context to the support object through initContext
 * and only then fetch the sender. The keep-alive try, success, failed, start and request reporters
 * skip that step and never use their Context argument.
 */
package com.bytedance.alliance.utils;

import android.content.Context;

import com.bytedance.alliance.bean.Partner;
import com.bytedance.alliance.bean.WakeUpLog;
import com.bytedance.alliance.support.AllianceSupport;

import org.json.JSONObject;

public class EventUtil {

    /**
     * Keys under which extra event parameters are stored: the process flag, then the times at
     * which component callbacks such as bind, start command, provider create, getType and query,
     * and receive ran.
     */
    public static final String EXTRA_PARAM_KEY_IS_FROM_MAIN_PROCESS = "is_from_main_process";

    public static final String EXTRA_PARAM_KEY_ON_BIND_TIMESTAMP = "on_bind_timestamp";

    public static final String EXTRA_PARAM_KEY_ON_START_COMMAND_TIMESTAMP = "on_start_command_timestamp";

    public static final String EXTRA_PARAM_KEY_MAIN_PROVIDER_ON_CREATE_TIMESTAMP = "main_provider_on_create_timestamp";

    public static final String EXTRA_PARAM_KEY_MAIN_PROVIDER_GET_TYPE_TIMESTAMP = "main_provider_get_type_timestamp";

    public static final String EXTRA_PARAM_KEY_MAIN_PROVIDER_QUERY_TIMESTAMP = "main_provider_query_timestamp";

    public static final String EXTRA_PARAM_KEY_QUERY_TIMESTAMP = "extra_query_timestamp";

    public static final String EXTRA_PARAM_KEY_GET_TYPE_TIMESTAMP = "extra_get_type_timestamp";

    public static final String EXTRA_PARAM_KEY_ON_CREATE_TIMESTAMP = "extra_on_create_timestamp";

    public static final String EXTRA_PARAM_KEY_ON_RECEIVE_TIMESTAMP = "extra_on_receive_timestamp";

    /**
     * Event names for a successful keep-alive attempt and for the side that was woken.
     */
    public static final String EVENT_KEY_KEEP_ALIVE_TRY_SUCCESS = "keep_alive_try_success";

    public static final String EVENT_KEY_KEEP_ALIVE_FROM = "keep_alive_from";

    /**
     * Labels for the way a wake-up was attempted, passed as the method argument of the success and
     * failed reporters.
     */
    public static final String METHOD_START_ACTIVITY = "start_activity";

    public static final String METHOD_START_SERVICE = "start_service";

    public static final String METHOD_BIND_SERVICE = "bind_service";

    public static final String METHOD_SEND_RECEIVER = "send_receiver";

    public static final String METHOD_HOOK_START_ACTIVITY = "hook_start_activity";

    public static final String METHOD_DYNAMIC_HOOK_START_ACTIVITY = "dynamic_hook_start_activity";

    public static final String METHOD_QUERY_PROVIDER = "query_provider";

    public static final String METHOD_GET_TYPE = "get_type_provider";

    /**
     * Result labels; RESULT_SUCCESS has the same text as ERROR_MSG_SUCCESS below.
     */
    public static final String RESULT_SUCCESS = "success";

    public static final String RESULT_FAILED = "failed";

    /**
     * Keys for data passed through to the partner and for the authority of the provider that was
     * queried.
     */
    public static final String EXTRA_PARAM_KEY_PASS_THROUGH_INFO = "pass_through_info";

    public static final String EXTRA_PARAM_KEY_SMP_AUTHORITY = "smp_provider_authority";

    private static final String EVENT_KEY_KEEP_ALIVE_TRY_FAILED = "keep_alive_try_failed";

    /**
     * The initiating side's SDK version code and name, matched by the passive-side keys near the
     * end of the class.
     */
    public static final String EXTRA_PARAM_KEY_INITIATIVE_ALLIANCE_SDK_VERSION_CODE = "initiative_alliance_sdk_version_code";

    public static final String EXTRA_PARAM_KEY_INITIATIVE_ALLIANCE_SDK_VERSION_NAME = "initiative_alliance_sdk_version_name";

    /**
     * Isolation flags, the pass-through payload key and the push display event name share the
     * extra-parameter namespace with the keys above.
     */
    public static final String EXTRA_PARAM_KEY_IS_NEED_ISOLATION = "isolation";

    public static final String EXTRA_PARAM_KEY_PASSTHROUGH_DATA = "passthrough_data";

    public static final String EVENT_PUSH_SHOW_UG = "push_show_ug";

    public static final String EXTRA_PARAM_KEY_ISOLATION_MODE = "isolation_mode";

    /**
     * Error texts for the errorMsg argument of the reporters. The success and retry_success values
     * appear here too, so errorMsg is also filled in when the outcome is good.
     */
    public static final String ERROR_MSG_SUCCESS = "success";

    public static final String ERROR_MSG_REQUEST_TOO_FREQUENT = "request too frequent";

    public static final String ERROR_MSG_LOCAL_PUSH_MESSAGES_EMPTY = "response local push messages empty";

    public static final String ERROR_MSG_DELIVER_CONTENT_EMPTY = "deliver content empty";

    public static final String ERROR_MSG_DELIVER_PLAIN_DATA_NOT_JSON = "deliver plain data not json";

    public static final String ERROR_MSG_ICON_CHANGE_IS_NULL = "icon change is null";

    public static final String ERROR_MSG_LOCAL_PUSH_ACTION_TYPE_ERROR = "response local push action type error";

    public static final String ERROR_MSG_LOCAL_PUSH_DATA_ACTIONS_EMPTY = "response local push data actions empty";

    public static final String ERROR_MSG_COMPOSE_DATA_EMPTY = "response compose data empty";

    public static final String ERROR_MSG_RED_BADGE_NOT_SHOW = "red_badge not show";

    public static final String ERROR_MSG_RETRY_SUCCESS = "retry_success";

    public static final String ERROR_MSG_SIGN_VERIFY_FAILED = "verify sign failed";

    public static final String ERROR_MSG_RESPONSE_MESSAGE_IS_EMPTY = "response.message is empty";

    public static final String ERROR_MSG_RESPONSE_DATA_ERROR = "response.data error";

    public static final String ERROR_MSG_RESPONSE_DATA_IS_EMPTY = "response.data is empty";

    public static final String ERROR_MSG_RESPONSE_IS_EMPTY = "response is empty";

    public static final String ERROR_MSG_URL_IS_EMPTY = "url is empty";

    /**
     * Top-level field names of a network report body, one for the event id and one for its
     * parameters.
     */
    public static final String NET_REPORT_KEY_EVENT_ID = "event";

    public static final String NET_REPORT_KEY_EVENT_PARAMS = "params";

    /**
     * Keys for turning off the terminate event, naming the active process, and giving the passive
     * side's SDK version details.
     */
    public static final String EXTRA_PARAM_KEY_DISABLE_REPORT_TERMINATE_EVENT = "not_report_terminate_event";

    public static final String EXTRA_PARAM_KEY_ACTIVE_PROCESS = "active_process";

    public static final String EXTRA_PARAM_KEY_PASSIVE_ALLIANCE_SDK_UPDATE_VERSION_CODE = "alliance_sdk_update_version_code";

    public static final String EXTRA_PARAM_KEY_PASSIVE_ALLIANCE_SDK_VERSION_CODE = "passive_alliance_sdk_version_code";

    public static final String EXTRA_PARAM_KEY_PASSIVE_ALLIANCE_SDK_VERSION_NAME = "passive_alliance_sdk_version_name";

    /**
     * 事件上报 红点请求
     *
     * @param context
     * @param isSuccess
     * @param failedCode
     * @param errorMsg
     */
    public static void onEventRedBadgeRequest(Context context, boolean isSuccess, String failedCode, String errorMsg) {
        // initContext runs first, so the support object has been given this context before its
        // sender is fetched and used.
        AllianceSupport.getSupport().initContext(context);
        AllianceSupport.getSupport().getEventSenderService().sendRedBadgeRequestEvent(isSuccess, failedCode, errorMsg);
    }

    /**
     * 事件上报 红点配置解析
     *
     * @param context
     * @param isSuccess
     * @param errorMsg
     */
    public static void onEventRedBadgeConfigTry(Context context, boolean isSuccess, String errorMsg) {
        // Unlike the red-badge request reporter, this one takes no failedCode; only the success
        // flag and message are passed on.
        AllianceSupport.getSupport().initContext(context);
        AllianceSupport.getSupport().getEventSenderService().sendRedBadgeConfigTryEvent(isSuccess, errorMsg);
    }


    /**
     * 事件上报 发送心跳/Alive
     *
     * @param partner
     * @param type
     * @param from
     * @param hasExtra
     * @param extraParam
     */
    public static void onEventKeepAliveTry(Context context, Partner partner, int type, String from, String partnerPkgName, boolean hasExtra, JSONObject extraParam) {
        // No initContext call is made here and the context argument is ignored. partnerPkgName is
        // passed next to the Partner object, and extraParam goes along with the hasExtra flag as
        // given.
        AllianceSupport.getSupport().getEventSenderService().sendKeepAliveTryEvent(partner, type, from, partnerPkgName, hasExtra, extraParam);
    }

    /**
     * 事件上报 被唤醒成功
     */
    public static void onEventKeepAliveTrySuccess(Context context, Partner partner, int type, String from, String method, String targetComponent, boolean hasExtra, JSONObject extraParam) {
        // Like the try reporter, this one skips initContext. The method label (one of the METHOD_
        // constants) and the target component string say how the wake-up was done.
        AllianceSupport.getSupport().getEventSenderService().sendKeepAliveTrySuccessEvent(partner, type, from, method, targetComponent, hasExtra, extraParam);
    }

    /**
     * 事件上报 被唤醒失败
     */
    public static void onEventKeepAliveTryFailed(Context context, Partner partner, int type, String from, String method, String failedCode, String errorMsg, boolean hasExtra, JSONObject extraParam) {
        // Sends the same partner, type, from and method fields as the success path, plus
        // failedCode and errorMsg. initContext is not called here either.
        AllianceSupport.getSupport().getEventSenderService().sendKeepAliveTryFailedEvent(partner, type, from, method, failedCode, errorMsg, hasExtra, extraParam);
    }

    /**
     * 事件上报 主动唤醒成功
     *
     * @param partner
     * @param type
     * @param from
     */
    public static void onEventKeepAliveStart(Context context, Partner partner, int type, String from, boolean hasExtra) {
        // Takes no extraParam, only the hasExtra flag, and like the other sender-side keep-alive
        // reporters it does not pass the context on.
        AllianceSupport.getSupport().getEventSenderService().sendKeepAliveStartEvent(partner, type, from, hasExtra);
    }

    /**
     * 事件上报 被唤醒进程
     */
    public static void onEventKeepAliveFrom(Context context, WakeUpLog wakeUpLog, boolean hasExtra, JSONObject extraParam) {
        // Receiving-side report built from a WakeUpLog. Unlike the sending-side reporters, it
        // calls initContext first.
        AllianceSupport.getSupport().initContext(context);
        AllianceSupport.getSupport().getEventSenderService().sendKeepAliveFromEvent(wakeUpLog, hasExtra, extraParam);
    }

    /**
     * 事件上报 被唤醒进程
     */
    public static void onEventKeepAliveFromMainProcess(Context context, WakeUpLog wakeUpLog, JSONObject extraParam) {
        AllianceSupport.getSupport().initContext(context);
        // Main-process variant: there is no hasExtra flag, and only the WakeUpLog and extraParam
        // are passed to the sender.
        AllianceSupport.getSupport().getEventSenderService().sendKeepAliveFromMainProcessEvent(wakeUpLog, extraParam);
    }

    /**
     * 事件上报 网络上报请求
     *
     * @param context
     * @param failedCode
     * @param errorMsg
     */
    public static void onEventNetReportRequest(Context context, String failedCode, String errorMsg) {
        AllianceSupport.getSupport().initContext(context);
        // Has no success flag; only failedCode and errorMsg reach the sender.
        AllianceSupport.getSupport().getEventSenderService().sendNetReportRequestEvent(failedCode, errorMsg);
    }

    /**
     * 事件上报 远程图标切换请求得到响应结果
     *
     * @param context
     * @param isSuccess
     * @param failedCode
     * @param errorMsg
     */
    public static void onEventIconChangeRequest(Context context, boolean isSuccess, String failedCode, String errorMsg) {
        AllianceSupport.getSupport().initContext(context);
        AllianceSupport.getSupport().getEventSenderService().sendIconChangeRequestEvent(isSuccess, failedCode, errorMsg);
    }

    /**
     * Reports delivery of compose data. It follows the same initContext-then-send order as the
     * request reporters, with a success flag, code and message.
     */
    public static void onEventComposeDataDeliver(Context context, boolean isSuccess, String failedCode, String errorMsg) {
        AllianceSupport.getSupport().initContext(context);
        AllianceSupport.getSupport().getEventSenderService().sendComposeDataDeliverEvent(isSuccess, failedCode, errorMsg);
    }

    /**
     * 事件上报 数据更新请求得到响应结果
     *
     * @param context
     * @param isSuccess
     * @param failedCode
     * @param errorMsg
     */
    public static void onEventComposeDataRequest(Context context, boolean isSuccess, String failedCode, String errorMsg) {
        AllianceSupport.getSupport().initContext(context);
        AllianceSupport.getSupport().getEventSenderService().sendComposeDataRequestEvent(isSuccess, failedCode, errorMsg);
    }

    /**
     * 事件上报 远程图标切换配置解析
     *
     * @param context
     * @param isSuccess
     * @param failedCode
     * @param errorMsg
     */
    public static void onEventIconChangeConfigTry(Context context, boolean isSuccess, String failedCode, String errorMsg) {
        AllianceSupport.getSupport().initContext(context);
        AllianceSupport.getSupport().getEventSenderService().sendIconChangeConfigTryEvent(isSuccess, failedCode, errorMsg);
    }

    /**
     * 事件上报 本地推送请求得到响应结果
     *
     * @param context
     * @param isSuccess
     * @param failedCode
     * @param errorMsg
     */
    public static void onEventLocalPushRequest(Context context, boolean isSuccess, String failedCode, String errorMsg) {
        AllianceSupport.getSupport().initContext(context);
        AllianceSupport.getSupport().getEventSenderService().sendLocalPushRequestEvent(isSuccess, failedCode, errorMsg);
    }

    /**
     * 事件上报 本地推送配置解析
     *
     * @param context
     * @param isSuccess
     * @param failedCode
     * @param errorMsg
     */
    public static void onEventLocalPushConfigTry(Context context, boolean isSuccess, String failedCode, String errorMsg) {
        AllianceSupport.getSupport().initContext(context);
        AllianceSupport.getSupport().getEventSenderService().sendLocalPushConfigTryEvent(isSuccess, failedCode, errorMsg);
    }

    /**
     * 事件上报 网络请求
     */
    public static void onEventKeepAliveRequest(Context context, String failedCode, String errorMsg) {
        // Network-request report for keep-alive. Unlike onEventNetReportRequest, it does not call
        // initContext and ignores the context.
        AllianceSupport.getSupport().getEventSenderService().sendKeepAliveRequestEvent(failedCode, errorMsg);
    }
}
