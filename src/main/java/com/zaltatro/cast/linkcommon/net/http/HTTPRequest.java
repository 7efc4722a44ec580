package com.zaltatro.cast.linkcommon.net.http;

import android.content.Context;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.nio.charset.StandardCharsets;

/**
 * An HTTP request of the BDLink link: one a server received (answered with post(response) on its
 * socket) or one a peer sends (post(context, tag, ip, port) returns the answer).
 */
public class HTTPRequest extends com.zaltatro.cast.linkcommon.cybergarage.http.HTTPRequest {
    private Socket socket;
    private static final int DEFAULT_TIMEOUT = 15000;
    private int timeout = DEFAULT_TIMEOUT;

    public HTTPRequest() {
        super(null);
    }

    public void setTimeout(int millis) {
        this.timeout = millis;
    }

    /** "ip:port" of the peer that sent this request; "" for one built here. */
    public String getRemoteAddress() {
        if (socket == null) {
            return "";
        }
        return socket.getInetAddress().getHostAddress() + ":" + socket.getPort();
    }

    /** Answers a received request. */
    public boolean post(HTTPResponse response) {
        if (socket == null) {
            return false;
        }
        try {
            write(socket.getOutputStream(), response.getStatusLineString(), response);
            socket.close();
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    /** Sends this request to ip:port and reads the answer; null when the peer can't be reached. */
    public HTTPResponse post(Context context, String tag, String ip, int port) {
        setHost(ip, port);
        try (Socket peer = new Socket()) {
            peer.connect(new InetSocketAddress(ip, port), timeout);
            peer.setSoTimeout(timeout);
            write(peer.getOutputStream(), getFirstLineString(), this);
            InputStream in = new BufferedInputStream(peer.getInputStream());
            String[] head = readHead(in);
            if (head == null) {
                return null;
            }
            HTTPResponse response = new HTTPResponse();
            String[] status = head[0].split(" ");
            response.setStatusCode(status.length > 1 ? Integer.parseInt(status[1]) : 0);
            response.parse(head, 1);
            response.setContent(readBody(in, response.getIntegerHeaderValue("Content-Length"), head));
            return response;
        } catch (IOException | RuntimeException e) {
            return null;
        }
    }

    private static void write(OutputStream out, String firstLine, com.zaltatro.cast.linkcommon.cybergarage.http.HTTPPacket packet) throws IOException {
        byte[] body = packet.getContentString().getBytes(StandardCharsets.UTF_8);
        packet.setHeader("Content-Length", body.length);
        out.write((firstLine + packet.getHeaderString() + "\r\n").getBytes(StandardCharsets.UTF_8));
        out.write(body);
        out.flush();
    }

    /** Reads a request from a server's accepted socket; null when none arrives. */
    static HTTPRequest read(Socket socket) throws IOException {
        socket.setSoTimeout(DEFAULT_TIMEOUT);
        InputStream in = new BufferedInputStream(socket.getInputStream());
        String[] head = readHead(in);
        if (head == null) {
            return null;
        }
        HTTPRequest request = new HTTPRequest();
        request.socket = socket;
        String[] first = head[0].split(" ");
        request.setMethod(first[0]);
        request.setURI(first.length > 1 ? first[1] : "/");
        request.parse(head, 1);
        request.setContent(readBody(in, request.getIntegerHeaderValue("Content-Length"), head));
        return request;
    }

    /** Reads up to the blank line that ends the head; null when the stream ends first. */
    private static String[] readHead(InputStream in) throws IOException {
        ByteArrayOutputStream head = new ByteArrayOutputStream();
        int b;
        while ((b = in.read()) != -1) {
            head.write(b);
            String text = head.toString("UTF-8");
            if (text.endsWith("\r\n\r\n") || text.endsWith("\n\n")) {
                return text.trim().split("\r?\n", -1);
            }
        }
        return null;
    }

    private static String readBody(InputStream in, int length, String[] head) throws IOException {
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int read = 0;
        while (read < length) {
            int n = in.read(buffer, 0, Math.min(buffer.length, length - read));
            if (n == -1) {
                break;
            }
            body.write(buffer, 0, n);
            read += n;
        }
        return new String(body.toByteArray(), StandardCharsets.UTF_8);
    }
}
