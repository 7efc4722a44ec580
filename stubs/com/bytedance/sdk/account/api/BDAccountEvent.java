// Stand-in for an account SDK event (login, logout) sent to listeners.
package com.bytedance.sdk.account.api;

public class BDAccountEvent {
    public static final int TYPE_LOGIN = 0;

    public int type;

    public BDAccountEvent(int type) {
        this.type = type;
    }
}
