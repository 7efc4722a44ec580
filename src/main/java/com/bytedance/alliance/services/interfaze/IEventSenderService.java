package com.bytedance.alliance.services.interfaze;

import com.bytedance.alliance.bean.AppStatus;
import com.bytedance.alliance.bean.Partner;
import com.bytedance.alliance.bean.WakeUpLog;
import com.bytedance.alliance.bean.WakeUpResult;

import org.json.JSONObject;

public interface IEventSenderService {

    String PACKAGE_NAME_UNKNOWN = "unknown_package_name";
    String PARTNER_NAME_UNKNOWN = "unknown_partner_name";
    String COMPONENT_NAME_UNKNOWN = "unknown_component_name";
    String METHOD_UNKNOWN = "unknown_method";
    String SESSION_ID_UNKNOWN = "unknown_session_id";

    // 联运事件
    String EVENT_KEY_KEEP_ALIVE_START = "keep_alive_start";
    String EVENT_KEY_KEEP_ALIVE_REQUEST = "keep_alive_request";
    String EVENT_KEY_KEEP_ALIVE_FROM = "keep_alive_from";
    String EVENT_KEEP_ALIVE_FROM_MAIN_PROCESS = "keep_alive_from_main_process";
    String EVENT_KEY_KEEP_ALIVE_TRY = "keep_alive_try";
    String EVENT_KEY_KEEP_ALIVE_TRY_SUCCESS = "keep_alive_try_success";
    String EVENT_KEY_KEEP_ALIVE_TRY_FAILED = "keep_alive_try_failed";
    String EVENT_KEY_KEEP_ALIVE_END = "keep_alive_end";

    String EVENT_KEY_COMPOSE_DATA_REQUEST = "keep_alive_compose_data_request";
    String EVENT_KEY_COMPOSE_DATA_DELIVER = "keep_alive_compose_data_deliver";
    String EVENT_KEY_LOCAL_PUSH_REQUEST = "local_push_request";
    String EVENT_KEY_LOCAL_PUSH_AB_CONFIG = "local_push_ab_config";
    String EVENT_KEY_NET_REPORT_REQUEST = "keep_alive_net_report_request";
    String EVENT_KEY_ICON_CHANGE_REQUEST = "keep_alive_icon_change_request";
    String EVENT_KEY_ICON_CHANGE_AB_CONFIG = "keep_alive_icon_change_ab_config";
    String EVENT_KEY_RED_BADGE_REQUEST_KEEP_ALIVE = "red_badge_request_keep_alive";
    String EVENT_KEY_RED_BADGE_AB_CONFIG = "red_badge_ab_config";


    //Alliance 远端配置
    String EVENT_KEY_REQUEST_CONFIG = "alliance_request_config";
    String EVENT_KEY_REQUEST_RESULT = "alliance_request_result";
    String EVENT_KEY_SEND_MESSAGE = "alliance_send_message";
    String EVENT_KEY_RECEIVE_MESSAGE = "alliance_receive_message";
    String EVENT_KEY_INSTRUMENTATION_CRASH = "alliance_instrumentation_crash";

    // 联运事件参数
    String PARAM_KEY_PACKAGE_NAME = "package_name";
    String EXTRA_PARAM_KEY_PROCESS_INFO = "extra_process_info";
    String PARAM_KEY_ALLIANCE_SDK_PACKAGE_NAME = "alliance_sdk_package_name";
    String PARAM_KEY_ALLIANCE_SDK_VERSION_NAME = "alliance_sdk_version_name";
    String PARAM_KEY_ALLIANCE_SDK_VERSION_CODE = "alliance_sdk_version_code";
    String PARAM_KEY_PARTNER_NAME = "partner_name";
    String PARAM_KEY_IS_INSTALLED_SDK = "is_installed_sdk";
    String PARAM_KEY_WAKEUP_AID_AND_DEVICE_IDS = "wakeup_aid_and_device_ids";
    String PARAM_KEY_COMPONENT_NAME = "component_name";
    String PARAM_KEY_METHOD = "method";
    String PARAM_KEY_STRATEGY = "strategy";
    String PARAM_KEY_IS_FIRST_PROCESS = "is_first_process";
    String PARAM_KEY_SESSION_ID = "session_id";
    String PARAM_KEY_RESULT = "result";
    String PARAM_KEY_FROM_SELF = "from_self";
    String PARAM_KEY_IS_FOREGROUND = "is_foreground";
    String PARAM_KEY_ERROR_MSG = "error_msg";
    String PARAM_KEY_BOOT_TIME = "boot_time";
    String PARAM_KEY_APP_ALIVE_INTERVAL = "app_alive_interval";
    String PARAM_KEY_OS_DETAIL_TYPE = "os_detail_type";
    String PARAM_KEY_ICON = "icon";
    String PARAM_KEY_TIMESTAMP = "timestamp";
    String PARAM_KEY_REASON = "reason";
    String PARAM_KEY_EXTRA_STRING = "extra_string";
    String PARAM_KEY_AB_VERSION = "ab_version";
    String PARAM_KEY_RID_LIST = "rid_list";
    String PARAM_KEY_APP_STATUS_IS_ALIVE = "app_status_is_alive";
    String PARAM_KEY_APP_STATUS_PROCESSES_LIST = "app_status_processes_list";
    String PARAM_KEY_CLIENT_TIME = "client_time";
    String PARAM_NOTIFY_TYPE = "notify_type";
    String PARAM_KEY_MSG_ID = "msg_id";
    String PARAM_MSG_TYPE = "msg_type";
    String PARAM_TARGET_AID = "target_aid";
    String PARAM_ORIGIN_AID = "origin_aid";
    String PARAM_END_TYPE = "end_type";
    String PARAM_IS_FROM_PUSH = "is_from_push";

    void sendKeepAliveStartEvent(Partner partner, int strategy, String componentName, boolean isFromSelf);

    void sendKeepAliveRequestEvent(String component, String partnerName);

    void sendComposeDataRequestEvent(boolean result, String componentName, String partnerName);

    void sendComposeDataDeliverEvent(boolean result, String componentName, String partnerName);

    void sendKeepAliveFromEvent(WakeUpLog wakeUpLog, boolean isForeground, JSONObject from);

    void sendKeepAliveFromMainProcessEvent(WakeUpLog wakeUpLog, JSONObject data);

    void sendKeepAliveTryEvent(Partner partner, int index, String methodName, String componentName, boolean isFromSelf, JSONObject extraParams);

    void sendKeepAliveTrySuccessEvent(Partner partner, int index, String methodName, String componentName, String sessionId, boolean isFromSelf, JSONObject extraParams);

    void sendKeepAliveTryFailedEvent(Partner partner, int index, String methodName, String componentName, String sessionId, String errorMsg, boolean isFromSelf, JSONObject extraParams);

    void sendKeepAliveResultEvent(WakeUpResult wakeUpResult);

    void sendKeepAliveEndEvent(Partner partner, String componentName, AppStatus appStatus, AppStatus partnerAppStatus, int tryTimes);

    void sendLocalPushRequestEvent(boolean result, String componentName, String partnerName);

    void sendLocalPushConfigTryEvent(boolean result, String componentName, String partnerName);

    void sendNetReportRequestEvent(String componentName, String partnerName);

    void sendIconChangeRequestEvent(boolean result, String componentName, String partnerName);

    void sendIconChangeConfigTryEvent(boolean result, String componentName, String partnerName);

    void sendRedBadgeRequestEvent(boolean result, String componentName, String partnerName);

    void sendRedBadgeConfigTryEvent(boolean result, String partnerName);

    void onEventV3(boolean result, String eventName, JSONObject jsonObject);

    void onEventV3WithHttp(boolean result, String eventName, JSONObject jsonObject);

    void sendRequestConfigEvent();

    void sendRequestConfigResultEvent(boolean success, String errorMsg);

    void sendConfigMsgEvent(String partnerName, int notifyType, int opType, int ret, long requestStartTs);

    void sendInstrumentationCrashEvent(boolean isTaskRoot, long crashTs);

    void sendReceiveConfigMsgEvent(JSONObject jsonObject);
}
