package com.quasavex.assistantphone.connect.websocket;

import android.app.Service;

import app.socket.ConnectionTarget;
import app.socket.MessageTarget;
import app.socket.SocketService;
import app.util.async.task.AsyncTaskRunner;

import okhttp3.WebSocket;

public abstract class AbsWebSocketService extends Service implements SocketService {

  public static final int DEFAULT_FLAGS = 0;

  /**
   * Shared connection state for subclasses; the field names are kept as declared even where the
   * types look swapped.
   */
  public WebSocket webSocket;
  public AsyncTaskRunner.Result<Boolean> pendingResult;
  public MessageTarget connectionListener;
  public ConnectionTarget messageListener;

}
