package com.zaltatro.cast.linkcommon.cybergarage.net;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.ArrayList;
import java.util.Collections;

/**
 * The IPv4 addresses of this host's interfaces that are up (loopback last, used when nothing
 * else is).
 */
public class HostInterface {
    public static ArrayList<String> getHostAddresses() {
        ArrayList<String> addresses = new ArrayList<>();
        ArrayList<String> loopback = new ArrayList<>();
        try {
            for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                if (!ni.isUp()) {
                    continue;
                }
                for (InetAddress address : Collections.list(ni.getInetAddresses())) {
                    if (address instanceof Inet4Address) {
                        (address.isLoopbackAddress() ? loopback : addresses).add(address.getHostAddress());
                    }
                }
            }
        } catch (Exception ignored) {
        }
        return addresses.isEmpty() ? loopback : addresses;
    }

    public static int getNHostAddresses() {
        return getHostAddresses().size();
    }

    public static String getHostAddress(int index) {
        ArrayList<String> addresses = getHostAddresses();
        return index < addresses.size() ? addresses.get(index) : "";
    }

    public static boolean isIPv6Address(String address) {
        return address != null && address.indexOf(':') >= 0;
    }
}
