/*
 * Holds a response whose nested data object carries an access code. getCode at either level
 * returns an empty string instead of null, so callers get "" when data or code is missing.
 */
package com.quasavex.assistantphone.usercenter.bean;

public class AccessCodeBean {
    public static class AccessCodeInner {
        private String code;

        public String getCode() {
            if (code == null) {
                return "";
            }
            return code;
        }

        private String state;
        private String signature;
    }

    private String ret_code;
    private String ret_msg;
    private AccessCodeInner data;

    public String getCode() {
        if (data == null)
            return "";
        else
            return data.getCode();
    }
}
