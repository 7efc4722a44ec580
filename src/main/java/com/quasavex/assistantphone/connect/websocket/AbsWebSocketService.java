/*
 * Abstract Android Service that also implements SocketService, holding the mutable connection
 * state its subclasses share: an OkHttp WebSocket, a pending background task with a Boolean
 * result, and message and connection targets.
 */
package com.quasavex.assistantphone.connect.websocket;

import android.app.Service;

import app.socket.ConnectionTarget;
import app.socket.MessageTarget;
import app.socket.SocketService;

import com.blankj.utilcode.util.ThreadUtils;

import okhttp3.WebSocket;

public abstract class AbsWebSocketService extends Service implements SocketService {

  public static final int DEFAULT_FLAGS = 0;

  /**
   * Shared connection state for subclasses, set by the bound client.
   */
  public WebSocket webSocket;
  public ThreadUtils.Task<Boolean> pendingTask;
  public MessageTarget messageTarget;
  public ConnectionTarget connectionTarget;

}
