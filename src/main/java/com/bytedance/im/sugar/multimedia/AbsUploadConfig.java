/*
 * Holds upload tuning values shared by the image and file upload configs: retry counts, slice
 * size, socket count, timeouts, a cookie, a failure limit, the https flag, the openBoe switch and
 * main and backup network types. Every value is a plain field with a default set at declaration
 * and an unchecked getter and setter, so an instance carries those defaults until a caller
 * overrides them. No method reads another field and nothing is validated, so negative counts or a
 * null cookie pass straight through to whatever reads the config.
 */
package com.bytedance.im.sugar.multimedia;

/**
 * Abstract class for image、audio upload config
 */
public abstract class AbsUploadConfig {
    /**
     * 文件上传的重试次数
     */
    private int fileRetryCount = 1;
    /**
     * 文件分片上传的重试次数
     */
    private int sliceRetryCount = 2;
    /**
     * 默认切片大小
     */
    private int sliceSize = -1;
    /**
     * Socket连接数
     */
    private int socketNum = 1;
    /**
     * Slice timeout
     */
    private int sliceTimeout = 40;
    /*
     * Read Write Timeout
     */
    private int rwTimeout = 40;
    /**
     * 传输超时时间单位
     */
    private int tranTimeOutUnit = 10;
    /**
     * 设置cookie传输
     */
    private String cookie = "";

    /**
     * 最大失败次数
     */
    private int maxFailTime = 70;
    /**
     * 是否使能https，默认不使能
     */
    private int enableHttps = 0;
    /**
     * 用户打开BOE环境，使用BOE域名进行测试,默认不开启
     */
    private boolean openBoe = false;
    /**
     * Main network type
     */
    private int mainNetworkType = 1;
    /**
     * Backup network type
     */
    private int backupNetworkType = -1;

    /**
     * Defaults to -1, while the main network type defaults to 1.
     */
    public int getBackupNetworkType() {
        return backupNetworkType;
    }

    /**
     * Defaults to an empty string rather than null, but setCookie stores whatever it is given,
     * null included.
     */
    public String getCookie() {
        return cookie;
    }

    /**
     * Kept as an int flag that defaults to 0, not as a boolean.
     */
    public int getEnableHttps() {
        return enableHttps;
    }

    public int getFileRetryCount() {
        return fileRetryCount;
    }

    public int getMainNetworkType() {
        return mainNetworkType;
    }

    public int getMaxFailTime() {
        return maxFailTime;
    }

    public int getRwTimeout() {
        return rwTimeout;
    }

    public int getSliceRetryCount() {
        return sliceRetryCount;
    }

    /**
     * Defaults to -1; the setter accepts any value, including zero or negative.
     */
    public int getSliceSize() {
        return sliceSize;
    }

    public int getSliceTimeout() {
        return sliceTimeout;
    }

    public int getSocketNum() {
        return socketNum;
    }

    /**
     * Defaults to 10 and is separate from the slice and read-write timeouts, which both default to
     * 40.
     */
    public int getTranTimeOutUnit() {
        return tranTimeOutUnit;
    }

    public boolean isOpenBoe() {
        return openBoe;
    }

    public void setBackupNetworkType(int backupNetworkType) {
        this.backupNetworkType = backupNetworkType;
    }

    public void setCookie(String cookie) {
        this.cookie = cookie;
    }

    public void setEnableHttps(int enableHttps) {
        this.enableHttps = enableHttps;
    }

    public void setFileRetryCount(int fileRetryCount) {
        this.fileRetryCount = fileRetryCount;
    }

    public void setMainNetworkType(int mainNetworkType) {
        this.mainNetworkType = mainNetworkType;
    }

    public void setMaxFailTime(int maxFailTime) {
        this.maxFailTime = maxFailTime;
    }

    public void setOpenBoe(boolean openBoe) {
        this.openBoe = openBoe;
    }

    public void setRwTimeout(int rwTimeout) {
        this.rwTimeout = rwTimeout;
    }

    public void setSliceRetryCount(int sliceRetryCount) {
        this.sliceRetryCount = sliceRetryCount;
    }

    public void setSliceSize(int sliceSize) {
        this.sliceSize = sliceSize;
    }

    public void setSliceTimeout(int sliceTimeout) {
        this.sliceTimeout = sliceTimeout;
    }

    public void setSocketNum(int socketNum) {
        this.socketNum = socketNum;
    }

    public void setTranTimeOutUnit(int tranTimeOutUnit) {
        this.tranTimeOutUnit = tranTimeOutUnit;
    }
}
