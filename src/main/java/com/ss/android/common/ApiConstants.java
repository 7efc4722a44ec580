package com.ss.android.common;

/**
 * Represent all the constants for api call.
 *
 */
public class ApiConstants {
    public static final String API_HOST_I_SNSSDK = "ib.service.example";
    public static final String API_HOST_SI_SNSSDK = "security.service.example";
    public static final String API_HOST_II_SNSSDK = "is.service.example";
    public static final String API_HOST_API_SNSSDK = "isub.service.example";

    public static final String API_HOST_SRV_SNSSDK = "ichannel.service.example";
    /**
     * These are static final String constants, so classes compiled against them inline the values;
     * changing a host also requires rebuilding those classes.
     */
    public static final String API_HOST_SI = API_HOST_SI_SNSSDK;
    public static final String API_HOST_I = API_HOST_I_SNSSDK;
    public static final String API_HOST_API = API_HOST_API_SNSSDK;
    public static final String API_HOST_SRV = API_HOST_SRV_SNSSDK;

    public static final String API_HOST_LOG = "log.service.example";
    public static final String API_HOST_MON = "mon.service.example";

    //理论上这个不需要改变量直接改上面的域名就ok
    public static final String API_URL_PREFIX_I = "https://" + API_HOST_I;
    public static final String API_URL_PREFIX_SI = "https://" + API_HOST_SI;
    /**
     * The II host has no short alias, so this prefix and API_HOST_XG_II read API_HOST_II_SNSSDK
     * directly.
     */
    public static final String API_URL_PREFIX_II = "https://" + API_HOST_II_SNSSDK;
    public static final String API_URL_PREFIX_API = "https://" + API_HOST_API;
    public static final String API_URL_PREFIX_SRV = "https://" + API_HOST_SRV;

    public static final String API_HOST_XG_II = API_HOST_II_SNSSDK;

    /**
     * MSG_OK and MSG_ERROR take 10 and 11, just below the generic operation errors, which run from
     * 12 to 23.
     */
    public static final int MSG_OK = 10;
    public static final int MSG_ERROR = 11;

    public static final String KEY_DATA = "data";
    public static final String KEY_MESSAGE = "message";

    public static final String STATUS_SUCCESS = "success";
    public static final String STATUS_ERROR = "error"; // 正常请求返回逻辑，状态码为error

    // this part is for operation
    public final static int OP_ERROR_NO_CONNECTION = 12;

    /**
     * Connect timeouts and network timeouts get separate codes, 13 and 14, so that callers can
     * tell the two cases apart.
     */
    public final static int OP_ERROR_CONNECT_TIMEOUT = 13;

    public final static int OP_ERROR_NETWORK_TIMEOUT = 14;

    public final static int OP_ERROR_NETWORK_ERROR = 15;

    public final static int OP_ERROR_SERVER_ERROR = 16;

    // API error, have to mark in API page
    public final static int OP_ERROR_API_ERROR = 17;

    // unknown error.
    public final static int OP_ERROR_UNKNOWN = 18;

    public final static int OP_ERROR_SERVICE_UNAVAILABLE = 19;

    // the response length is over the limit.
    public final static int OP_ERROR_RESPONSE_LENGTH_EXCEED = 20;

    public final static int OP_ERROR_SSL = 21;

    public final static int OP_ERROR_INTERUPTED = 22;

    // 数据被劫持
    public final static int OP_ERROR_HIJACK_DATA = 23;

    // 切换接口地址
    public final static int OP_ERROR_CONNECT_SWITCH = 111;

    /****
     * 以下是特定接口错误码定义
     * ****/
    public final static int OP_ERROR_SESSION_EXPIRE = 105; // session过期，再作一次登录后重试

    //ugc
    public final static int OP_ERROR_NAME_EXISTED = 106; // 同一个平台的理由名字重复
    public final static int OP_ERROR_INVALID_NAME = 107; // 理由名违规，屏蔽词
    public final static int OP_ERROR_PLATFORM_EXPIRE = 108; // 平台封停
    public final static int OP_ERROR_ITEM_ACTION_FAIL = 109; // 操作不成功
    public final static int OP_ERROR_ANTISPAM = 110; // 发炮嫌疑
    /**
     * The value 111 is skipped here because OP_ERROR_CONNECT_SWITCH above already uses it.
     */
    public final static int OP_ERROR_UGC_POST_TOO_FAST = 112; // ugc发言太快
    public final static int OP_ERROR_UGC_POST_ACTIVITY_END = 113; // 投稿活动结束

    //账号过期
    public final static int OP_ERROR_NOT_LOGIN = 113;
}
