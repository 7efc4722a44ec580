// Stand-in for the maker's network per-request context: timeouts (milliseconds, 0 = client default) the client applies, and the status it reports back.
package com.bytedance.frameworks.baselib.network.http;

public class BaseRequestContext {
    public long timeout_connect;
    public long timeout_read;
    public long timeout_write;
    public long socket_connect_timeout;
    public long socket_read_timeout;
    public long socket_write_timeout;
    public long protect_timeout;
    public int status;

    /** User name and password for a proxy that asks for them. */
    public static class AuthCredentials {
        public String username;
        public String password;

        public AuthCredentials(String username, String password) {
            this.username = username;
            this.password = password;
        }
    }
}
