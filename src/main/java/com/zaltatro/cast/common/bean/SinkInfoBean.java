package com.zaltatro.cast.common.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * A sink's connect data as shared in a QR code or ping.
 */
public class SinkInfoBean {
    private List<String> ip = new ArrayList<>();
    private String port = "";
    private String mirror_port = "";
    private String private_channel = "";
    private String protocols = "";
    private String sdk_version = "";

    public List<String> getIp() {
        return ip;
    }

    public void setIp(List<String> ip) {
        this.ip = ip;
    }

    public String getPort() {
        return port;
    }

    public void setPort(String port) {
        this.port = port;
    }

    public String getMirror_port() {
        return mirror_port;
    }

    public void setMirror_port(String mirrorPort) {
        this.mirror_port = mirrorPort;
    }

    public String getPrivate_channel() {
        return private_channel;
    }

    public void setPrivate_channel(String privateChannel) {
        this.private_channel = privateChannel;
    }

    public String getProtocols() {
        return protocols;
    }

    public void setProtocols(String protocols) {
        this.protocols = protocols;
    }

    public String getSdk_version() {
        return sdk_version;
    }

    public void setSdk_version(String sdkVersion) {
        this.sdk_version = sdkVersion;
    }
}
