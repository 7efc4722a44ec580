package com.zaltatro.cast.linkcommon.cybergarage.cast;

import com.zaltatro.cast.linkcommon.cybergarage.http.HTTPPacket;

import java.net.DatagramPacket;
import java.net.InetAddress;
import java.nio.charset.StandardCharsets;

/**
 * One BDLink SSDP datagram (NOTIFY, M-SEARCH or search response) as received: its first line,
 * its headers, and where it came from.
 */
public class CastSSDPPacket extends HTTPPacket {
    private final String firstLine;
    private final String remoteAddress;
    private final int remotePort;
    private final long receivedTime = System.currentTimeMillis();

    public CastSSDPPacket(DatagramPacket datagram) {
        this(new String(datagram.getData(), datagram.getOffset(), datagram.getLength(), StandardCharsets.UTF_8),
                datagram.getAddress() == null ? "" : datagram.getAddress().getHostAddress(), datagram.getPort());
    }

    public CastSSDPPacket(String text, String remoteAddress, int remotePort) {
        super(null);
        String[] lines = text.split("\r?\n", -1);
        this.firstLine = lines.length > 0 ? lines[0] : "";
        this.remoteAddress = remoteAddress;
        this.remotePort = remotePort;
        parse(lines, 1);
    }

    public String getFirstLine() {
        return firstLine;
    }

    public String getRemoteAddress() {
        return remoteAddress;
    }

    public int getRemotePort() {
        return remotePort;
    }

    public long getTimeStamp() {
        return receivedTime;
    }

    /** The address of the HOST header (the group or broadcast address it was sent to), null if none. */
    public InetAddress getHostInetAddress() {
        String host = getHeaderValue("HOST");
        int colon = host.lastIndexOf(':');
        String address = colon > 0 ? host.substring(0, colon) : host;
        if (address.startsWith("[") && address.endsWith("]")) {
            address = address.substring(1, address.length() - 1);
        }
        try {
            return address.isEmpty() ? null : InetAddress.getByName(address);
        } catch (Exception e) {
            return null;
        }
    }

    public boolean isAlive() {
        return "ssdp:alive".equals(getHeaderValue("NTS"));
    }

    public boolean isByeBye() {
        return "ssdp:byebye".equals(getHeaderValue("NTS"));
    }

    public boolean isSearchRequest() {
        return firstLine.startsWith("M-SEARCH");
    }

    public String getDeviceId() {
        return getHeaderValue("DEVICEID");
    }

    public String getService() {
        return getHeaderValue("SERVICE");
    }

    public String getProtocol() {
        return getHeaderValue("PROTOCOL");
    }

    public String getIp() {
        return getHeaderValue("IP");
    }

    public String getPort() {
        return getHeaderValue("PORT");
    }

    public String getMyName() {
        return getHeaderValue("MYNAME");
    }

    public String getSinkVersion() {
        return getHeaderValue("SINKVERSION");
    }

    public String getSearchTarget() {
        return getHeaderValue("SEARCHTARGET");
    }

    @Override
    public String toString() {
        return firstLine + " from " + remoteAddress + ":" + remotePort + " " + getHeaderString().replace("\r\n", "; ");
    }
}
