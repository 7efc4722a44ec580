/*
 * Carries one login status picked from the five constants. It is set only in the constructor and
 * never changed, though any int is accepted.
 */
package com.quasavex.assistantphone.bean;

public class LoginEvent {

    public static final int SIGN_IN = 0;
    public static final int SIGN_OUT = 1;
    public static final int SIGNED_ENTER_APP = 2;
    public static final int SIGNED_EXIT_APP = 3;
    public static final int SIGNED_CLOSE_ROOM = 4;


    private int status = 0;


    public LoginEvent(int status) {
        this.status = status;
    }

    public int getStatus() {
        return status;
    }
}
