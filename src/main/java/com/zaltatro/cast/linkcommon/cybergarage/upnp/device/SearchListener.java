package com.zaltatro.cast.linkcommon.cybergarage.upnp.device;

import com.zaltatro.cast.linkcommon.cybergarage.cast.CastSSDPPacket;

/**
 * Told of each search request a device's search sockets receive.
 */
public interface SearchListener {
    void bdlinkDeviceSearchReceived(CastSSDPPacket ssdpPacket);
}
