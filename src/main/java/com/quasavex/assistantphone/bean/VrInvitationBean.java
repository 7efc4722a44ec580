/*
 * Invitation message whose string getters return an empty string in place of null.
 */
package com.quasavex.assistantphone.bean;

public class VrInvitationBean {
    private int opCode;
    private String avatar;
    private String account;
    private String nickname;
    private String data;
    private String title;

    /**
     * True only for opCode 1; any other value, including the default 0, gives false.
     */
    public boolean invite() {
        return opCode == 1;
    }

    public String getAvatar() {
        return avatar == null ? "" : avatar;
    }

    public String getNickname() {
        return nickname == null ? "" : nickname;
    }

    /**
     * Lower-cased with the default locale.
     */
    public String getAccount() {
        return account == null ? "" : account.toLowerCase();
    }

    public String getTitle() {
        return title == null ? "" : title;
    }
}
