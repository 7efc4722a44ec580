// Stand-in for the maker's HTTP client transport: turns a Request into a raw Response (com.bytedance.ttnet.retrofit.SsRetrofitClient does it with OkHttp).
package com.bytedance.retrofit2.client;

import java.io.IOException;

public interface Client {
    RawCall newSsCall(Request request);

    /** One execution of one request; cancel() may be called from another thread. */
    interface RawCall {
        Response execute() throws IOException;

        void cancel();
    }

    interface Provider {
        Client get();
    }
}
