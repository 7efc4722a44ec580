/*
 * Reports a failed network call to the held callback through onFailure, with a fixed message,
 * empty strings and code -1000, and skips a null callback.
 */
package app.im.http.task;

import com.bytedance.im.core.internal.queue.http.HttpCallback;

public final class NetworkErrorTask implements Runnable {

  public final HttpCallback callback;

  public NetworkErrorTask(HttpCallback callback) {
    this.callback = callback;
  }

  @Override public final void run() {
    HttpCallback callback = this.callback;
    if (callback != null) {
      callback.onFailure(new RuntimeException("网络错误"), "", "", -1000);
    }
  }
}
