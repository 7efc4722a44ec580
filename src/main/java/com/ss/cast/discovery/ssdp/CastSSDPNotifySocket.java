package com.ss.cast.discovery.ssdp;

import com.zaltatro.cast.common.ContextManager;
import com.zaltatro.cast.common.Logger;
import com.zaltatro.cast.linkcommon.cybergarage.cast.CastSSDPPacket;
import com.zaltatro.cast.linkcommon.cybergarage.http.HTTPRequest;
import com.zaltatro.cast.linkcommon.cybergarage.upnp.ssdp.HTTPMUSocket;

import java.io.IOException;
import java.net.InetAddress;

public class CastSSDPNotifySocket extends HTTPMUSocket implements Runnable {

    private static final String TAG = CastSSDPNotifySocket.class.getSimpleName();

    private final boolean receiveBroadcastMessage;
    private CastControlPoint mControlPoint = null;
    /**
     * Volatile so run() sees stop() or a later start(); a loop keeps going only while this field
     * still names its own thread.
     */
    private volatile Thread deviceNotifyThread = null;

    public CastSSDPNotifySocket(ContextManager.CastContext context, boolean receiveBroadcastMessage) {
        super(context);
        this.receiveBroadcastMessage = receiveBroadcastMessage;
    }

    @Override
    public boolean close() {
        return super.close();
    }

    public CastControlPoint getControlPoint() {
        return mControlPoint;
    }

    public void setControlPoint(CastControlPoint controlPoint) {
        mControlPoint = controlPoint;
    }

    /**
     * Stores the group as the multicast target before opening, so run() later compares incoming
     * packets against that same group.
     */
    public boolean open(String bindAddr) {
        final String addr = "239.250.250.250";
        final int port = 1900;
        setMulticastInetAddress(addr, port);
        return super.open(addr, port, bindAddr);
    }

    public boolean post(CastSSDPNotifyRequest ssdpReq) {
        ssdpReq.setHost("239.250.250.250", 1900);
        setMulticastInetAddress("239.250.250.250", 1900);
        return post((HTTPRequest) ssdpReq);
    }

    /**
     * Both the Host header and the send target are set to the group; CastDevice passes ttl 0.
     */
    public boolean post(CastSSDPNotifyRequest ssdpReq, String bindAddr, int ttl) {
        ssdpReq.setHost("239.250.250.250", 1900);
        setMulticastInetAddress("239.250.250.250", 1900);
        return post((HTTPRequest) ssdpReq, bindAddr, ttl);
    }

    /**
     * Overwrites this socket's stored target with the broadcast address, so any later group check
     * in run() on this same socket would compare against 255.255.255.255.
     */
    public boolean postWithBroadcast(CastSSDPNotifyRequest ssdpReq, String bindAddr, int ttl) {
        String addr = "255.255.255.255";
        ssdpReq.setHost(addr, 1900);
        setMulticastInetAddress(addr, 1900);
        return postWithBroadcast((HTTPRequest) ssdpReq, bindAddr, ttl);
    }

    @Override
    public void run() {
        Thread thisThread = Thread.currentThread();
        while (deviceNotifyThread == thisThread) {
            Thread.yield();
            CastSSDPPacket packet = null;
            try {
                // An IOException ends the loop for good, while a null packet just retries.
                packet = receiveBDLink();
            } catch (IOException e) {
                Logger.d(TAG, " receive notify exception " + e.getMessage());
                break;
            }

            if (packet == null) {
                continue;
            }

            InetAddress multiInetAddr = getMulticastInetAddress();
            InetAddress dataInetAddr = packet.getHostInetAddress();
            if (multiInetAddr.equals(dataInetAddr) ||
                    receiveBroadcastMessage && "255.255.255.255".equals(dataInetAddr.getHostAddress())) {
                // Reads the field into a local once, so a concurrent setControlPoint(null) between
                // the null check and the call cannot cause a null dereference.
                CastControlPoint controlPoint = mControlPoint;
                if (controlPoint != null) {
                    controlPoint.notifyReceived(packet);
                }
            } else {
                Logger.d(TAG, " Invalidate Multicast Received from IP " + multiInetAddr + " on " + dataInetAddr);
            }
        }
    }

    public void start() {
        // Without a local address the thread name is just the prefix.
        StringBuffer tname = new StringBuffer("BDLinkSSDPNotifySocket/");
        String localAddr = getLocalAddress();
        if (localAddr != null && localAddr.length() > 0) {
            tname.append(getLocalAddress()).append(':').append(getLocalPort());
            tname.append(" -> ").append(getMulticastAddress()).append(':').append(getMulticastPort());
            tname.append(TAG);
        }
        Logger.d(TAG, " start:" + tname);
        deviceNotifyThread = new Thread(this, tname.toString());
        deviceNotifyThread.start();
    }

    /**
     * Does not close the socket; callers call close() themselves to release it.
     */
    public void stop() {
        Logger.d(TAG, " stop");
        deviceNotifyThread = null;
    }

}
