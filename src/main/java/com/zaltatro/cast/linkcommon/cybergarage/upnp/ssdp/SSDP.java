package com.zaltatro.cast.linkcommon.cybergarage.upnp.ssdp;

public class SSDP {
    public static final int PORT = 1900;

    /** The link-local IPv6 SSDP group. */
    public static String getIPv6Address() {
        return "FF02::C";
    }
}
