/*
 * Adapts the TTNet Retrofit stack to the downloader's GET and HEAD connection interfaces. Each
 * request gets a sequence number and a TTNetContext. downloadWithConnectionImpl turns pseudo
 * headers into RequestContext settings, executes the call, follows redirects by hand, checks the
 * status, and wraps the response in an AbsDownloadHttpConnection whose stream runs afterDownload
 * on close. On failure the call is cancelled, afterDownload runs with the exception, and the error
 * is translated into a DownloadTTNetException carried inside an IOException. The context is shared
 * by the redirect handlers and the returned connection, which reads its redirect results and
 * request log when asked.
 */
package com.ss.android.socialbase.ttnet;

import android.text.TextUtils;
import android.util.Pair;

import com.bytedance.common.utility.reflect.Reflect;
import com.bytedance.frameworks.baselib.network.http.BaseHttpRequestInfo;
import com.bytedance.frameworks.baselib.network.http.cronet.impl.CronetIOException;
import com.bytedance.frameworks.baselib.network.http.util.UrlUtils;
import com.bytedance.retrofit2.Call;
import com.bytedance.retrofit2.IMetricsCollect;
import com.bytedance.retrofit2.SsResponse;
import com.bytedance.retrofit2.client.Header;
import com.bytedance.retrofit2.mime.TypedInput;
import com.bytedance.ttnet.TTNetInit;
import com.bytedance.ttnet.http.RequestContext;
import com.bytedance.ttnet.utils.RetrofitUtils;
import com.ss.android.socialbase.downloader.downloader.DownloadComponentManager;
import com.ss.android.socialbase.downloader.exception.DownloadTTNetException;
import com.ss.android.socialbase.downloader.logger.Logger;
import com.ss.android.socialbase.downloader.model.HttpHeader;
import com.ss.android.socialbase.downloader.network.AbsDownloadHttpConnection;
import com.ss.android.socialbase.downloader.network.IDownloadHeadHttpConnection;
import com.ss.android.socialbase.downloader.network.IDownloadHeadHttpService;
import com.ss.android.socialbase.downloader.network.IDownloadHttpConnection;
import com.ss.android.socialbase.downloader.network.IDownloadHttpService;
import com.ss.android.socialbase.downloader.utils.DownloadUtils;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicLong;

import org.json.JSONObject;

public class TTNetDownloadHttpService implements IDownloadHttpService, IDownloadHeadHttpService {

  private static final String TAG = "TTNetDownloadHttpService";
  private TTNetHandler ttNetHandler;
  /**
   * Source of per-request sequence numbers, starting at 1; each number tags that request's log
   * lines so interleaved downloads can be told apart.
   */
  private AtomicLong downloadCnnectionSeq = new AtomicLong(1L);

  /**
   * The handler supplies the Retrofit service for each URL.
   */
  public TTNetDownloadHttpService(TTNetHandler ttNetHandler) {
    this.ttNetHandler = ttNetHandler;
  }

  /**
   * GET entry point; id is not used, only url and headers reach the request.
   */
  @Override
  public IDownloadHttpConnection downloadWithConnection(int id,
      String url,
      List<HttpHeader> headers) throws IOException {
    return downloadWithConnection(url, headers, true);
  }

  /**
   * HEAD entry point: the returned connection has no body stream.
   */
  @Override
  public IDownloadHeadHttpConnection downloadWithConnection(String url,
      List<HttpHeader> headers) throws IOException {
    return downloadWithConnection(url, headers, false);
  }

  /**
   * Wraps the real work so every caught failure ends the same way: the call is cancelled,
   * afterDownload records the request log, and the globally registered TTNet handler translates
   * the cause. When translation yields null, code 1079 is used with the collected log. The result
   * is rethrown as an IOException wrapping the DownloadTTNetException.
   */
  private IDownloadHttpConnection downloadWithConnection(String url, List<HttpHeader> headers,
      boolean isGet)
      throws IOException {
    TTNetContext ctx = new TTNetContext();
    long seq = 0;
    try {
      seq = this.downloadCnnectionSeq.getAndIncrement();
      beforeDownload(seq, url);
      return downloadWithConnectionImpl(seq, url, headers, ctx, isGet);
    } catch (Exception throwable) {
      throwable.printStackTrace();
      //配合访问，异常也调用释放
      releaseCall(seq, ctx.downloadCall);
      //保证成对调用before and after
      afterDownload(seq, ctx, throwable);
      DownloadTTNetException exception = DownloadComponentManager.getTTNetHandler()
          .translateTTNetException(throwable, ctx.requestLog);
      if (exception == null) {
        exception = new DownloadTTNetException(1079, throwable)
            .setRequestLog(ctx.requestLog);
      }

      throw new IOException(exception);
    }
  }

  /**
   * Issues the request and follows redirects by hand. Each new Location becomes tempUrl and a
   * fresh call is made, up to 20 redirects as the network stack itself allows.
   */
  private IDownloadHttpConnection downloadWithConnectionImpl(long seq,
      String url,
      List<HttpHeader> headers,
      TTNetContext ctx,
      boolean isGet) throws Exception {
    // tempUrl is the URL of the current hop; the service is created once for the first URL and
    // reused for redirects.
    String tempUrl = url;
    IDownloadApi downloadApi = ttNetHandler.createRetrofitService(url);
    if (downloadApi == null) {
      ttnetLogE(seq, "downloadApi is null");
      throw new DownloadTTNetException(1075, "downloadApi is null");
    }
    // One RequestContext is shared across all hops, so the throttle, timeout and redirect flags
    // set from headers apply to every redirect, and its status is what handleResponseCode checks.
    RequestContext requestContext = new RequestContext();
    List<Header> requestHeaders = null;
    if (headers != null) {
      requestHeaders = handleRequestHeader(requestContext, headers, ctx);
    }
    Call<TypedInput> downloadCall;
    SsResponse ssResponse;
    int redirectCount = 0;
    while (true) {
      // The counter is tested before it is incremented, so counts 0 to 20 pass: the first request
      // plus 20 redirects, and the 22nd attempt throws 1086.
      if (redirectCount++ > 20) {
        throw new DownloadTTNetException(1086, "handleRedirect Error: too many redirects");
      }
      // Each hop makes a fresh call and stores it in ctx, so handleRedirect can cancel it and the
      // error path can release it.
      if (isGet) {
        ctx.downloadCall = downloadCall = downloadApi.get(ctx.addCommonParam, tempUrl,
            requestHeaders, requestContext);
      } else {
        ctx.downloadCall = downloadCall = downloadApi.head(ctx.addCommonParam, tempUrl,
            requestHeaders, requestContext);
      }
      try {
        ssResponse = downloadCall.execute();
        if (ssResponse == null) {
          ttnetLogE(seq, "ssResponse is null");
          throw new DownloadTTNetException(1076, "ssResponse is null");
        }
        if (!isRedirect(ssResponse.code())) {
          break;
        }
        // A status listed in isRedirect takes the next URL from the Location header. An exception
        // thrown here, such as for an empty Location, lands in the catch below and is rethrown,
        // unless the RequestContext status check throws first.
        tempUrl = handleRedirect(seq, ctx, ssResponse.headers());
      } catch (Throwable throwable) {
        // With internal redirect following turned off by the partial-url header, the network layer
        // reports a redirect as an error, and the Location is then read from that error instead.
        if (shouldHandleRedirect(requestContext, throwable)) {
          tempUrl = handleRedirect(seq, ctx, throwable);
        } else {
          handleResponseCode(requestContext, throwable.toString());
          throw throwable;
        }
      }
    }
    // Stored only after a non-redirect response, so afterDownload on the error path finds no
    // response when the loop failed.
    ctx.response = ssResponse;
    // Example: a final 404 recorded in the RequestContext throws code 3404.
    handleResponseCode(requestContext, "http status error");

    InputStream is = null;
    // Only GET reads a body; for HEAD the stream stays null.
    if (isGet) {
      TypedInput typedInput = (TypedInput) ssResponse.body();
      if (typedInput == null) {
        ttnetLogE(seq, "body is null");
        throw new DownloadTTNetException(1077, "body is null");
      }
      is = typedInput.in();
    }
    String remoteIp = requestContext.remoteIp;
    // A null IP becomes an empty string so getHostIp never returns null.
    if (remoteIp == null) {
      remoteIp = "";
    }
    return buildTTNetDownloadHttpConnection(seq, downloadCall, is, ssResponse, ctx, remoteIp);
  }

  /**
   * True only for a CronetIOException naming ERR_TTNET_UNSUPPORTED_REDIRECT while the stack was
   * told not to follow redirects itself; this also makes the cast in the Throwable handleRedirect
   * valid.
   */
  private boolean shouldHandleRedirect(RequestContext requestContext, Throwable throwable) {
    return !requestContext.followRedirectInternal && throwable instanceof CronetIOException
        && throwable.toString().contains("ERR_TTNET_UNSUPPORTED_REDIRECT");
  }

  /**
   * Counts 300, 301, 302, 303, 307 and 308 as redirects; 304 and every other code end the loop.
   */
  private boolean isRedirect(int httpCode) {
    switch (httpCode) {
      case HttpURLConnection.HTTP_MULT_CHOICE:
      case HttpURLConnection.HTTP_MOVED_PERM:
      case HttpURLConnection.HTTP_MOVED_TEMP:
      case HttpURLConnection.HTTP_SEE_OTHER:
      case 307:
      case 308:
        return true;
      default:
        return false;
    }
  }

  private void beforeDownload(long seq, String url) {
    ttnetLogI(seq, "beforeDownload url: " + url);
  }

  /**
   * Called from the error path with the exception and from the stream's close with null. With the
   * Cronet plugin installed, a non-empty request log on a CronetIOException is taken directly and
   * ends the method. Otherwise the log comes from the response's extra info after doCollect, which
   * needs a call, a raw response and an IMetricsCollect call; each missing piece is logged and the
   * method returns. Errors here are logged and never propagate.
   */
  private void afterDownload(long seq,
      TTNetContext ctx,
      Exception e) {
    //两个地方会调用afterDownload
    if (e != null) {
      ttnetLogE(seq, "afterDownloadWithException :" + e.toString());
      if (TTNetInit.getTTNetDepend().isCronetPluginInstalled()
          && e instanceof CronetIOException) {
        CronetIOException exception = ((CronetIOException) e);
        String requestLog = exception.getRequestLog();
        if (!TextUtils.isEmpty(requestLog)) {
          ttnetLogE(seq, "afterDownloadWithException requestLog:" + requestLog);
          ctx.requestLog = requestLog;
          return;
        }
      }
    }
    if (ctx.downloadCall == null) {
      ttnetLogE(seq, "afterDownload downloadCall is null");
      return;
    }
    if (ctx.response == null || ctx.response.raw() == null) {
      ttnetLogE(seq, "afterDownload response or raw response is null");
      return;
    }
    try {
      if (!(ctx.downloadCall instanceof IMetricsCollect)) {
        ttnetLogE(seq, "afterDownload downloadCall isn't instanceof IMetricsCollect");
        return;
      }
      ((IMetricsCollect) ctx.downloadCall).doCollect();
      Object extInfo = ctx.response.raw().getExtraInfo();
      if (extInfo instanceof BaseHttpRequestInfo) {
        String requestLog = ((BaseHttpRequestInfo) extInfo).requestLog;
        if (!TextUtils.isEmpty(requestLog)) {
          ttnetLogI(seq, "afterDownload: " + requestLog);
          ctx.requestLog = requestLog;
        }
      } else {
        ttnetLogE(seq, "afterDownload request log is null");
      }
    } catch (Throwable throwable) {
      throwable.printStackTrace();
      ttnetLogE(seq, "afterDownload error: " + throwable.toString());
    }
  }

  /**
   * Cancels the call unless it is null or already cancelled; failures are only logged, so end,
   * cancel and the error path may all call it.
   */
  private void releaseCall(long seq, Call<TypedInput> call) {
    ttnetLogI(seq, "release");
    try {
      if (null != call && !call.isCanceled()) {
        call.cancel();
      }
    } catch (Throwable e) {
      e.printStackTrace();
      ttnetLogE(seq, "release:" + e.toString());
    }
  }

  /**
   * Splits the downloader headers into real request headers and extra_ pseudo headers that
   * configure the request instead of being sent. When a number fails to parse, the field stays
   * unset and the header is still dropped. The partial-url header takes JSON such as
   * {"query":"a,b","path":1}: keys a and b are kept and the path is saved, since only the presence
   * of path is checked.
   */
  private List<Header> handleRequestHeader(RequestContext requestContext,
      List<HttpHeader> headers,
      TTNetContext ttnetContext) {
    List<Header> requestHeaders = null;
    requestHeaders = new ArrayList<>();

    for (HttpHeader header : headers) {
      if ("extra_throttle_net_speed".equalsIgnoreCase(header.getName())) {
        try {
          long throttleNetSpeed = Long.parseLong(header.getValue());
          requestContext.throttle_net_speed = throttleNetSpeed;
        } catch (Throwable throwable) {
          throwable.printStackTrace();
        }
        continue;
      }
      if ("extra_ttnet_protect_timeout".equalsIgnoreCase(header.getName())) {
        try {
          long timeOut = Long.parseLong(header.getValue());
          requestContext.protect_timeout = timeOut;
        } catch (Throwable throwable) {
          throwable.printStackTrace();
        }
        continue;
      }
      if ("extra_ttnet_common_param".equalsIgnoreCase(header.getName())) {
        // Only the header's presence matters; its value is ignored.
        ttnetContext.addCommonParam = true;
        continue;
      }
      if ("extra_ttnet_save_redirect_partial_url".equalsIgnoreCase(header.getName())
          && !TextUtils.isEmpty(header.getValue())) {
        try {
          JSONObject jsonObject = new JSONObject(header.getValue());
          if (jsonObject.has("query")) {
            ttnetContext.saveRedirectQueryKeys = jsonObject.optString("query").split(",");
          }
          if (jsonObject.has("path")) {
            ttnetContext.isSaveRedirectPath = true;
          }
          // Stops internal redirect following so the loop sees each redirect and can record
          // partial URLs.
          requestContext.followRedirectInternal = false;
          requestContext.force_handle_response = true;
        } catch (Throwable throwable) {
          throwable.printStackTrace();
        }
        continue;
      }
      // A non-empty User-Agent is added once, in its encoded form.
      if (TextUtils.equals(header.getName(), "User-Agent") && !TextUtils.isEmpty(header.getValue())){
        requestHeaders.add(new Header(header.getName(), DownloadUtils.getEncodedStr(header.getValue())));
        continue;
      }

      // Headers with an empty name or value are dropped, including an empty partial-url header
      // that fell through to here.
      if (!TextUtils.isEmpty(header.getName()) && !TextUtils.isEmpty(header.getValue())) {
        requestHeaders.add(new Header(header.getName(), header.getValue()));
      }
    }
    return requestHeaders;
  }

  /**
   * Throws when the recorded status is above 0 and outside 200 to 300 inclusive, using status plus
   * 3000 as the code; a status of 0 or below passes.
   */
  private void handleResponseCode(RequestContext requestContext, String errMsg)
      throws DownloadTTNetException {
    if (requestContext.status > 0
        && (requestContext.status < HttpURLConnection.HTTP_OK || requestContext.status
        > HttpURLConnection.HTTP_MULT_CHOICE)) {
      throw new DownloadTTNetException(requestContext.status + 3000,
          errMsg);
    }
  }


  /**
   * Uses the first Location header; a missing or empty one throws 1086.
   */
  private String handleRedirect(long seq, TTNetContext ctx, List<Header> headers)
      throws DownloadTTNetException {
    Header locationHeader = RetrofitUtils.getFirstHeader(headers, "Location");
    if (locationHeader != null && !TextUtils.isEmpty(locationHeader.getValue())) {
      String redirect = locationHeader.getValue();
      return handleRedirect(seq, ctx, redirect);
    }
    throw new DownloadTTNetException(1086, "handleRedirect Error: redirect location empty");
  }

  /**
   * Builds the partial URL to remember from the redirect target and returns the target unchanged
   * as the next hop. When saved, the parsed pair.second part comes first, then each configured
   * query key present in the target, in key order. Example: keys x,y,z and a target with x=1 and
   * z=3 give x=1&z=3, or pair.second followed by ?x=1&z=3 when the path is saved. The result is
   * overwritten on every hop, so the last redirect wins.
   */
  private String handleRedirect(long seq, TTNetContext ctx, String redirect) throws DownloadTTNetException {
    ttnetLogI(seq, "isSaveRedirectPath:" + ctx.isSaveRedirectPath);
    ttnetLogI(seq, "saveRedirectQueryKeys:" + ctx.saveRedirectQueryKeys);
    try {
      LinkedHashMap<String, String> parameters = new LinkedHashMap<>();
      Pair<String, String> pair = UrlUtils.parseUrl(redirect, parameters);
      StringBuilder redirectPartialUrlResults = new StringBuilder();
      if (ctx.isSaveRedirectPath) {
        redirectPartialUrlResults.append(pair.second);
      }
      boolean isFirstQuery = true;
      // If saveRedirectQueryKeys is null, no query keys are saved.
      for (String saveRedirectQueryKey : ctx.saveRedirectQueryKeys != null
          ? ctx.saveRedirectQueryKeys : new String[0]) {
        String queryKV = parameters.get(saveRedirectQueryKey);
        if (queryKV != null) {
          if (isFirstQuery) {
            if (ctx.isSaveRedirectPath) {
              redirectPartialUrlResults.append("?");
            }
            isFirstQuery = false;
          } else {
            redirectPartialUrlResults.append("&");
          }
          redirectPartialUrlResults.append(saveRedirectQueryKey).append("=")
              .append(queryKV);
        }
      }
      //需要cancel下 connect
      ctx.downloadCall.cancel();
      ctx.redirectPartialUrlResults = redirectPartialUrlResults.toString();
      ttnetLogI(seq, "redirectPartialUrlResults:" + ctx.redirectPartialUrlResults);
      return redirect;
    } catch (Throwable throwable) {
      throwable.printStackTrace();
      ttnetLogE(seq, "handleRedirect Error:" + throwable.toString());
      throw new DownloadTTNetException(1086, "handleRedirect Error:" + throwable.toString());
    }
  }

  /**
   * Reads the target from the lowercase location key of the JSON response headers carried by the
   * error. The empty-URL exception thrown inside the try is caught and rewrapped, so its message
   * gains a second handleRedirect Error prefix.
   */
  private String handleRedirect(long seq, TTNetContext ctx, Throwable throwable)
      throws DownloadTTNetException {
    CronetIOException exception = ((CronetIOException) throwable);
    BaseHttpRequestInfo requestInfo = exception.getRequestInfo();
    if (requestInfo == null) {
      throw new DownloadTTNetException(1086, "handleRedirect Error: requestInfo empty");
    }
    if (TextUtils.isEmpty(requestInfo.responseHeaders)) {
      throw new DownloadTTNetException(1086, "handleRedirect Error: requestHeader empty");
    }
    try {
      JSONObject responseHeaderJSONObject = new JSONObject(requestInfo.responseHeaders);
      String redirect = responseHeaderJSONObject.optString("location");
      ttnetLogI(seq, "http redirect:" + redirect);
      if (TextUtils.isEmpty(redirect)) {
        throw new DownloadTTNetException(1086, "handleRedirect Error: redirect url empty");
      }
      return handleRedirect(seq, ctx, redirect);
    } catch (Throwable throwable1) {
      throwable1.printStackTrace();
      throw new DownloadTTNetException(1086, "handleRedirect Error:" + throwable1.toString());
    }
  }


  /**
   * Returns a connection that reads ctx fields when asked, so getRequestLog reflects what
   * afterDownload stored at stream close or on error.
   */
  private IDownloadHttpConnection buildTTNetDownloadHttpConnection(
      long seq,
      Call<TypedInput> downloadCall,
      InputStream stream,
      SsResponse<TypedInput> ssResponse,
      TTNetContext ctx,
      String remoteIp) {
    InputStream inputStreamWrapper = buildInputStream(seq, stream, downloadCall, ssResponse, ctx);
    return new AbsDownloadHttpConnection() {

      @Override
      public void end() {
        // end and cancel both cancel the call through releaseCall.
        releaseCall(seq, downloadCall);
      }

      @Override
      public InputStream getInputStream() throws IOException {
        return inputStreamWrapper;
      }

      @Override
      public int getResponseCode() throws IOException {
        return ssResponse.code();
      }

      @Override
      public String getHostIp() {
        return remoteIp;
      }

      @Override
      public void cancel() {
        releaseCall(seq, downloadCall);
      }

      @Override
      public String getRedirectPartialUrlResults() {
        return ctx.redirectPartialUrlResults;
      }

      @Override
      public String getResponseHeaderField(String key) {
        // Looks up the first matching header in the final response only, not in the redirect hops.
        Header header = RetrofitUtils.getFirstHeader(ssResponse.headers(), key);
        return header != null ? header.getValue() : null;
      }

      @Override
      public String getRequestLog() {
        return ctx.requestLog;
      }

      @Override
      public void setThrottleNetSpeedWhenRunning(long throttleNet) {
        try {
          ttnetLogI(seq, "setThrottleNetSpeed: " + throttleNet);
          // Calls setThrottleNetSpeed(long) on the call by reflection; if that fails, the error is
          // only logged.
          Reflect.on(downloadCall)
              .call("setThrottleNetSpeed", new Class[]{long.class}, throttleNet);
        } catch (Throwable throwable) {
          ttnetLogE(seq, "setThrottleNetSpeed error: " + throwable.toString());
          throwable.printStackTrace();
        }
      }
    };
  }

  /**
   * Delegates every read to the body stream and hooks close.
   */
  private InputStream buildInputStream(long seq,
      InputStream is, Call<TypedInput> downloadCall,
      SsResponse<TypedInput> ssResponse, TTNetContext ctx) {
    return new InputStream() {
      private boolean isCallafterDownload;

      @Override
      public int read() throws IOException {
        return is.read();
      }

      @Override
      public int read(final byte[] b, final int off, final int len) throws IOException {
        return is.read(b, off, len);
      }

      @Override
      public int read(final byte[] b) throws IOException {
        return is.read(b);
      }

      @Override
      public boolean markSupported() {
        return is.markSupported();
      }

      @Override
      public synchronized void mark(final int readLimit) {
        is.mark(readLimit);
      }

      @Override
      public synchronized void reset() throws IOException {
        is.reset();
      }

      @Override
      public long skip(final long n) throws IOException {
        return is.skip(n);
      }

      @Override
      public int available() throws IOException {
        return is.available();
      }

      @Override
      public void close() throws IOException {
        // The finally block runs afterDownload even when closing the body throws, and the flag
        // limits it to the first close.
        try {
          is.close();
        } finally {
          if (!isCallafterDownload) {
            //保证before and after成对
            isCallafterDownload = true;
            afterDownload(seq, ctx, null);
          }
        }
      }
    };
  }

  /**
   * Per-request state created in downloadWithConnection and shared by the redirect handlers,
   * afterDownload and the returned connection; the private constructor keeps creation inside this
   * class.
   */
  public class TTNetContext {

    public Call<TypedInput> downloadCall;
    //这个值不是线程安全的
    public SsResponse<TypedInput> response;
    public String[] saveRedirectQueryKeys;
    public String redirectPartialUrlResults;
    // 请求日志
    public String requestLog;
    public boolean isSaveRedirectPath;
    public boolean addCommonParam;

    private TTNetContext() {
    }
  }

  /**
   * Prefixes the sequence number, so seq 7 with msg release logs as "7 | release".
   */
  private void ttnetLogI(long seq, String msg) {
    Logger.i(TAG, String.format(Locale.getDefault(), "%d | %s", seq, msg));
  }

  private void ttnetLogE(long seq, String msg) {
    Logger.e(TAG, String.format(Locale.getDefault(), "%d | %s", seq, msg));
  }
}
