/*
 * Plugs TTNet into the downloader by forwarding the ITTNetHandler calls to a TTNetHandlerImpl that
 * holds a back reference to this handler. One object from the impl serves as both the GET and the
 * HEAD service.
 */
package com.ss.android.socialbase.ttnet;

import com.bytedance.ttnet.utils.RetrofitUtils;
import com.ss.android.socialbase.downloader.downloader.ITTNetHandler;
import com.ss.android.socialbase.downloader.exception.DownloadTTNetException;
import com.ss.android.socialbase.downloader.network.IDownloadHeadHttpService;
import com.ss.android.socialbase.downloader.network.IDownloadHttpService;

public class TTNetHandler implements ITTNetHandler {

  private TTNetHandlerImpl ttNetHandler;

  public TTNetHandler() {
    this.ttNetHandler = new TTNetHandlerImpl(this);
  }

  /**
   * for downloader
   */
  @Override
  public boolean isTTNetEnable() {
    return ttNetHandler.isTTNetEnable();
  }

  @Override
  public int getResponseCode(Throwable throwable) {
    return ttNetHandler.getResponseCode(throwable);
  }

  @Override
  public DownloadTTNetException translateTTNetException(Throwable throwable, String requestLog) {
    return ttNetHandler.translateTTNetException(throwable, requestLog);
  }

  @Override
  public IDownloadHttpService getTTNetDownloadHttpService() {
    // The same object is cast to each interface, so it must implement both.
    return (IDownloadHttpService) getTTNetDownloadHttpServiceImpl();
  }

  @Override
  public IDownloadHeadHttpService getTTNetDownloadHeadHttpService() {
    return (IDownloadHeadHttpService) getTTNetDownloadHttpServiceImpl();
  }

  private Object getTTNetDownloadHttpServiceImpl() {
    return ttNetHandler.getTTNetDownloadHttpService();
  }

  /**
   * Builds the Retrofit IDownloadApi for the given URL; the download service calls this once per
   * request.
   */
  public IDownloadApi createRetrofitService(String url) {
    return RetrofitUtils.createSsService(url, IDownloadApi.class);
  }
}
