// Stand-in for the network library's HTTP client type: the clients built on BaseHttpClient; nothing here calls through it.
package com.bytedance.frameworks.baselib.network.http;

public interface IHttpClient {
}
