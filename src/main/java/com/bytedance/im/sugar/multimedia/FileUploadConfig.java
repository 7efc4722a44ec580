/*
 * Extends the shared upload settings with file-only switches for QUIC, big-file upload, trying
 * https and external DNS, plus a TCP open timeout; all are plain fields with unchecked setters.
 */
package com.bytedance.im.sugar.multimedia;

/**
 * Multimedia upload config
 */
public class FileUploadConfig extends AbsUploadConfig {

    /**
     * 是否使能quic，默认不使能
     */
    private int enableQuic = 0;
    /**
     * 是否使用大文件上传
     */
    private int enableBigFile = 0;
    /**
     * 设置tcp链接超时时间
     */
    private int tcpOpenTimeOutMilliSec = 5000;
    /**
     * 是否尝试通过https上传文件
     */
    private int fileTryHttpsEnable = 0;
    /**
     * 是否使用外部dns拿ip
     * 默认为0
     */
    private int enableExternDNS = 0;

    /**
     * Like the other switches here, an int flag defaulting to 0 rather than a boolean; the setters
     * accept any int.
     */
    public int getEnableBigFile() {
        return enableBigFile;
    }

    public int getEnableExternDNS() {
        return enableExternDNS;
    }

    public int getEnableQuic() {
        return enableQuic;
    }

    public int getFileTryHttpsEnable() {
        return fileTryHttpsEnable;
    }

    /**
     * Defaults to 5000 and is independent of the slice and read-write timeouts of the parent
     * class.
     */
    public int getTcpOpenTimeOutMilliSec() {
        return tcpOpenTimeOutMilliSec;
    }

    public void setEnableBigFile(int enableBigFile) {
        this.enableBigFile = enableBigFile;
    }

    public void setEnableExternDNS(int enableExternDNS) {
        this.enableExternDNS = enableExternDNS;
    }

    public void setEnableQuic(int enableQuic) {
        this.enableQuic = enableQuic;
    }

    public void setFileTryHttpsEnable(int fileTryHttpsEnable) {
        this.fileTryHttpsEnable = fileTryHttpsEnable;
    }

    public void setTcpOpenTimeOutMilliSec(int tcpOpenTimeOutMilliSec) {
        this.tcpOpenTimeOutMilliSec = tcpOpenTimeOutMilliSec;
    }

}
