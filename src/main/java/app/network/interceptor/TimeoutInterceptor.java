/*
 * Sets connect, read and write timeouts, at both request and socket level, to ten seconds for
 * every request that passes through the chain. It attaches a fresh request context as extra info,
 * rebuilds the request, and returns whatever the rest of the chain responds.
 */
package app.network.interceptor;

import com.bytedance.frameworks.baselib.network.http.BaseRequestContext;
import com.bytedance.retrofit2.SsResponse;
import com.bytedance.retrofit2.client.Request;
import com.bytedance.retrofit2.intercept.Interceptor;
import com.bytedance.ttnet.http.RequestContext;

public class TimeoutInterceptor implements Interceptor {

  @Override public SsResponse intercept(Chain chain) throws Exception {
    Request request = chain.request();

    BaseRequestContext requestContext = new RequestContext();
    requestContext.timeout_connect = 1000 * 10;
    requestContext.timeout_read = 1000 * 10;
    requestContext.timeout_write = 1000 * 10;
    requestContext.socket_connect_timeout = 1000 * 10;
    requestContext.socket_read_timeout = 1000 * 10;
    requestContext.socket_write_timeout = 1000 * 10;

    request.setExtraInfo(requestContext);

    request = request.newBuilder().build();

    return chain.proceed(request);
  }
}
