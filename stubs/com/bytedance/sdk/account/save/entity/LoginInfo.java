// Stand-in for a login saved on this device: how the user logged in, the phone number or platform, the user.
package com.bytedance.sdk.account.save.entity;

public class LoginInfo {
    private final int type;
    private final String info;
    private final String secUid;
    private final String screenName;
    private final String avatarUrl;
    private final Ext ext;

    /** type: 1 one-tap, 2 SMS, 3 phone and password, 4 e-mail and password, 5 password, 6 partner platform, 7 trusted device. */
    public LoginInfo(int type, String info, String secUid, String screenName, String avatarUrl, Ext ext) {
        this.type = type;
        this.info = info;
        this.secUid = secUid;
        this.screenName = screenName;
        this.avatarUrl = avatarUrl;
        this.ext = ext;
    }

    public int getType() {
        return type;
    }

    public String getInfo() {
        return info;
    }

    public String getSecUid() {
        return secUid;
    }

    public String getScreenName() {
        return screenName;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public Ext getExt() {
        return ext;
    }
}
