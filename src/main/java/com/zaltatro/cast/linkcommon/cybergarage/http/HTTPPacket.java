package com.zaltatro.cast.linkcommon.cybergarage.http;

import com.zaltatro.cast.common.ContextManager;

import java.util.ArrayList;
import java.util.List;

/**
 * An HTTP message: version, headers in order (names matched without case) and text content.
 */
public class HTTPPacket {
    protected final ContextManager.CastContext castContext;
    private final List<String[]> headers = new ArrayList<>();
    private String version = "1.1";
    private String content = "";

    public HTTPPacket(ContextManager.CastContext castContext) {
        this.castContext = castContext;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getVersion() {
        return version;
    }

    public void setHeader(String name, String value) {
        for (String[] header : headers) {
            if (header[0].equalsIgnoreCase(name)) {
                header[1] = value;
                return;
            }
        }
        headers.add(new String[]{name, value});
    }

    public void setHeader(String name, int value) {
        setHeader(name, Integer.toString(value));
    }

    public String getHeaderValue(String name) {
        for (String[] header : headers) {
            if (header[0].equalsIgnoreCase(name)) {
                return header[1];
            }
        }
        return "";
    }

    public int getIntegerHeaderValue(String name) {
        try {
            return Integer.parseInt(getHeaderValue(name).trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public String getHeaderString() {
        StringBuilder sb = new StringBuilder();
        for (String[] header : headers) {
            sb.append(header[0]).append(": ").append(header[1] == null ? "" : header[1]).append("\r\n");
        }
        return sb.toString();
    }

    public void setContent(String content) {
        this.content = content == null ? "" : content;
        setHeader("Content-Length", this.content.getBytes(java.nio.charset.StandardCharsets.UTF_8).length);
    }

    public String getContentString() {
        return content;
    }

    /** Reads "Name: value" lines until the blank line, then the rest as content. */
    public void parse(String[] lines, int from) {
        int i = from;
        for (; i < lines.length && !lines[i].isEmpty(); i++) {
            int colon = lines[i].indexOf(':');
            if (colon > 0) {
                headers.add(new String[]{lines[i].substring(0, colon).trim(), lines[i].substring(colon + 1).trim()});
            }
        }
        StringBuilder body = new StringBuilder();
        for (i++; i < lines.length; i++) {
            body.append(lines[i]).append(i < lines.length - 1 ? "\r\n" : "");
        }
        content = body.toString();
    }
}
