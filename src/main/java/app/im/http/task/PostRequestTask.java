/*
 * Posts an IM HTTP request through a Retrofit service that is cached per base URL, then hands the
 * outcome to the callback on the main thread. The URL is split into a base and a tail, with a map
 * of query parameters sent along. The service for that base is looked up or built under the
 * registry lock, and then the body is posted synchronously. A response goes to ResponseDispatcher,
 * and any throwable from building or running the call goes to NetworkErrorTask.
 */
package app.im.http.task;

import android.util.Pair;

import com.bytedance.android.standard.tools.logging.Logger;
import com.bytedance.frameworks.baselib.network.http.util.UrlUtils;
import com.bytedance.im.core.internal.queue.http.HttpCallback;
import com.bytedance.im.core.internal.queue.http.HttpRequest;
import com.bytedance.im.core.internal.utils.ThreadUtils;
import com.bytedance.retrofit2.client.Response;
import com.bytedance.retrofit2.mime.TypedByteArray;
import com.bytedance.ttnet.utils.RetrofitUtils;
import com.quasavex.assistant.im.network.ImApiService;

import app.result.HeaderInterceptor;

import java.util.LinkedHashMap;
import java.util.Map;


public final class PostRequestTask implements Runnable {
  public final HttpRequest request;
  public final HttpCallback callback;

  public PostRequestTask(HttpRequest request, HttpCallback callback) {
    this.request = request;
    this.callback = callback;
  }

  @Override
  public final void run() {
    try {
      HttpRequest request = this.request;
      HttpCallback callback = this.callback;
      TypedByteArray body = new TypedByteArray(request.getMediaType(), request.getData());

      LinkedHashMap<String, String> urlQueryMap = new LinkedHashMap<String, String>();

      // A null result ends run() without calling the callback at all, so the caller gets neither
      // success nor failure.
      Pair<String, String> urlPair = UrlUtils.parseUrl(request.getUrl(), urlQueryMap);
      if (urlPair != null) {
        ImApiRegistry imApiRegistry = ImApiRegistry.INSTANCE;
        String theBaseUrl = urlPair.first;
        ImApiService apiService;

        // one cached service instance per base URL
        synchronized (imApiRegistry) {
          // The lookup and the put both happen under the lock on the registry instance, so tasks
          // here with the same base URL build the service only once.
          Map services = ImApiRegistry.services;
          Object targetService = services.get(theBaseUrl);
          if (targetService == null) {
            targetService = RetrofitUtils
                .createSsRetrofit(theBaseUrl, java.util.Collections.singletonList(new HeaderInterceptor()), null,
                    null)
                .create(ImApiService.class);
            services.put(theBaseUrl, targetService);
          }

          apiService = (ImApiService) targetService;
        }

        try {
          Logger.i("ImApiService", "url:" + urlPair.second);
          String tail = urlPair.second;
          // execute() blocks the current thread until the response arrives, and raw() unwraps the
          // underlying client response.
          Response response = apiService.postBody(tail, body, urlQueryMap).execute().raw();
          ThreadUtils.runInMainThread(new ResponseDispatcher(response, imApiRegistry, callback));
        } catch (Throwable couldBeThrowable) {
          Throwable throwable = couldBeThrowable;
          if (throwable != null) {
            Logger.e("ImApiService", "enqueue request error e:" + throwable);
            ThreadUtils.runInMainThread(new NetworkErrorTask(callback));
          }
        }
      }
    } catch (Throwable throwable) {
      // Anything thrown outside the inner catch leaves run() unchanged and unwrapped.
      throw rethrow(throwable);
    }
  }

  /**
   * The unchecked generic cast lets a checked Throwable be thrown from a method that declares
   * none, so the throw statement is never actually reached normally.
   */
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
