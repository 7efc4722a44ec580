package com.zaltatro.cast.common.api;

import com.zaltatro.cast.common.source.ServiceInfo;

/**
 * Settings of one mirror session: the sink, the virtual display and the encoder.
 */
public class MirrorInfo {
    public int serverMode;
    public boolean openglES;
    public int virtualDisplayFlag;
    public String virtualDisplayName = "";
    public int virtualDisplayWidth;
    public int virtualDisplayHeight;
    public ServiceInfo serviceInfo;
    public int audioSource;
    public boolean autoBitrate;
    public int bitRateLevel;
    public int fps;
    public int videoSrc;
    public int cameraId;
    public boolean encodeSizeToScreen;

    public void setServerMode(int mode) {
        serverMode = mode;
    }

    public void enableOpenglES(boolean enable) {
        openglES = enable;
    }

    public void setVirtualDisplayFlag(int flag) {
        virtualDisplayFlag = flag;
    }

    public void setVirtualDisplayName(String name) {
        virtualDisplayName = name;
    }

    public void setServiceInfo(ServiceInfo info) {
        serviceInfo = info;
    }

    public void setAudioSource(int source) {
        audioSource = source;
    }

    public void setAutoBitrate(boolean auto) {
        autoBitrate = auto;
    }

    public void setBitRateLevel(int level) {
        bitRateLevel = level;
    }

    public void setFps(int value) {
        fps = value;
    }

    public void setVideoSrc(int src) {
        videoSrc = src;
    }

    public void setCameraId(int id) {
        cameraId = id;
    }

    public void setVirtualDisplayWidth(int width) {
        virtualDisplayWidth = width;
    }

    public void setVirtualDisplayHeight(int height) {
        virtualDisplayHeight = height;
    }

    public void enableEncodeSizeToScreen(boolean enable) {
        encodeSizeToScreen = enable;
    }
}
