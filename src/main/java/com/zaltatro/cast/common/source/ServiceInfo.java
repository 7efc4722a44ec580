package com.zaltatro.cast.common.source;

import com.zaltatro.cast.common.bean.DeviceInfo;

/**
 * A sink as a source sees it: name, addresses and ports, and the protocols it speaks ("BDLink,ByteLink,BDDLNA").
 */
public class ServiceInfo {
    public String name = "";
    public String ip = "";
    public int port = -1;
    public int portMirror = -1;
    public int portInvite = -1;
    public String protocols = "";
    public String deviceID = "";
    public String data = "";
    public String manufacturer = "";
    public String version = "";
    public int width;
    public int height;
    public int fps;

    public ServiceInfo deepCopy() {
        ServiceInfo copy = new ServiceInfo();
        copy.name = name;
        copy.ip = ip;
        copy.port = port;
        copy.portMirror = portMirror;
        copy.portInvite = portInvite;
        copy.protocols = protocols;
        copy.deviceID = deviceID;
        copy.data = data;
        copy.manufacturer = manufacturer;
        copy.version = version;
        copy.width = width;
        copy.height = height;
        copy.fps = fps;
        return copy;
    }

    /** Adds what a BDLink sink told of itself, and BDLink to the protocols. */
    public void appendBdlinkDeviceInfo(DeviceInfo info) {
        append(info, "BDLink");
    }

    /** Adds what a DLNA renderer told of itself, and BDDLNA to the protocols. */
    public void appendDlnaDeviceInfo(DeviceInfo info) {
        append(info, "BDDLNA");
    }

    private void append(DeviceInfo info, String protocol) {
        if (info == null) {
            return;
        }
        if (name == null || name.isEmpty()) {
            name = info.name;
        }
        if (info.manufacturer != null && !info.manufacturer.isEmpty()) {
            manufacturer = info.manufacturer;
        }
        if (info.version != null && !info.version.isEmpty()) {
            version = info.version;
        }
        if (protocols == null || protocols.isEmpty()) {
            protocols = protocol;
        } else if (!java.util.Arrays.asList(protocols.split(",")).contains(protocol)) {
            protocols = protocols + "," + protocol;
        }
    }

    @Override
    public String toString() {
        return "ServiceInfo{name=" + name + ", ip=" + ip + ", port=" + port + ", portMirror=" + portMirror + ", portInvite=" + portInvite + ", protocols=" + protocols + ", deviceID=" + deviceID + ", data=" + data + ", manufacturer=" + manufacturer + ", version=" + version + ", width=" + width + ", height=" + height + ", fps=" + fps + "}";
    }
}
