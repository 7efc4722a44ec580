// Stand-in for the maker's network request info handed to the monitoring hooks (see BaseHttpRequestInfo).
package com.bytedance.ttnet.http;

import com.bytedance.frameworks.baselib.network.http.BaseHttpRequestInfo;

public class HttpRequestInfo extends BaseHttpRequestInfo {
}
