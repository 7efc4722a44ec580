// Stand-in for the maker's network client facade: reports the Cronet kernel state (no Cronet kernel here: requests go through OkHttp).
package com.bytedance.ttnet;

public class HttpClient {
    /** Why the Cronet kernel failed to start; null, as none is started here. */
    public static String getCronetExceptionMessage() {
        return null;
    }
}
