// Stand-in for the cast SDK's mDNS switches: the platform's NSD, no DNS-SD library.
package com.ss.cast.discovery.mdns;

public class NsdUtils {
    public static boolean isDnssdEnabledFromGrayConfig() {
        return false;
    }

    public static boolean isDnssdEnabledFromLocalConfig() {
        return false;
    }

    public static NsdFactory.Type getNsdType() {
        return NsdFactory.Type.SYSTEM;
    }
}
