// Stand-in for the cast SDK's list of SSDP notify sockets: one multicast socket per host address.
package com.ss.cast.discovery.ssdp;

import com.zaltatro.cast.common.ContextManager;
import com.zaltatro.cast.linkcommon.cybergarage.net.HostInterface;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class CastSSDPNotifySocketList extends ArrayList<CastSSDPNotifySocket> {
    private final ContextManager.CastContext context;
    private final String[] binds;

    public CastSSDPNotifySocketList(ContextManager.CastContext context, String[] binds) {
        this.context = context;
        this.binds = binds;
    }

    /** Opens a socket on each address; true when at least one opened. */
    public boolean open(boolean receiveBroadcast) {
        List<String> addresses = binds != null ? Arrays.asList(binds) : HostInterface.getHostAddresses();
        for (String address : addresses) {
            CastSSDPNotifySocket socket = new CastSSDPNotifySocket(context, receiveBroadcast);
            if (socket.open(address)) {
                add(socket);
            }
        }
        return !isEmpty();
    }

    public void setControlPoint(CastControlPoint controlPoint) {
        for (CastSSDPNotifySocket socket : this) {
            socket.setControlPoint(controlPoint);
        }
    }

    public void start() {
        for (CastSSDPNotifySocket socket : this) {
            socket.start();
        }
    }

    public void stop() {
        for (CastSSDPNotifySocket socket : this) {
            socket.stop();
        }
    }

    public void close() {
        for (CastSSDPNotifySocket socket : this) {
            socket.close();
        }
    }
}
