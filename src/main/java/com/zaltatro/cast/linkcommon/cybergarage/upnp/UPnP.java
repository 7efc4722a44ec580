package com.zaltatro.cast.linkcommon.cybergarage.upnp;

/**
 * Process-wide switches of the UPnP stack, as bit flags.
 */
public class UPnP {
    public static final int USE_ONLY_IPV4_ADDR = 1;
    public static final int USE_LOOPBACK_ADDR = 2;
    public static final int USE_ONLY_IPV6_ADDR = 4;
    public static final int USE_SSDP_SEARCHRESPONSE_MULTIPLE_INTERFACES = 8;

    private static volatile int enabled = 0;

    public static void setEnable(int flags) {
        enabled |= flags;
    }

    public static boolean isEnabled(int flag) {
        return (enabled & flag) != 0;
    }
}
