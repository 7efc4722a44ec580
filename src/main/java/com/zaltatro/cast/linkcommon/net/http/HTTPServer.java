package com.zaltatro.cast.linkcommon.net.http;

import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * An HTTP server on one address and port; each request goes to the listeners on its own thread.
 */
public class HTTPServer {
    private final List<HTTPRequestListener> listeners = new CopyOnWriteArrayList<>();
    private volatile ServerSocket serverSocket;

    public boolean open(InetAddress address, int port) {
        try {
            serverSocket = new ServerSocket(port, 16, address);
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    public int getLocalPort() {
        ServerSocket socket = serverSocket;
        return socket == null ? -1 : socket.getLocalPort();
    }

    public boolean isOpened() {
        return serverSocket != null && !serverSocket.isClosed();
    }

    public void addRequestListener(HTTPRequestListener listener) {
        listeners.add(listener);
    }

    public void start() {
        ServerSocket socket = serverSocket;
        if (socket == null) {
            return;
        }
        Thread thread = new Thread(() -> {
            while (!socket.isClosed()) {
                try {
                    Socket client = socket.accept();
                    Thread worker = new Thread(() -> serve(client), "HTTPServer-request");
                    worker.setDaemon(true);
                    worker.start();
                } catch (IOException e) {
                    return;
                }
            }
        }, "HTTPServer");
        thread.setDaemon(true);
        thread.start();
    }

    private void serve(Socket client) {
        try {
            HTTPRequest request = HTTPRequest.read(client);
            if (request != null) {
                for (HTTPRequestListener listener : listeners) {
                    listener.httpRequestRecieved(request);
                }
            }
        } catch (IOException ignored) {
        } finally {
            try {
                client.close();
            } catch (IOException ignored) {
            }
        }
    }

    public void stop() {
    }

    public void close() {
        ServerSocket socket = serverSocket;
        serverSocket = null;
        if (socket != null) {
            try {
                socket.close();
            } catch (IOException ignored) {
            }
        }
    }
}
