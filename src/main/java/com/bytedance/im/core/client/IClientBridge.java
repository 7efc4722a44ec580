/*
 * Contract the IM core calls on its host. Getters supply identity values (token, uid, device id,
 * app ids), network state, named ISP storage and common request headers. The send and sendHttp
 * methods carry outgoing requests. Methods prefixed with "on" report events, and the forbid- and
 * can- methods are boolean switches. It also hands out the extended-message, full-text-search and
 * search helper interfaces.
 */
package com.bytedance.im.core.client;

import com.bytedance.im.core.internal.queue.RequestItem;
import com.bytedance.im.core.internal.queue.http.HttpCallback;
import com.bytedance.im.core.internal.queue.http.HttpRequest;
import com.bytedance.im.core.internal.utils.ISP;
import com.bytedance.im.core.model.Conversation;
import com.bytedance.im.core.model.Message;
import com.bytedance.im.core.search.ISearchBridge;

import java.util.List;
import java.util.Map;

public interface IClientBridge {
  String getToken();

  String getSecUid();

  String getDeviceId();

  void doDBProxy();

  int getAppId();

  /**
   * Raw send path: the caller supplies the command number, sequence id and tag alongside an
   * already encoded byte body, and gets no return value.
   */
  void send(int cmd, long seqId, String bizTag, byte[] body);

  void sendHttp(HttpRequest request, HttpCallback callback);

  ISP kevaSP(String name);

  boolean isWsConnected();

  void onPullMsg(int convType, int reason);

  void onPullRecentMsg(int convType, String convId, int reason);

  void onTokenInvalid(int reason);

  void onIMInitPageResult(int stage, long part, long time);

  void onLocalPush(List<Message> messages);

  boolean isMainProcess();

  boolean canShowConversation(Conversation conversation);

  void logRequest(RequestItem requestItem);

  void onIMInitResult(int initResult, int from);

  IExtendMsgHandler getExtendMsgHandler();

  IFTSProxy getFtsProxy();

  void onGlobalPulling(int reason, int scene);

  boolean isNewUser();

  boolean forbidGetConfig();

  boolean forbidInitWhileLogin();

  boolean forbidReportMetrics();

  boolean forbidReportUnreadCount();

  // 是否允许更新更新msgTable的Flag
  boolean canUpdateMsgTableFlag();

  Map<String, String> getRequestCommonHeader();

  ISearchBridge getSearchBridge();

  long getUid();

  int getImAppId();

  boolean isNetAvailable();
}
