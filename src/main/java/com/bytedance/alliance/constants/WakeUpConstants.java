package com.bytedance.alliance.constants;

public interface WakeUpConstants {

    /**
     * Base delays in milliseconds: 500 ms for a wakeup and 5000 ms for an instrumentation wakeup.
     */
    long WAKE_UP_DELAY_IN_MILLISECOND = 500;
    long BASE_INSTRUMENTATION_WAKE_UP_DELAY_IN_MILLISECOND = 5000;

    String INSTRUMENTATION_TYPE = "instrumentation_type";

    /**
     * Values for instrumentation_type. ERROR_MSG_PARSE_INSTRUMENTATION_TYPE_FAILED reports when it
     * cannot be parsed.
     */
    int INSTRUMENTATION_TYPE_CONTEXT = 1;

    int INSTRUMENTATION_TYPE_BINDER = 2;

    String TRANSACT_FLAG = "transact_flag";

    /**
     * Value stored under transact_flag. 1 is the same value as Android's IBinder.FLAG_ONEWAY.
     */
    int FLAG_ONEWAY = 1;

    /**
     * Error messages passed as errorMsg to WakeUpResult.buildWakeUpFailedResult, which logs them
     * after "because: ".
     */
    String ERROR_MSG_NOT_WAKEUP_BECAUSE_PARTNER_IS_ALIVE = "not wakeup because partner is alive";

    String ERROR_MSG_PARTNER_SERVICE_LIST_IS_NULL_OR_EMPTY = "partner.serviceList is null or empty";

    String ERROR_MSG_APP_IS_IN_BACKGROUND = "app is in background";

    String ERROR_MSG_PARTNER_SERVICE_IS_NULL = "partner.service is null";

    String ERROR_MSG_PARTNER_SERVICE_START_AND_BIND_OFF = "partner.service start and bind are all off";

    String ERROR_MSG_PARTNER_SERVICE_START_OFF = "partner.service.startService is off";

    String ERROR_MSG_PARTNER_SERVICE_NAME_AND_ACTION_ARE_EMPTY = "partner.service.name and partner.service.action are empty";

    String ERROR_MSG_PARTNER_COMPONENT_IS_NULL = "partner.component is null";

    String ERROR_MSG_PARTNER_COMPONENT_LIST_IS_NULL_OR_EMPTY = "partner.componentList is null or empty";

    String ERROR_MSG_MIUI_PKG_IS_NULL_OR_EMPTY = "miui pkg is null or empty";

    String ERROR_MSG_MIUI_RET_IS_NOT_COMPONENTNAME_OR_PKG_NOT_MATCH = "miui ret is not componentname or pkg not match";

    String ERROR_MSG_PARSE_INSTRUMENTATION_TYPE_FAILED = "instrumentation_type parse failed";

    String ERROR_MSG_PARSE_URI_FAILED = "partner.component.uri parse uri failed";

    String ERROR_MSG_PARSE_INTENT_FAILED = "partner.component.uri parse intent failed";

    String ERROR_MSG_PARTNER_PROVIDER_AUTHORITY_IS_EMPTY = "partner.provider.authority is empty";

    String ERROR_MSG_PARTNER_PROVIDER_IS_NULL = "partner.provider is null";

    String ERROR_MSG_PARTNER_PROVIDER_LIST_IS_NULL_OR_EMPTY = "partner.providerList is null or empty";

    String ERROR_MSG_PARTNER_PROVIDER_QUERY_OFF = "partner.provider.query is off";

    String ERROR_MSG_BIND_SERVICE_RETURN_FALSE = "bind service return false";

    String ERROR_MSG_START_SERVICE_RETURN_NULL = "start service return null";

    String ERROR_MSG_PARTNER_RECEIVER_LIST_IS_NULL_OR_EMPTY = "partner.receiverList is null or empty";

    String ERROR_MSG_PARTNER_RECEIVER_NAME_OR_ACTION_IS_EMPTY = "partner.receiver.name or partner.receiver.action is empty";

    String ERROR_MSG_PARTNER_RECEIVER_IS_NULL = "partner.receiver is null";

    String ERROR_MSG_PARTNER_ACTIVITY_NAME_AND_ACTION_ARE_EMPTY = "partner.activity.name and partner.activity.action are empty";

    String ERROR_MSG_PARTNER_ACTIVITY_LIST_IS_NULL_OR_EMPTY = "partner.activityList is null or empty";

    String ERROR_MSG_PARTNER_ACTIVITY_TYPE_IS_IGNORE = "partner.activity.type is ignore";

    String ERROR_MSG_PARTNER_ACTIVITY_START_OFF = "partner.activity.start is off";

    String ERROR_MSG_PARTNER_ACTIVITY_IS_NULL = "partner.activity is null";

    String ERROR_MSG_PARTNER_SERVICE_BIND_OFF = "partner.service.bindService is off";

    String ERROR_MSG_PARTNER_COMPONENT_SIGN_VERIFY_NOT_PASS = "partner.component sign verify not pass";

    String ERROR_MSG_PARTNER_IS_NULL = "partner is null";

    /**
     * Method names stored in WakeUpResult.mMethod. Each can gain a "uri_" prefix when is_use_uri
     * is set.
     */
    String METHOD_GET_TYPE = "get_type_provider";

    String METHOD_QUERY_PROVIDER = "query_provider";

    String METHOD_BIND_SERVICE = "bind_service";

    /**
     * Fallbacks for when the method, component name or session id is not known.
     */
    String METHOD_UNKNOWN = "unknown_method";

    String COMPONENT_NAME_UNKNOWN = "unknown_component_name";

    String SESSION_ID_UNKNOWN = "unknown_session_id";

    String METHOD_START_SERVICE = "start_service";

    String METHOD_SERVICE = "service";

    String METHOD_START_ACTIVITY = "start_activity";

    String METHOD_SEND_RECEIVER = "send_receiver";

    String METHOD_START_INSTRUMENTATION = "start_instrumentation";

    /**
     * Key under which an extra parameter marks a real success, as opposed to the immediate success
     * result.
     */
    String EXTRA_PARAM_KEY_IS_REAL_SUCCESS = "is_real_success";
}
