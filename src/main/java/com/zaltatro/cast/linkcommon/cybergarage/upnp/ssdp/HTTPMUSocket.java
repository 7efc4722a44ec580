package com.zaltatro.cast.linkcommon.cybergarage.upnp.ssdp;

import com.zaltatro.cast.common.ContextManager;
import com.zaltatro.cast.linkcommon.cybergarage.cast.CastSSDPPacket;
import com.zaltatro.cast.linkcommon.cybergarage.http.HTTPRequest;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.MulticastSocket;
import java.net.NetworkInterface;
import java.nio.charset.StandardCharsets;

/**
 * A multicast UDP socket for SSDP: joins the group on one interface address to receive NOTIFY
 * and M-SEARCH datagrams, and sends requests to the group (or to broadcast).
 */
public class HTTPMUSocket {
    protected final ContextManager.CastContext castContext;
    private MulticastSocket socket;
    private InetSocketAddress group;
    private String bindAddress = "";

    public HTTPMUSocket(ContextManager.CastContext castContext) {
        this.castContext = castContext;
    }

    public void setMulticastInetAddress(String address, int port) {
        try {
            group = new InetSocketAddress(InetAddress.getByName(address), port);
        } catch (IOException e) {
            group = null;
        }
    }

    public InetAddress getMulticastInetAddress() {
        return group == null ? null : group.getAddress();
    }

    public String getMulticastAddress() {
        return group == null ? "" : group.getAddress().getHostAddress();
    }

    public int getMulticastPort() {
        return group == null ? 0 : group.getPort();
    }

    public String getLocalAddress() {
        return bindAddress;
    }

    public int getLocalPort() {
        return socket == null ? 0 : socket.getLocalPort();
    }

    /** Binds the group's port and joins the group on the interface of bindAddr. */
    public boolean open(String address, int port, String bindAddr) {
        close();
        MulticastSocket multicastSocket = null;
        try {
            setMulticastInetAddress(address, port);
            multicastSocket = new MulticastSocket(null);
            multicastSocket.setReuseAddress(true);
            multicastSocket.bind(new InetSocketAddress(port));
            NetworkInterface ni = bindAddr == null || bindAddr.isEmpty()
                    ? null : NetworkInterface.getByInetAddress(InetAddress.getByName(bindAddr));
            multicastSocket.joinGroup(group, ni);
            socket = multicastSocket;
            bindAddress = bindAddr == null ? "" : bindAddr;
            return true;
        } catch (IOException | RuntimeException e) {
            if (multicastSocket != null) {
                multicastSocket.close();
            }
            return false;
        }
    }

    public boolean close() {
        if (socket != null) {
            socket.close();
            socket = null;
        }
        return true;
    }

    public boolean post(HTTPRequest request) {
        return post(request, "", 4);
    }

    public boolean post(HTTPRequest request, String bindAddr, int ttl) {
        return send(request, bindAddr, ttl, false);
    }

    public boolean postWithBroadcast(HTTPRequest request, String bindAddr, int ttl) {
        return send(request, bindAddr, ttl, true);
    }

    private boolean send(HTTPRequest request, String bindAddr, int ttl, boolean broadcast) {
        if (group == null) {
            return false;
        }
        try (MulticastSocket out = new MulticastSocket(null)) {
            out.bind(bindAddr == null || bindAddr.isEmpty()
                    ? new InetSocketAddress(0) : new InetSocketAddress(InetAddress.getByName(bindAddr), 0));
            out.setBroadcast(broadcast);
            if (ttl > 0) {
                out.setTimeToLive(ttl);
            }
            byte[] data = request.toString().getBytes(StandardCharsets.UTF_8);
            out.send(new DatagramPacket(data, data.length, group));
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    /** Waits for the next datagram; null when nothing can be read yet, IOException once closed. */
    public CastSSDPPacket receiveBDLink() throws IOException {
        MulticastSocket multicastSocket = socket;
        if (multicastSocket == null) {
            throw new IOException("socket closed");
        }
        DatagramPacket packet = new DatagramPacket(new byte[8192], 8192);
        multicastSocket.receive(packet);
        return new CastSSDPPacket(packet);
    }
}
