/*
 * Supplies the IM core with the host app's identity, network state and transport by extending its
 * client bridge. Identity values come from service lookups (device id, login user id) and from the
 * app info's aid. Outgoing long-connection requests are wrapped in a MessageInfo and tagged with
 * locale and test-environment headers. They become a channel message only while the channel
 * reports a connection. HTTP requests go straight to the API registry, core lifecycle callbacks
 * are only logged, and the nested handler returns fixed answers.
 */
package app.im.audio

import android.text.TextUtils

import com.bytedance.android.standard.tools.logging.Logger
import com.bytedance.android.standard.tools.network.NetworkUtils
import com.bytedance.common.wschannel.WsChannelSdk
import com.bytedance.common.wschannel.model.WsChannelMsg
import com.bytedance.im.core.client.AbsImClientBridge
import com.bytedance.im.core.client.IExtendMsgHandler
import com.bytedance.im.core.client.IMClient
import com.bytedance.im.core.internal.queue.http.HttpCallback
import com.bytedance.im.core.internal.queue.http.HttpRequest
import com.bytedance.im.core.model.Conversation
import com.bytedance.im.core.model.Message
import com.bytedance.im.core.proto.MessageBody
import com.bytedance.im.sugar.wsclient.model.MessageInfo
import com.bytedance.mpaas.app.AppInfo
import com.bytedance.mpaas.applog.IBdtrackerService
import com.bytedance.news.common.service.manager.ServiceManager
import com.bytedance.quasavex.apilayer.login.IServiceLogin

import app.core2.TestModeHelper
import app.core2.TestModeManager
import app.im.http.task.ImApiRegistry

import java.text.SimpleDateFormat
import java.util.Locale

class ImClientBridge : AbsImClientBridge() {
    /**
     * Used only by onIMInitPageResult; the fixed US locale keeps the digits and separators the
     * same on every device.
     */
    private val dateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US)
    override fun getSecUid(): String = "sec_uid"

    override fun getDeviceId(): String = ServiceManager.getService(IBdtrackerService::class.java).deviceId

    override fun getUid(): Long {
        // The login service's user id string is parsed here, so "12345" gives 12345 and an empty
        // or non-numeric id gives 0L.
        return ServiceManager.getService(IServiceLogin::class.java).userId.toLongOrNull()
            ?: 0L
    }

    override fun getToken(): String? = null

    override fun isNetAvailable(): Boolean = NetworkUtils.isNetworkAvailable(IMClient.inst().context)

    override fun onIMInitResult(from: Int, status: Int) {
        // Status codes only choose a log label; any value outside 0 to 3 is logged as "unknown".
        val statusStr = when (status) {
            0 -> "start"
            1 -> "error"
            2 -> "success"
            3 -> "already init"
            else -> "unknown"
        }
        Logger.i("ClientBridgeImpl", "onIMInitResult: $statusStr")
    }

    override fun onIMInitPageResult(type: Int, from: Long, size: Long) {
        // Both from and size go through the shared formatter, which reads a Long as epoch
        // milliseconds.
        Logger.i(
            "ClientBridgeImpl",
            "onIMInitPageResult:(\" \$$type \") from ${dateFormat.format(from)} to ${
                dateFormat.format(size)
            }"
        )
    }

    override fun getImAppId() = getAppId()
    override fun onTokenInvalid(tokenSource: Int) {
        Logger.e("ClientBridgeImpl", "onTokenInvalid: $tokenSource")
    }

    override fun onPullMsg(inboxType: Int, reason: Int) {
        if (reason == 5 || reason == 7) { // reasons 5 and 7 are logged as completed
            Logger.i(
                "ClientBridgeImpl",
                "onPullMsg Completed inboxType: $inboxType,reason:$reason"
            )
        } else {
            Logger.i("ClientBridgeImpl", "onPullMsg inboxType: $inboxType,reason:$reason")
        }
    }

    override fun isMainProcess(): Boolean {
        return true
    }

    override fun canShowConversation(conversation: Conversation?): Boolean {
        // The conversation must be non-null. It is shown only when it is not waiting for info, not
        // dissolved and has core info.
        return !(conversation!!.isWaitingInfo || conversation.isDissolved || conversation.coreInfo == null)
    }

    override fun isWsConnected(): Boolean {
        // Connection state is looked up for the channel keyed by the app's aid, converted to Int.
        return WsChannelSdk.isWsConnected(AppInfo.getInstatnce().aid.toInt())
    }

    override fun send(cmd: Int, reqId: Long, service: String?, payload: ByteArray?) {
        // The third argument switches between two fixed values depending on
        // TestModeManager.updateBoeFlag(). The other fields carry reqId, the service (twice), the
        // payload and cmd.
        val messageInfo = MessageInfo(
            reqId, 0, if (TestModeManager.updateBoeFlag()) 2 else 20294, 1,
            service, service, payload, cmd
        )
        // The locale header is always added, e.g. "en-US" from toLanguageTag().
        messageInfo.addHeaders("Locale", Locale.getDefault().toLanguageTag())
        // Environment headers are added only in BOE or PPE mode. x-tt-env is sent only when the
        // env string is non-empty, and x-use-ppe only in PPE mode.
        if (TestModeHelper.isBoeMode() || TestModeHelper.isPpeMode()) {
            val user_env: String? = TestModeHelper.getRunModeEnv()
            if (user_env?.isNotEmpty() == true) {
                messageInfo.addHeaders("x-tt-env", TestModeHelper.getRunModeEnv())
            }
            if (TestModeHelper.isPpeMode()) {
                messageInfo.addHeaders("x-use-ppe", "1")
            }
        }

        // When the channel is not connected, the request is dropped with only an error log. There
        // is no retry and no failure callback from here.
        if (isWsConnected) {
            // Builds the channel message from the MessageInfo fields; cmd and seq_id are also
            // repeated as message headers.
            val chBuilder = WsChannelMsg.Builder.create(AppInfo.getInstatnce().aid.toInt())
                .setLogId(messageInfo.logid).setService(messageInfo.service)
                .setMethod(messageInfo.method).setPayload(messageInfo.payload)
                .setPayloadType(messageInfo.payloadType)
                .setPayloadEncoding(messageInfo.payloadEncoding).setSeqId(messageInfo.seqid)
                .addMsgHeader("cmd", messageInfo.cmd.toString())
                .addMsgHeader("seq_id", messageInfo.seqid.toString())
            val headers = messageInfo.headers
            // Copies the headers added above (Locale and any env headers), skipping empty values
            // so they are never sent.
            if (headers != null && headers.isNotEmpty()) {
                for ((key, value) in headers) {
                    if (!TextUtils.isEmpty(value)) {
                        chBuilder.addMsgHeader(key, value)
                    }
                }
            }
            WsChannelSdk.sendPayload(chBuilder.build())
        } else {
            Logger.e("ClientBridgeImpl", "sendMessage failed, isWsConnected=false")
        }

    }

    override fun sendHttp(request: HttpRequest?, httpCallback: HttpCallback) {
        // The request, null included, is handed to the registry unchanged along with the core's
        // callback.
        ImApiRegistry.request(request, httpCallback)
    }

    override fun getAppId(): Int {
        // A missing app info or a non-numeric aid yields 0 instead of throwing.
        return AppInfo.getInstatnce()?.aid?.toIntOrNull() ?: 0
    }

    override fun getExtendMsgHandler(): IExtendMsgHandler {
        return extendMsgHandler
    }

    override fun onLocalPush(msgs: MutableList<Message>?) {
    }

    /**
     * Created once per bridge at construction; getExtendMsgHandler returns this same instance
     * every time.
     */
    private val extendMsgHandler = ExtendMsgHandlerImpl()

    /**
     * Gives fixed answers: every message counts as unread, server status is 0, bodies pass through
     * unchanged and drop notices are ignored.
     */
    class ExtendMsgHandlerImpl : IExtendMsgHandler {
        override fun isMsgUnread(msg: Message): Boolean {
            return true
        }

        override fun genMsgSvrStatus(msg: Message): Int {
            return 0
        }

        override fun hackMessage(
            body: MessageBody,
            unreadMsgCount: Int,
        ): MessageBody {
            return body
        }

        override fun notifyMessageDropped(body: MessageBody) {
        }
    }

}
