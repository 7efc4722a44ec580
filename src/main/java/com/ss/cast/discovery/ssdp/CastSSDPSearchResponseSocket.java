/*
 * Unicast UDP socket that posts search requests or search replies as plain text to a given host
 * and port. It can also run a thread that receives packets and passes each one to a
 * CastControlPoint. CastDevice only sends with it: open, one post, close. The receive side is
 * driven by setControlPoint, then start(), then stop().
 */
package com.ss.cast.discovery.ssdp;

import com.zaltatro.cast.common.ContextManager;
import com.zaltatro.cast.common.Logger;
import com.zaltatro.cast.linkcommon.cybergarage.cast.CastSSDPPacket;
import com.zaltatro.cast.linkcommon.cybergarage.upnp.ssdp.HTTPUSocket;

import java.net.DatagramSocket;
import java.net.InetAddress;

public class CastSSDPSearchResponseSocket extends HTTPUSocket implements Runnable {

    private static final String TAG = CastSSDPSearchResponseSocket.class.getSimpleName();

    private CastControlPoint mControlPoint = null;
    private volatile Thread deviceSearchResponseThread = null;

    public CastSSDPSearchResponseSocket(ContextManager.CastContext context) {
        super(context);
        setControlPoint(null);
    }


    public void setControlPoint(CastControlPoint controlPoint) {
        mControlPoint = controlPoint;
    }

    public CastControlPoint getControlPoint() {
        return mControlPoint;
    }

    public boolean post(String host, int port, CastSSDPSearchRequest ssdpReq) {
        Logger.d(TAG, " post search request addr:" + host + ", port:" + port + ", req:" + ssdpReq.toString());
        // The request is sent as its toString() text with an empty extra body.
        return post(host, port, ssdpReq.toString(), "", false);
    }

    public boolean post(String host, int port, CastSSDPSearchResponse ssdpRes) {
        // Sends the response's getHeader() text, meaning status line and headers with no body.
        return post(host, port, ssdpRes.getHeader(), "", false);
    }

    @Override
    public void run() {
        Thread thisThread = Thread.currentThread();
        // The control point is read once when the thread starts, so a later setControlPoint does
        // not affect a running loop.
        CastControlPoint ctrlPoint = getControlPoint();
        while (deviceSearchResponseThread == thisThread) {
            Thread.yield();
            CastSSDPPacket ssdpPacket = receiveBDlink();
            // Unlike the notify socket, a null packet ends this loop.
            if (ssdpPacket == null) {
                break;
            }

            Logger.d(TAG, " receive search package " + ssdpPacket);

            if (ctrlPoint != null) {
                ctrlPoint.searchResponseReceived(ssdpPacket);
            }
        }
    }

    public void start() {
        StringBuffer tname = new StringBuffer("CastSSDPSearchResponseSocket/");
        DatagramSocket dsock = getDatagramSocket();
        if (dsock != null) {
            InetAddress laddr = dsock.getLocalAddress();
            if (laddr != null) {
                tname.append(laddr);
                tname.append(':');
                tname.append(dsock.getLocalPort());
            }
        }

        // If a thread is already running, start() returns without making a second one; the name
        // built above is then unused.
        if (deviceSearchResponseThread != null) {
            return;
        }

        Logger.d(TAG, " start:" + tname);
        deviceSearchResponseThread = new Thread(this, tname.toString());
        deviceSearchResponseThread.start();
    }

    /**
     * Clearing the handle lets the loop exit after its current receive returns, and lets a later
     * start() create a new thread.
     */
    public void stop() {
        Logger.d(TAG, " stop");
        deviceSearchResponseThread = null;
    }
}
