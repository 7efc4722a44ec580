/*
 * Connects the Stargate command service to the app's lifecycle. initStargate stores the
 * application, registers the dialog, store-pay and share handlers, watches the network and listens
 * on the push channel for command ids. After that, the service is asked to pull pending commands
 * on a login event, on a return of connectivity while logged in, and after 300 ms in the
 * foreground while logged in. Command ids arriving from push messages or opened links are passed
 * to the service together with their channel. Until initStargate runs, calls made through
 * mStargateService do nothing because the reference is still null.
 */
package com.bytedance.quasavex.stargate

import android.app.Application
import android.net.Uri
import android.os.Handler
import android.os.Looper

import com.bytedance.android.standard.tools.logging.Logger
import com.bytedance.android.standard.tools.network.NetworkUtils
import com.bytedance.common.wschannel.app.OnMessageReceiveListener
import com.bytedance.common.wschannel.event.ConnectEvent
import com.bytedance.common.wschannel.model.WsChannelMsg
import com.bytedance.news.common.service.manager.ServiceManager
import com.bytedance.quasavex.apilayer.login.IServiceLogin
import com.bytedance.quasavex.apilayer.push.IPushService
import com.bytedance.quasavex.apilayer.stargate.AppStatus
import com.bytedance.quasavex.apilayer.stargate.IStargateService
import com.bytedance.quasavex.apilayer.stargate.StargateChannel
import com.bytedance.quasavex.stargate.handlers.DialogCommand
import com.bytedance.quasavex.stargate.handlers.VRShareCommand
import com.bytedance.quasavex.stargate.handlers.StorePayCommand

import net.ixrino.NetworkChangeCallback
import net.ixrino.NetworkMonitor

import org.json.JSONObject

/**
 * 感知框架
 *
 * @参考 IStargateCommandContext
 */
object StargateManager : NetworkMonitor.NetworkStateListener {
    /**
     * A push message is treated as a Stargate command only when its method and service fields
     * match these two values.
     */
    private const val METHOD_ID = 1
    private const val SERVICE_ID = 80207

    private const val TAG = "StargateManager"
    private lateinit var context: Application
    private var mStargateService: IStargateService? = null
    private var mNetConnectReceiver: NetworkMonitor? = null
    /**
     * Last known connectivity. onNetworkStateChange compares against it so that a pull happens
     * only on a change from offline to online.
     */
    private var isConnect = false
    var appStatus = AppStatus.AppBackground
    private val handler = Handler(Looper.getMainLooper())
    /**
     * A single Runnable instance, so that onAppBackground can cancel exactly the delayed pull that
     * onAppForeground posted.
     */
    private val doPull = Runnable { pullIfLoggedIn() }

    private fun pullIfLoggedIn() {
        Logger.d(TAG, "doPull")
        if (isLogin()) mStargateService?.pull()
    }

    private fun isLogin(): Boolean {
        val loginService = ServiceManager.getService(
            IServiceLogin::class.java)
        return loginService.isUserLogin
    }

    fun initStargate(applicationContext: Application) {
        Logger.i(TAG, "initStargate")
        context = applicationContext
        mStargateService = ServiceManager.getService(IStargateService::class.java)
        // The scenes the phone finishes: headset popups, store payments and shares.
        listOf(DialogCommand, StorePayCommand, VRShareCommand).forEach { mStargateService?.registerCommandHandler(it) }
        // Seeding this means that if the network is already up, the first connected callback
        // causes no pull.
        isConnect = NetworkUtils.isNetworkAvailable(context)
        try {
            // If creating or registering the monitor throws, the error is logged and
            // initialisation goes on without network tracking.
            mNetConnectReceiver = NetworkMonitor(applicationContext, this).apply {
                callback = NetworkChangeCallback(this)
                connectivityManager.requestNetwork(networkRequest, callback)
            }
        } catch (ignore: Exception) {
            Logger.w(TAG, "initStargate: ${ignore.message}")
        }
        (ServiceManager.getService(IPushService::class.java)).registerFrontierPush(object :
            OnMessageReceiveListener {
            override fun onReceiveMsg(msg: WsChannelMsg?) {
                Logger.i(TAG, "onReceiveMsg: $msg")
                if (null != msg
                    && METHOD_ID == msg.method
                    && SERVICE_ID == msg.service) {

                    // The payload bytes are decoded as a JSON object. The id is required, so
                    // getString throws if it is missing, and status defaults to 1 when absent.
                    val payload = String(msg.payload)
                    val jsonObject = JSONObject(payload)
                    val uuid = jsonObject.getString("id")
                    val status = jsonObject.optInt("status", 1)
                    Logger.d(TAG, "onReceiveMsg:$uuid $payload")
                    (ServiceManager.getService(IStargateService::class.java)).receiveCommand(uuid,
                        status, StargateChannel.Frontier)
                }
            }

            override fun onReceiveConnectEvent(event: ConnectEvent, jsonObject: JSONObject) {
                Logger.d(TAG, "onReceiveConnectEvent ")
            }
        })
    }

    fun onAdDismiss() {
        mStargateService?.setAdShowing(false)
    }

    fun onAdShow() {
        mStargateService?.setAdShowing(true)
    }

    fun onAppBackground() {
        // Removing the pending pull means a foreground stay shorter than 300 ms triggers no pull
        // at all.
        handler.removeCallbacks(doPull)
        Logger.d(TAG, "onAppBackground ")
        appStatus = AppStatus.AppBackground
    }

    fun onAppForeground() {
        Logger.d(TAG, "onAppForeground")
        appStatus = AppStatus.AppForeground
        // For example, the pull runs 300 ms after this call, and only if the user is logged in at
        // that moment.
        handler.postDelayed(doPull, 300)
    }

    fun onLoginEvent() {
        Logger.d(TAG, "onLoginEvent")
        // Unlike the foreground and network paths, this pulls without checking login.
        mStargateService?.pull()
    }

    override fun onNetworkStateChange(connect: Boolean) {
        Logger.i(TAG, "onNetworkStateChange.connect: $connect")
        // For example, going from false to true while logged in pulls. Going from true to true, or
        // from any state to false, only logs.
        if (connect && !isConnect && isLogin()) {
            mStargateService?.pull()
        } else {
            Logger.d(TAG, "onNetworkStateChange connect status not change or not login")
        }
        // The new state is recorded whether or not a pull happened, so the next change is compared
        // with the latest state.
        isConnect = connect
    }

    fun receiveCommandFromMessage(uri: Uri): Boolean {
        Logger.d(TAG, "stargateHaveRead.uri:$uri")
        // Returns true only when the link carries a non-empty pico_stargate_uuid. That id is then
        // passed on with status 1 and the Message channel.
        val uuid = uri.getQueryParameter("pico_stargate_uuid")
        Logger.d(TAG, "stargateHaveRead,uuid: $uuid")
        if (uuid != null && uuid.isNotEmpty()) {
            (ServiceManager.getService(IStargateService::class.java)).receiveCommand(uuid,
                1, StargateChannel.Message)
            return true
        } else {
            Logger.w(TAG, "stargateHaveRead.uuid is null or Empty ")
        }
        return false
    }

    fun sendResponse (jsonString: String) {
        Logger.i(TAG, "stargateCallback: $jsonString")
        mStargateService?.sendResponse(jsonString)
    }

    fun stargateReport(uuid: String, event: String) {
        mStargateService?.stargateReport(uuid, event)
    }

    fun unInitStargate() {
        Logger.d(TAG, "unInitStargate ")
        try {
            // Unregisters the network callback and clears the monitor's listener. An
            // IllegalArgumentException thrown while unregistering is caught and logged.
            mNetConnectReceiver?.run {
                Logger.d("NetConnectReceiver", "unRegister")
                val callback = callback
                if (callback != null) {
                    connectivityManager?.unregisterNetworkCallback(callback)
                }
                listener = null
            }
        } catch (e: IllegalArgumentException) {
            Logger.w(TAG, "networkCallback.networkRequest was not created in time")
        }
    }
}
