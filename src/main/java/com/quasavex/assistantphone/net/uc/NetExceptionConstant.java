/*
 * Holds string keys that name kinds of network failure: unknown host, connection error, timeout,
 * JSON parse failure and any other exception.
 */
package com.quasavex.assistantphone.net.uc;

public class NetExceptionConstant {

    public static final String NET_UNKNOWN_HOST = "net_unknown_host";
    public static final String NET_CONNECT_EXCEPTION = "net_connect_error";
    public static final String NET_TIMEOUT_EXCEPTION = "net_timeout";
    public static final String JSON_PARSE_EXCEPTION = "json_parse_exception";
    public static final String OTHER_EXCEPTION= "other_exception";

}
