package com.zaltatro.cast.linkcommon.cybergarage.upnp.ssdp;

import com.zaltatro.cast.common.ContextManager;
import com.zaltatro.cast.linkcommon.cybergarage.cast.CastSSDPPacket;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

/**
 * A unicast UDP socket for SSDP: sends search requests and responses, receives the answers.
 */
public class HTTPUSocket {
    protected final ContextManager.CastContext castContext;
    private DatagramSocket socket;

    public HTTPUSocket(ContextManager.CastContext castContext) {
        this.castContext = castContext;
    }

    /** Binds any free port on all addresses. */
    public boolean open() {
        return open(null, 0);
    }

    public boolean open(String bindAddr, int port) {
        close();
        DatagramSocket datagramSocket = null;
        try {
            datagramSocket = new DatagramSocket(null);
            datagramSocket.setReuseAddress(true);
            datagramSocket.setBroadcast(true);
            datagramSocket.bind(bindAddr == null || bindAddr.isEmpty()
                    ? new InetSocketAddress(port) : new InetSocketAddress(InetAddress.getByName(bindAddr), port));
            socket = datagramSocket;
            return true;
        } catch (IOException e) {
            if (datagramSocket != null) {
                datagramSocket.close();
            }
            return false;
        }
    }

    public DatagramSocket getDatagramSocket() {
        return socket;
    }

    public String getLocalAddress() {
        return socket == null ? "" : socket.getLocalAddress().getHostAddress();
    }

    public boolean close() {
        if (socket != null) {
            socket.close();
            socket = null;
        }
        return true;
    }

    /** Sends msg to host:port; bindAddr and broadcast choose nothing else here. */
    public boolean post(String host, int port, String msg, String bindAddr, boolean broadcast) {
        try {
            DatagramSocket datagramSocket = socket;
            boolean own = datagramSocket == null;
            if (own) {
                datagramSocket = new DatagramSocket();
            }
            try {
                if (own) {
                    datagramSocket.setBroadcast(true);
                }
                byte[] data = msg.getBytes(StandardCharsets.UTF_8);
                datagramSocket.send(new DatagramPacket(data, data.length, InetAddress.getByName(host), port));
            } finally {
                if (own) {
                    datagramSocket.close();
                }
            }
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    /** Waits for the next datagram; null once the socket is closed. */
    public CastSSDPPacket receiveBDlink() {
        DatagramSocket datagramSocket = socket;
        if (datagramSocket == null) {
            return null;
        }
        try {
            DatagramPacket packet = new DatagramPacket(new byte[8192], 8192);
            datagramSocket.receive(packet);
            return new CastSSDPPacket(packet);
        } catch (IOException e) {
            return null;
        }
    }
}
