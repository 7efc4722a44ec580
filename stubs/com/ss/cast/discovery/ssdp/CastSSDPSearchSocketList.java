// Stand-in for the cast SDK's list of SSDP search sockets of a sink: hears M-SEARCH on the group, one socket per host address.
package com.ss.cast.discovery.ssdp;

import com.zaltatro.cast.common.ContextManager;
import com.zaltatro.cast.linkcommon.cybergarage.cast.CastSSDPPacket;
import com.zaltatro.cast.linkcommon.cybergarage.net.HostInterface;
import com.zaltatro.cast.linkcommon.cybergarage.upnp.device.SearchListener;
import com.zaltatro.cast.linkcommon.cybergarage.upnp.ssdp.HTTPMUSocket;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class CastSSDPSearchSocketList {
    private final ContextManager.CastContext context;
    private final String[] binds;
    private final int port;
    private final String ipv4Group;
    private final List<HTTPMUSocket> sockets = new ArrayList<>();
    private final List<SearchListener> listeners = new CopyOnWriteArrayList<>();
    private volatile boolean running;

    public CastSSDPSearchSocketList(ContextManager.CastContext context, String[] binds, int port, String ipv4Group, String ipv6Group) {
        this.context = context;
        this.binds = binds;
        this.port = port;
        this.ipv4Group = ipv4Group;
    }

    public boolean open() {
        List<String> addresses = binds != null ? Arrays.asList(binds) : HostInterface.getHostAddresses();
        for (String address : addresses) {
            HTTPMUSocket socket = new HTTPMUSocket(context);
            if (socket.open(ipv4Group, port, address)) {
                sockets.add(socket);
            }
        }
        return !sockets.isEmpty();
    }

    public void addSearchListener(SearchListener listener) {
        listeners.add(listener);
    }

    public void start() {
        running = true;
        for (HTTPMUSocket socket : sockets) {
            Thread thread = new Thread(() -> {
                while (running) {
                    try {
                        CastSSDPPacket packet = socket.receiveBDLink();
                        if (packet != null && packet.isSearchRequest()) {
                            for (SearchListener listener : listeners) {
                                listener.bdlinkDeviceSearchReceived(packet);
                            }
                        }
                    } catch (IOException e) {
                        return;
                    }
                }
            }, "CastSSDPSearchSocket");
            thread.setDaemon(true);
            thread.start();
        }
    }

    public void stop() {
        running = false;
    }

    public void close() {
        for (HTTPMUSocket socket : sockets) {
            socket.close();
        }
    }

    public void clear() {
        sockets.clear();
    }
}
