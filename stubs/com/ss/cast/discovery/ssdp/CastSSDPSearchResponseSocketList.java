// Stand-in for the cast SDK's list of SSDP search sockets of a source: one unicast socket per host address.
package com.ss.cast.discovery.ssdp;

import com.zaltatro.cast.common.ContextManager;
import com.zaltatro.cast.linkcommon.cybergarage.net.HostInterface;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class CastSSDPSearchResponseSocketList extends ArrayList<CastSSDPSearchResponseSocket> {
    private final ContextManager.CastContext context;
    private final String[] binds;

    public CastSSDPSearchResponseSocketList(ContextManager.CastContext context, String[] binds) {
        this.context = context;
        this.binds = binds;
    }

    public boolean open(int port) {
        List<String> addresses = binds != null ? Arrays.asList(binds) : HostInterface.getHostAddresses();
        for (String address : addresses) {
            CastSSDPSearchResponseSocket socket = new CastSSDPSearchResponseSocket(context);
            if (socket.open(address, port)) {
                add(socket);
            }
        }
        return !isEmpty();
    }

    public void setControlPoint(CastControlPoint controlPoint) {
        for (CastSSDPSearchResponseSocket socket : this) {
            socket.setControlPoint(controlPoint);
        }
    }

    /** Sends the search from every socket to the SSDP group (or to broadcast). */
    public boolean post(CastSSDPSearchRequest request, boolean broadcast) {
        boolean sent = false;
        for (CastSSDPSearchResponseSocket socket : this) {
            request.setLocalAddress(socket.getLocalAddress());
            sent |= socket.post(broadcast ? "255.255.255.255" : "239.250.250.250", 1900, request);
        }
        return sent;
    }

    public void start() {
        for (CastSSDPSearchResponseSocket socket : this) {
            socket.start();
        }
    }

    public void stop() {
        for (CastSSDPSearchResponseSocket socket : this) {
            socket.stop();
        }
    }

    public void close() {
        for (CastSSDPSearchResponseSocket socket : this) {
            socket.close();
        }
    }
}
