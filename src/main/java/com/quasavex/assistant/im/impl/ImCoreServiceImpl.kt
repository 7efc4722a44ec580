/*
 * Drives the IM SDK through its lifecycle. initIM must run first: it builds the client options and
 * initializes the client once, and the imInit flag guards it. imLogin logs in, registers the
 * frontier push listener and the global message observer, then notifies the friend and
 * conversation services. imLogout undoes the same steps in reverse, but only runs after initIM.
 * All three methods are marked for the main thread, and imInit is a plain unsynchronized field.
 */
package com.quasavex.assistant.im.impl

import android.content.Context
import androidx.annotation.MainThread
import com.bytedance.android.standard.tools.logging.Logger
import com.bytedance.im.core.client.IMClient
import com.bytedance.im.core.client.IMOptions
import com.bytedance.im.core.internal.utils.IMLog
import com.bytedance.im.core.model.IMessageObserver
import com.bytedance.mpaas.wschannel.FrontierManager
import com.bytedance.news.common.service.manager.ServiceManager
import com.quasavex.assistant.friend.service.IFriendService
import com.quasavex.assistant.im.service.IConversationService
import com.quasavex.assistant.im.service.IImCoreService
import app.im.GlobalMessageObserver
import app.im.audio.ImClientBridge
import app.core2.TestModeManager

class ImCoreServiceImpl : IImCoreService {
    /**
     * One listener instance lives as long as this service, so unRegisterFrontierPush gets the same
     * object that imLogin registered.
     */
    private val wsChannelMsgListener = FrontierMessageListener()

    /**
     * Only initIM sets this, and nothing here resets it. imLogout does not clear it, so a later
     * initIM call still returns early.
     */
    private var imInit = false

    @MainThread
    override fun imLogin() {
        // Returning early on an existing login keeps the push listener and global observer from
        // being registered a second time.
        if (IMClient.inst().isLogin) {
            Logger.e(TAG, "im already login.")
            return
        }

        IMClient.inst().login()

        // 注册长连广播处理
        FrontierManager.inst().registerFrontierPush(wsChannelMsgListener)
        // 注册全局消息监听
        IMClient.inst().registerGlobal(GlobalMessageObserver)

        // 其他需要触发登录操作的地方
        ServiceManager.getService(IFriendService::class.java).onUserLogin(IMClient.inst().context)

        ServiceManager.getService(IConversationService::class.java).onUserLogin()

        Logger.i(TAG, "im login")
    }

    @MainThread
    override fun imLogout() {
        // Logout is gated on initialization, not on login state. A call after initIM but before
        // any imLogin still runs the full teardown.
        if (!imInit) {
            Logger.w(TAG, "imLogout need initIM first.")
            return
        }
        // Clearing the global observer comes before logout. The cast gives the null a type, so the
        // call resolves to the IMessageObserver overload.
        IMClient.inst().registerGlobal(null as IMessageObserver?)
        IMClient.inst().logout()
        FrontierManager.inst().unRegisterFrontierPush(wsChannelMsgListener)

        // 其他端触发登出操作的地方
        ServiceManager.getService(IFriendService::class.java).onUserLogout()
        ServiceManager.getService(IConversationService::class.java).onUserLogout()

        Logger.i(TAG, "im logout")
    }

    @MainThread
    override fun initIM(context: Context) {
        if (imInit) {
            Logger.w(TAG, "im already init.")
            return
        }

        // im init
        val option = IMOptions()
        // The host is chosen once. Changing the BOE flag later does not switch it, because the
        // guard above stops initIM from running again. The SDK appends its path after a slash.
        option.httpHost = TestModeManager.serverFor((if (TestModeManager.updateBoeFlag()) BOE_IM_HOST else IM_HOST).removeSuffix("/")) + "/"
        option.netType = 0
        option.authType = 1
        option.logPrivacy = true // 使用模糊日志
        // 使用会话列表分库BOX
        option.supportInboxType = intArrayOf(0)
        // 在切前台时主动pull消息
        option.isSwitchToForegroundPullMsg = true

        option.passWord = "<im-password>"

        option.isNetChangePullMsg = true

        option.msgOrderIndexMode = 1

        // ws最大重试次数
        option.wsMaxRetry = 2

        // 自动合并附件
        option.autoMergeAttachment = true

        // 允许上报DB层Metric到Tea
        option.reportDBMetricByTea = true

        // 关闭已读信息查询
        option.isOpenReadInfoQuery = false

        // 使用会话成员计算已读人
        option.isNewMemberCalculateInRead = true

        IMLog.setEnabled(true)
        IMClient.inst().init(context, option, ImSdkMonitor())
        IMClient.inst().setAbsBridge(ImClientBridge())

        // The flag is set only after init and setAbsBridge return. If either throws, the flag
        // stays false and a later initIM call tries again.
        imInit = true
    }

    companion object {
        private const val TAG = "IImCoreService"
        private const val BOE_IM_HOST = "https://imapi.snssdk.com.boe-gateway.byted.org/"
        private const val IM_HOST = "https://imapi.snssdk.com/"
    }
}
