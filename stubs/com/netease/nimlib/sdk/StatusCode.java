// Stand-in for the NetEase NIM SDK (not served): the login state of the IM link.
package com.netease.nimlib.sdk;

public enum StatusCode {
    UNLOGIN, LOGINING, LOGINED, KICKOUT, FORBIDDEN, PWD_ERROR;

    /** After a kick-out, a ban or a wrong password the SDK does not log in again by itself. */
    public boolean wontAutoLogin() {
        return this == KICKOUT || this == FORBIDDEN || this == PWD_ERROR;
    }
}
