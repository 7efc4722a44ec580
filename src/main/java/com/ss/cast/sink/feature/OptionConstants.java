/*
 * Integer keys that name sink-side options such as discovery switches, logging and cloud-control
 * settings; callers pass the number, so a constant's value, not its name, selects the option.
 */
package com.ss.cast.sink.feature;

/**
 * Holds only static constants, and no two of them share a value, so a new key must take a number
 * not already used here.
 */
public class OptionConstants {
    /**
     * 10000 is the smallest key in this class.
     */
    public static final int OPTION_BIND_LISTENER = 10000;
    // 开启透传 String
    @Deprecated
    public static final int OPTION_APP_COMMON_DATA = 10034;
    // 网络情况统计 String
    public static final int OPTION_NET_STATISTICS = 10002;

    // 是否强制jmdns String
    public static final int OPTION_SET_FORCE_JMDNS = 10074;

    // 是否强制dnssd String
    public static final int OPTION_SET_FORCE_DNSSD = 10033;
    // 是否设置dnssd开关 String
    public static final int OPTION_SET_DNSSD_SWITCH = 10008;

    /**
     * Deprecated, so references to it draw a compiler warning, yet its number 10004 is still taken
     * among these keys.
     */
    @Deprecated
    public static final int OPTION_MONITOR = 10004;

    /**
     * Also deprecated; 10003 likewise stays occupied.
     */
    @Deprecated
    public static final int OPTION_NET_ADAPTER = 10003;



    public static final int OPTION_SOURCE_INVITE_PORT = 10093;

    /**
     * 设置该字段，表示告知source端支持哪些方式的连接
     */
    public static final int OPTION_SINK_LOCAL_PROTOCOLS = 10009;

    public static final int OPTION_SET_BLE_SWITCH = 10020;

    // DLNA
    public static final int OPTION_DLNA_SET_MANUFACTURER = 10044;

    // 是否发送短剧信息 String
    public static final int OPTION_SEND_DRAMA_INFO = 10054;

    // 设置sink端是否允许ssdp或ble查询网络信息 String
    public static final int OPTION_BDLINK_SINK_ENABLE_SSDP_SWITCH = 10083;

    // 设置sink端是否允许UDP广播 String
    public static final int OPTION_BDLINK_SINK_ENABLE_BROADCAST = 10089;


    // 是否写日志
    public static final int OPTION_IS_WRITE_LOG = 100073;

    /**
     * 结合云控控制，是否投屏使用WS的投屏功能
     */
    public static final int OPTION_SET_CLOUD_WS_CHANNEL_SERVICE = 10058;

    /**
     * 在开启云控的时候，设置该字段
     */
    public static final int OPTION_SET_CLOUD_CHANNEL_ID = 10059;

    /**
     * 在开启云控的时候，设置该字段
     */
    public static final int OPTION_SET_CLOUD_AID = 10060;

    /**
     * 在开启云控的时候，设置该字段
     */
    public static final int OPTION_SET_CLOUD_INSTALL_ID = 10061;

    /**
     * 在开启云控的时候，设置该字段
     */
    public static final int OPTION_SET_CLOUD_SERVICE_ID = 10062;

    /**
     * 设置ByteSync 是否已经初始化
     */
    public static final int OPTION_SET_CLOUD_HAS_INIT_BYTESYNC = 10063;
}
