/*
 * Mutable bean holding the app, device and user details used to identify a session, plus a PPE
 * flag and header map. Both constructors fill language from LocationUtil.currentLanguageID() and
 * fix deviceType to "mobile" before copying the caller's values; only the longer one sets the PPE
 * fields. userInfo is set by no constructor, so it stays null until setUserInfo is called. Getters
 * hand back the stored references, so a caller that changes a map it passed in changes what this
 * object returns.
 */
package com.bytedance.feelgood.entity;

import com.bytedance.feelgood.utils.LocationUtil;

import java.util.Map;

public class ADFeelGoodConfig {
    private String language;
    private String deviceType;
    private boolean isPPE;
    private Map<String, String> ppeHeader;

    private String appKey;
    private String channel;
    private String deviceID;
    private String userID;
    private String userName;
    private String appVersion;
    /**
     * Only setUserInfo assigns this, so getUserInfo returns null on any freshly built instance.
     */
    private Map<String, String> userInfo;

    /**
     * isPPE and ppeHeader keep their Java defaults here, false and null, so callers that read the
     * header map must handle null.
     */
    public ADFeelGoodConfig(String appKey, String channel, String deviceID, String userID, String userName, String appVersion) {
        // The language is read once, when the object is built; a later locale change shows only if
        // setLanguage is called.
        this.language = LocationUtil.currentLanguageID();
        this.deviceType = "mobile";

        this.appKey = appKey;
        this.channel = channel;
        this.deviceID = deviceID;
        this.userID = userID;
        this.userName = userName;
        this.appVersion = appVersion;
    }

    /**
     * ppeHeader is stored as given, not copied, and may be null even when isPPE is true.
     */
    public ADFeelGoodConfig(String appKey, String channel, String deviceID, String userID, String userName, String appVersion, boolean isPPE, Map<String, String> ppeHeader) {
        this.language = LocationUtil.currentLanguageID();
        this.deviceType = "mobile";

        this.appKey = appKey;
        this.channel = channel;
        this.deviceID = deviceID;
        this.userID = userID;
        this.userName = userName;
        this.appVersion = appVersion;

        this.isPPE = isPPE;
        this.ppeHeader = ppeHeader;
    }

    public String getAppKey() {
        return appKey;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public String getChannel() {
        return channel;
    }

    public String getDeviceID() {
        return deviceID;
    }

    public String getDeviceType() {
        return deviceType;
    }

    public String getLanguage() {
        return language;
    }

    public Map<String, String> getPpeHeader() {
        return ppeHeader;
    }

    public String getUserID() {
        return userID;
    }

    public Map<String, String> getUserInfo() {
        return userInfo;
    }

    public String getUserName() {
        return userName;
    }

    public boolean isPPE() {
        return isPPE;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public void setDeviceID(String deviceID) {
        this.deviceID = deviceID;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    /**
     * The parameter is named PPE and the getter is isPPE(), matching the boolean field isPPE.
     */
    public void setPPE(boolean PPE) {
        isPPE = PPE;
    }

    public void setPpeHeader(Map<String, String> ppeHeader) {
        this.ppeHeader = ppeHeader;
    }

    public void setUserID(String userID) {
        this.userID = userID;
    }

    public void setUserInfo(Map<String, String> userInfo) {
        this.userInfo = userInfo;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
}
