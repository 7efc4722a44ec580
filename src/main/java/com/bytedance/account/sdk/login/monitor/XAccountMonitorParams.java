/*
 * Chainable holders for monitoring parameters: each setter stores its argument in a public field
 * and returns the same object. BaseParam takes its own subtype as T, so base setters return T
 * through self(), and a chain started on a LoginParam stays typed as LoginParam, letting base and
 * login setters mix in any order.
 */
package com.bytedance.account.sdk.login.monitor;

import org.json.JSONObject;

public class XAccountMonitorParams {


    static public class BaseParam<T extends BaseParam> {

        public String enterFrom;
        public String enterMethod;
        public int errorCode;
        public String errorMsg;
        public JSONObject extraParams;

        public T setEnterFrom(String enterFrom) {
            this.enterFrom = enterFrom;
            return self();
        }

        public T setEnterMethod(String enterMethod) {
            this.enterMethod = enterMethod;
            return self();
        }

        public T setErrorCode(int errorCode) {
            this.errorCode = errorCode;
            return self();
        }

        public T setErrorMsg(String errorMsg) {
            this.errorMsg = errorMsg;
            return self();
        }

        public T setExtraParams(JSONObject extraParams) {
            this.extraParams = extraParams;
            return self();
        }

        /**
         * Unchecked cast: the JVM does not verify T here, so it is correct only when T is the
         * concrete class itself, as LoginParam declares; otherwise a ClassCastException surfaces
         * later, where the caller uses the result.
         */
        @SuppressWarnings("unchecked")
        public T self() {
            return (T) this;
        }
    }

    static public class LoginParam extends BaseParam<LoginParam> {
        public String loginMethod;
        public boolean isNewUser;
        public boolean isLoginFromErrorHandle;
        public boolean isAutoSubmit;
        public String carrier;

        public LoginParam setAutoSubmit(boolean autoSubmit) {
            isAutoSubmit = autoSubmit;
            return this;
        }

        public LoginParam setCarrier(String carrier) {
            this.carrier = carrier;
            return this;
        }

        public LoginParam setLoginFromErrorHandle(boolean loginFromErrorHandle) {
            isLoginFromErrorHandle = loginFromErrorHandle;
            return this;
        }

        public LoginParam setLoginMethod(String loginMethod) {
            this.loginMethod = loginMethod;
            return this;
        }

        public LoginParam setNewUser(boolean newUser) {
            isNewUser = newUser;
            return this;
        }

        /**
         * Returns this directly, so LoginParam avoids the unchecked cast.
         */
        @Override
        public LoginParam self() {
            return this;
        }
    }
}
