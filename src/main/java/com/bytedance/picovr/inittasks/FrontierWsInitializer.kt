/*
 * Sets up the WebSocket push channel in two steps. preInit initializes WsChannelSdk with the
 * FrontierManager instance. init then uses that SDK: it turns on app-state reporting and registers
 * a listener that forwards matching messages to the account kick-out use case. It also registers
 * the push channel through IPushService, and five seconds later it calls finishDelay on the main
 * handler.
 */
package com.bytedance.picovr.inittasks

import com.bytedance.android.standard.tools.logging.Logger
import com.bytedance.common.wschannel.WsChannelSdk
import com.bytedance.common.wschannel.model.WsChannelMsg
import com.bytedance.mpaas.app.LaunchApplication
import drawable.painter.mainHandler
import com.bytedance.mpaas.wschannel.FrontierManager
import com.bytedance.mpaas.wschannel.SimpleListener
import com.bytedance.news.common.service.manager.ServiceManager
import com.bytedance.quasavex.apilayer.push.IPushService
import com.bytedance.quasavex.global.AccountKickOutUsecase

object FrontierWsInitializer {
  private const val TAG = "FrontierWsInitializer"
  fun preInit() {
    WsChannelSdk.init(LaunchApplication.sApplication, FrontierManager.inst(), true)
  }

  fun init() {
    Logger.v(TAG, "init")
    WsChannelSdk.setEnableReportAppState(LaunchApplication.sApplication, true)
    FrontierManager.inst().registerFrontierPush(object : SimpleListener() {
      private val accountKickOutUsecase = AccountKickOutUsecase()

      override fun onReceiveMsg(msg: WsChannelMsg?) {
        super.onReceiveMsg(msg)
        if (msg == null) return
        // Only messages whose service is 1024 and method is 1 are passed on, with the payload
        // decoded as UTF-8 text. Null and all other messages are ignored.
        if (msg.service == 1024 && msg.method == 1) {
          accountKickOutUsecase.onReceiveWsMessage(String(msg.payload, Charsets.UTF_8))
        }
      }
    })

    // The result is cast to a non-null type, so this line throws if no IPushService is registered.
    val pushService = ServiceManager.getService(IPushService::class.java) as IPushService
    pushService.registerChannel(false)

    // The delay is 5000 ms, measured from the end of init.
    mainHandler.postDelayed({ WsChannelSdk.finishDelay() }, 5000)
  }
}
