package com.quasavex.assistantphone.connect.websocket;

import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

import androidx.annotation.Nullable;

/**
 * WebSocket service.
 */
public class WebSocketService extends AbsWebSocketService {

  /**
   * Duplicates DEFAULT_FLAGS from the parent with the same value 0.
   */
  public static final int defaultFlags = 0;

  /** The socket a WebSocketHandler drives through the binder. */
  public final IWebSocket handlerSocket = new ServiceWebSocket();

  @Nullable
  @Override
  public IBinder onBind(Intent intent) {
    // Each bind returns a new binder instance; the binder hands out the service.
    return new ServiceBinder();
  }

  public class ServiceBinder extends Binder {
    public WebSocketService getService() {
      return WebSocketService.this;
    }

    public IWebSocket getWebSocket() {
      return handlerSocket;
    }
  }
}
