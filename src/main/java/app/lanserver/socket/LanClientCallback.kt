/*
 * Hooks for message, close and error events on a connection; all default to no-ops.
 */
package app.lanserver.socket

/**
 * 连接服务器后的回调
 * */
abstract class LanClientCallback {
  open fun onMessage(peerIp: String) {
  }

  open fun onClose(code: Int, reason: String?) {}

  open fun onError(t: Throwable){}
}
