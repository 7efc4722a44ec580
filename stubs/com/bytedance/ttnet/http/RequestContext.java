// Stand-in for the maker's network request context: BaseRequestContext plus the per-request options and results the download and monitoring code read.
package com.bytedance.ttnet.http;

import com.bytedance.frameworks.baselib.network.http.BaseRequestContext;

public class RequestContext extends BaseRequestContext {
    public String remoteIp;
    public int cdn_request_num;
    public int https_to_http;
    public long throttle_net_speed;
    public boolean followRedirectInternal = true;
    public boolean force_handle_response;
}
