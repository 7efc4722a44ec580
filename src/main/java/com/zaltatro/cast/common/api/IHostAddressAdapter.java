package com.zaltatro.cast.common.api;

import java.net.InetAddress;

/**
 * The app's reading of an interface address as text.
 */
public interface IHostAddressAdapter {
    String getHostAddress(InetAddress address);
}
