// Stand-in for a partner authorization request: state, scopes, the app's entry activity for the answer.
package com.bytedance.sdk.account.platform.base;

import android.os.Bundle;

import java.util.Set;

public class Request {
    public String state;
    public Set<String> scopes;
    public Set<String> optionalScopes0;
    public Set<String> optionalScopes1;
    public String callerLocalEntry;
    public Bundle extra;

    public static class Builder {
        private final Request request = new Request();

        public Builder setState(String state) {
            request.state = state;
            return this;
        }

        public Builder setCallerLocalEntry(String callerLocalEntry) {
            request.callerLocalEntry = callerLocalEntry;
            return this;
        }

        public Builder setScopes(Set<String> scopes) {
            request.scopes = scopes;
            return this;
        }

        public Request build() {
            return request;
        }
    }
}
