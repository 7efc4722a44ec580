/*
 * Defines the download error codes as public static final int constants, with no methods and no
 * state. Other code passes these plain ints around instead of an enum, so every value must stay
 * distinct. The values 1000 through 1087 are used one by one, except 1024. Three larger round
 * values, 2000, 3000 and 4000, close the class.
 */
package com.ss.android.socialbase.downloader.constants;

/**
 * Each field is a compile-time constant, so Java copies its value into every class that reads it
 * when that class is compiled. Changing a number here does not reach callers that are already
 * compiled until they are rebuilt too.
 */
public class DownloadErrorCode {
    // 下列错误码是和下载过程相关的
    public static final int ERROR_UNKNOWN = 1000;
    //拷贝刚下载完的文件失败，保存地址和目标地址相同
    public static final int ERROR_COPY_FILE_SAME_SAVEPATH = 1001;
    //无法处理的http code
    public static final int ERROR_UNHANDLED_HTTP_CODE = 1002;
    /**
     * The codes count up by one per line from the 1000 above, so ERROR_DOWNLOAD_BEFORE_START is
     * 1000 plus 3. Adding a new code after the last one, rather than between two, leaves every
     * existing number unchanged.
     */
    public static final int ERROR_DOWNLOAD_BEFORE_START = 1003;
    public static final int ERROR_HTTP_DATA = 1004;
    public static final int ERROR_TEMP_FILE_NOT_EXIST = 1005;

    /**
     * 磁盘空间不足
     */
    public static final int ERROR_INSUFFICIENT_SPACE = 1006;

    /**
     * 磁盘设备不存在
     */
    public static final int ERROR_DEVICE_NOT_FOUND = 1007;

    /**
     * 1008 follows 1007 directly; the blank lines between groups do not mark any gap in the
     * numbering.
     */
    public static final int ERROR_HANDLE_COMPLETE = 1008;

    public static final int ERROR_FILE_ALREADY_EXISTS = 1009;

    public static final int ERROR_FILE_EXIST_SAME_SAVEPATH = 1010;
    public static final int ERROR_HTTPS_DATA = 1011;
    public static final int ERROR_CANCELED = 1012;
    public static final int ERROR_ONLY_WIFI = 1013;

    public static final int ERROR_REMOVE_DOWNLOAD_RUNNABLE = 1014; //从线程池移除DownloadRunnable失败
    public static final int ERROR_DB_LOCK = 1015;
    public static final int ERROR_DB_READONLY = 1016;
    public static final int ERROR_DB_DISKIO = 1017;

    public static final int ERROR_RETRY_COUNT_ALL_USED = 1018;

    public static final int ERROR_CANNOT_ACCESS_NETWORK = 1019;
    public static final int ERROR_THREAD_INTERRUPT = 1020;
    public static final int ERROR_ARGUMENT = 1021;

    public static final int ERROR_NO_CONNECTION = 1022;
    public static final int ERROR_IO = 1023;

    /**
     * The number jumps from 1023 on the line before to 1025 here, so no constant in this class
     * holds 1024.
     */
    public static final int ERROR_ANOTHER_TASK_EXIST = 1025;
    public static final int ERROR_CUR_BYTES_ZERO = 1026;
    public static final int ERROR_CUR_NOT_EQUALS_TOTAL = 1027;
    public static final int ERROR_SAVE_PATH_EMPTY = 1028;
    public static final int ERROR_FILE_NAME_EMPTY = 1029;
    public static final int ERROR_SAVE_PATH_CREATE_FAILED = 1030;
    public static final int ERROR_SAVE_PATH_NOT_DIRECTORY = 1031;
    public static final int ERROR_CHUNK_COUNT_ERROR = 1032;
    public static final int ERROR_CHUNK_NOT_EQUALS_CACHE = 1033;
    public static final int ERROR_MD5_INVALID = 1034;
    public static final int ERROR_TEMP_FILE_IS_DIRECTORY = 1035;
    public static final int ERROR_TEMP_FILE_CREATE_FAILED = 1036;
    public static final int ERROR_TARGET_FILE_DELETE_FAILED = 1037;
    public static final int ERROR_TEMP_TO_TARGET_FAILED = 1038;
    public static final int ERROR_OUTPUT_STREAM_CREATE_IO = 1039;
    public static final int ERROR_OUTPUT_STREAM_SET_LENGTH_IO = 1040;

    public static final int ERROR_NETWORK_CONNECTION_IO = 1041;

    public static final int ERROR_NETWORK_NO_INPUT_STREAM = 1042;
    public static final int ERROR_RETAIN_RETRY_TIME_IS_NULL = 1043;
    /**
     * 1044 sits apart from ERROR_CUR_BYTES_ZERO at 1026, so code comparing against one of them
     * never matches the other.
     */
    public static final int ERROR_TOTAL_BYTES_ZERO = 1044;
    public static final int ERROR_DOWNLOAD_RUNNABLE_UNKNOWN = 1045;
    public static final int ERROR_DOWNLOAD_FINALLY_UNKNOWN = 1046;
    public static final int ERROR_DOWNLOAD_FORBIDDEN = 1047;
    public static final int ERROR_TIME_OUT = 1048;

    public static final int ERROR_NETWORK_NOT_AVAILABLE = 1049;
    public static final int ERROR_NO_SDCARD_PERMISSION = 1050;

    public static final int ERROR_RESPONSE_DATA_NOT_EQUALS = 1051;

    public static final int ERROR_GET_AVAILABLE_SPACE = 1052;
    public static final int ERROR_TARGET_DIR_MKDIR_FAILED = 1053;
    public static final int ERROR_RANDOM_ACCESS_SEEK_IO = 1054;
    public static final int ERROR_UNKNOWN_HOST = 1055;
    public static final int ERROR_NO_ROUTE_TO_HOST = 1056;
    public static final int ERROR_UNKNOWN_SERVICE = 1057;
    public static final int ERROR_PORT_UNREACHABLE = 1058;
    public static final int ERROR_SOCKET = 1059;

    public static final int ERROR_HTTP_RETRY = 1060;

    public static final int ERROR_PROTOCOL = 1061;
    public static final int ERROR_MALFORMED_URL = 1062;

    public static final int ERROR_FILE_NOT_FOUND = 1063;
    public static final int ERROR_INTERRUPTED_IO = 1064;
    public static final int ERROR_UNSUPPORTED_ENCODING = 1065;
    public static final int ERROR_EOF = 1066;

    public static final int ERROR_STREAM_RESET = 1067;
    public static final int ERROR_STREAM_CLOSED = 1068;
    public static final int ERROR_STREAM_TERMINATED = 1069;
    public static final int ERROR_CHECK_FILE_LENGTH_FAILED = 1070;
    public static final int ERROR_DOWNLOAD_COMPLETE_HANDLER = 1071;
    public static final int ERROR_SEGMENT_APPLY = 1072;
    public static final int ERROR_PROBE_FIRST_BUFFER = 1073;

    public static final int ERROR_BAD_URL = 1074; //Invalid or unsupported url

    //下面是TTNET相关的状态码
    public static final int ERROR_TTNET_DOWNLOAD_API_NULL = 1075;
    /**
     * This block continues the same count instead of starting its own range, running from 1075 on
     * the line above, through 1076 here, up to 1087 below.
     */
    public static final int ERROR_TTNET_RESPONSE_NULL = 1076;
    public static final int ERROR_TTNET_BODY_NULL = 1077;
    public static final int ERROR_CRONET_ERROR_OTHER = 1078;
    public static final int ERROR_TTNET_CONNECT = 1079;
    public static final int ERROR_TTNET_NOT_MODIFIED = 1080;
    public static final int ERROR_FILE_TYPE = 1081; //文件类型错误或下载到错误的文件
    public static final int ERROR_HTTP_RESPONSE_ERROR_OTHER = 1082; //其他响应错误
    public static final int ERROR_BIZ_INTERCEPTOR = 1083;

    public static final int ERROR_START_END_OFFSET = 1084;

    public static final int ERROR_APP_INTERCEPT = 1085;
    public static final int ERROR_SAVE_REDIRECT_URL_ERROR = 1086; //保存重定向地址失败
    /**
     * At 1087 this is the largest code in the single-step sequence, so the next free value below
     * 2000 is 1088.
     */
    public static final int ERROR_DOWNLOAD_INFO_NULL = 1087; //下载信息为null

    /**
     * These three are round multiples of 1000, each 1000 apart from the next and all well above
     * 1087, so none of them equals any code above.
     */
    public static final int ERROR_CRONET_ERROR_BASE = 2000;
    public static final int ERROR_CRONET_HTTP_ERROR_BASE = 3000;
    /**
     * At 4000 this is the largest value here. Every sequential code is below 2000, so one
     * comparison against 2000 tells the two groups apart.
     */
    public static final int ERROR_CRONET_HTTP_ERROR_END = 4000;
}
