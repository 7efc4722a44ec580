package com.zaltatro.cast.linkcommon.net.http;

import java.net.InetAddress;
import java.util.ArrayList;

/**
 * The HTTP servers of a port, one per bind address (all addresses when none are given).
 */
public class HTTPServerList extends ArrayList<HTTPServer> {
    private final InetAddress[] binds;

    public HTTPServerList(InetAddress[] binds, int port) {
        this.binds = binds;
    }

    public HTTPServer getHTTPServer(int index) {
        return get(index);
    }

    public boolean open(int port) {
        InetAddress[] addresses = binds == null || binds.length == 0 ? new InetAddress[]{null} : binds;
        for (InetAddress address : addresses) {
            HTTPServer server = new HTTPServer();
            if (server.open(address, port)) {
                add(server);
            }
        }
        return !isEmpty();
    }

    public void addRequestListener(HTTPRequestListener listener) {
        for (HTTPServer server : this) {
            server.addRequestListener(listener);
        }
    }

    public void start() {
        for (HTTPServer server : this) {
            server.start();
        }
    }

    public void stop() {
        for (HTTPServer server : this) {
            server.stop();
        }
    }

    public void close() {
        for (HTTPServer server : this) {
            server.close();
        }
    }
}
